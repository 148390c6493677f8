/*
 * Serializes values to JSON text by driving SerializerBase implementations.
 * encodeSerializableValue settles a class discriminator and calls the serializer, which calls back
 * into beginStructure, the element methods and endStructure. beginStructure writes the opening
 * bracket and any pending discriminator pair, then returns the encoder for the new StructureMode,
 * reusing one kept in modeWriters. encodeElementPrefix writes the separators each mode needs. All
 * text ends in the CharBufferWriter behind the ConnectionStateTracker, and writeString quotes and
 * escapes straight into that buffer. The asset constructor, openAssetStream and sendResult form a
 * separate path for profile installation.
 */
package unnamed;

import android.content.res.AssetManager;
import android.os.Build;

import androidx.profileinstaller.ProfileInstaller;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.util.Iterator;
import java.util.concurrent.Executor;

/**
 * Writes JSON into the composer held in output, with one encoder per structure mode shared through modeWriters.
 * The asset constructor gives the same fields another role: output holds an Executor, jsonContext
 * the diagnostics callback, configuration a File.
 */
public final class JsonEncoder {

    /**
     * In the JSON role this is a ConnectionStateTracker whose state is the CharBufferWriter that
     * every write ends in.
     */
    public final Object output;
    public final Object jsonContext;
    /**
     * In the JSON role this is the StructureMode this encoder writes; encodeElementPrefix switches
     * on its ordinal.
     */
    public final Serializable mode;
    /**
     * An array indexed by StructureMode ordinal and passed to every encoder that beginStructure
     * creates, so nested structures of the same mode reuse one encoder.
     */
    public Object modeWriters;
    public final Object configuration;
    /**
     * True while a map key slot is being written, so BooleanSerializer, encodeLongElement and
     * other writers quote the value.
     */
    public boolean writingKey;
    /**
     * Discriminator property name waiting to be written first inside the next structure; in the
     * asset role it holds the name argument.
     */
    public String pendingName;
    /**
     * Serial name to write as the discriminator's value; when it is null, beginStructure uses the
     * descriptor's serial name.
     */
    public Serializable pendingKey;

    /**
     * Builds the profile-installer role: modeWriters stays null and no JSON writing fields are
     * set.
     */
    public JsonEncoder(AssetManager manager, Executor executor, ProfileInstaller.DiagnosticsCallback callback, String name, File file) {
        this.writingKey = false;
        this.output = executor;
        this.jsonContext = callback;
        this.pendingName = name;
        this.configuration = file;
        int sdk = Build.VERSION.SDK_INT;
        // SDK 31 and above gets version 015, SDK 29 or 30 gets 010, and anything lower gets null.
        this.mode = sdk >= 31 ? TtmlLyricUtils.BYTES_015 : sdk != 29 && sdk != 30 ? null : TtmlLyricUtils.BYTES_010;
    }

    /**
     * JSON-role constructor; it stores itself in modeWriters at its mode's ordinal, replacing any
     * earlier entry there.
     */
    public JsonEncoder(ConnectionStateTracker output, Json jsonContext, StructureMode mode, JsonEncoder[] modeWriters) {
        this.output = output;
        this.jsonContext = jsonContext;
        this.mode = mode;
        this.modeWriters = modeWriters;
        // These are the FormatConfig settings read by encodeNullableElement and encodeSerializableValue.
        this.configuration = jsonContext.configuration;

        int index = mode.ordinal();
        JsonEncoder current = modeWriters[index];
        if (current == null && current == this) {
            return;
        }
        modeWriters[index] = this;
    }

    /**
     * Opens a list, map or object for the descriptor and returns the encoder that must write its
     * elements and its endStructure.
     */
    public final JsonEncoder beginStructure(SerialDescriptor descriptor) {
        JsonEncoder[] writers = (JsonEncoder[]) this.modeWriters;
        ConnectionStateTracker out = (ConnectionStateTracker) this.output;
        descriptor.getClass();
        Json context = (Json) this.jsonContext;
        SerialKind kind = descriptor.getKind();
        StructureMode newMode;
        if (ObjectUtils.areEqual(kind, StructureKind.LIST)) {
            newMode = StructureMode.LIST;
        } else if (ObjectUtils.areEqual(kind, StructureKind.MAP)) {
            // The key descriptor is element 0 of a map descriptor, passed through unwrapRecursive
            // with the serializers module; the kind that call returns is the one checked.
            SerialDescriptor keyDescriptor = CoroutineUtils.unwrapRecursive(descriptor.getElementDescriptor(0), context.serializersModule);
            SerialKind keyKind = keyDescriptor.getKind();
            // Map keys must be primitive or enum kind because JSON object keys are strings; any
            // other key kind throws JsonEncodingException.
            if (!(keyKind instanceof PrimitiveKind) && !ObjectUtils.areEqual(keyKind, EnumKind.ENUM)) {
                throw new JsonEncodingException(
                        "Value of type '" + keyDescriptor.getSerialName() + "' can't be used in JSON as a key in the map. It should have either primitive or enum kind, but its kind is '" + keyDescriptor.getKind() + "'",
                        "Use 'allowStructuredMapKeys = true' in 'Json {}' builder to convert such maps to [key1, value1, key2, value2,...] arrays.");
            }
            newMode = StructureMode.MAP;
        } else {
            // Any kind other than LIST or MAP, including CLASS and OBJECT, is written as an
            // object.
            newMode = StructureMode.OBJ;
        }

        // Writes the opening bracket for the mode. out.connected marks the next element as the first one,
        // so it gets no comma.
        out.appendChar(newMode.begin);
        out.connected = true;
        String name = this.pendingName;
        // A discriminator pending from encodeSerializableValue is written right after the opening
        // bracket, then cleared so it appears once; for example, pendingName "type", a null
        // pendingKey and serial name "Foo" leave {"type":"Foo" in the output.
        if (name != null) {
            String rawName = (String) this.pendingKey;
            String value = rawName == null ? descriptor.getSerialName() : rawName;
            out.reset();
            this.writeString(name);
            out.appendChar(':');
            this.writeString(value);
            this.pendingName = null;
            this.pendingKey = null;
        }

        // When the mode is unchanged, this encoder writes the elements itself.
        if ((StructureMode) this.mode == newMode) {
            return this;
        }
        JsonEncoder current = writers[newMode.ordinal()];
        if (current != null) {
            return current;
        }
        // This is the first structure of this mode; the new encoder registers itself in writers,
        // so later structures of the mode reuse it.
        return new JsonEncoder(out, context, newMode, writers);
    }

    /**
     * Writes whatever must come before element elementIndex in the current mode, and sets
     * writingKey where the next value must be quoted.
     */
    public final void encodeElementPrefix(SerialDescriptor descriptor, int elementIndex) {
        ConnectionStateTracker output = (ConnectionStateTracker) this.output;
        descriptor.getClass();
        switch (((StructureMode) this.mode).ordinal()) {
            // Ordinal 1 writes a comma before every element after the first and writes no name.
            case 1:
                if (!output.connected) {
                    output.appendChar(',');
                }

                output.reset();
                break;

            // When connected is set, this is the first key, so no comma is written.
            case 2:
                if (!output.connected) {
                    // Even indices are keys preceded by a comma, odd indices are values preceded
                    // by a colon: index 0 is a key, 1 its value, 2 the next key. writingKey marks the
                    // key slot so primitives get quoted.
                    if (elementIndex % 2 == 0) {
                        output.appendChar(',');
                        output.reset();
                        this.writingKey = true;
                        break;
                    }

                    output.appendChar(':');
                    output.flush();
                    this.writingKey = false;
                    break;
                } else {
                    this.writingKey = true;
                    output.reset();
                }
                break;

            // Ordinal 3 handles two elements: index 0 is written as a quoted key, and index 1
            // follows a comma and is written unquoted.
            case 3:
                if (elementIndex == 0) {
                    this.writingKey = true;
                }

                if (elementIndex == 1) {
                    output.appendChar(',');
                    output.flush();
                    this.writingKey = false;
                }
                break;

            // Any other ordinal writes object members: a comma unless this is the first member,
            // then the quoted element name and a colon; for example, a second member named "id"
            // writes ,"id":.
            default:
                if (!output.connected) {
                    output.appendChar(',');
                }

                output.reset();
                ObjectUtils.areEqual(descriptor.getKind(), StructureKind.CLASS);
                this.writeString(descriptor.getElementName(elementIndex));
                output.appendChar(':');
                output.flush();
        }

    }

    public final void encodeNullableElement(SerialDescriptor descriptor, int elementIndex, SerializerBase serializer, Object value) {
        serializer.getClass();
        // A null value is dropped together with its name unless explicitNulls is set. When it is
        // set, a serializer with a nullable descriptor writes the null itself; otherwise a literal null
        // is emitted.
        if (value != null || ((FormatConfig) this.configuration).explicitNulls) {
            this.encodeElementPrefix(descriptor, elementIndex);
            if (serializer.getDescriptor().isNullable()) {
                this.encodeSerializableValue(serializer, value);
            } else if (value == null) {
                ((CharBufferWriter) ((ConnectionStateTracker) this.output).state).write("null");
            } else {
                this.encodeSerializableValue(serializer, value);
            }

        }
    }

    /**
     * Unlike encodeNullableElement, this never skips the element when the value is null.
     */
    public final void encodeSerializableElement(SerialDescriptor descriptor, int elementIndex, SerializerBase serializer, Object value) {
        descriptor.getClass();
        serializer.getClass();
        this.encodeElementPrefix(descriptor, elementIndex);
        this.encodeSerializableValue(serializer, value);
    }

    /**
     * The descriptor is ignored; the closing bracket comes from this encoder's own mode, so this
     * must be called on the encoder beginStructure returned.
     */
    public final void endStructure(SerialDescriptor descriptor) {
        StructureMode mode = (StructureMode) this.mode;
        ConnectionStateTracker output = (ConnectionStateTracker) this.output;
        output.connected = false;
        output.appendChar(mode.end);
    }

    /**
     * Chooses a class discriminator name and checks it against the serializer's descriptor. It
     * stores the name and serial name as pendingName and pendingKey, then lets the serializer
     * write the value.
     */
    public final void encodeSerializableValue(SerializerBase serializer, Object value) {
        StructureKind classKind = StructureKind.CLASS;
        serializer.getClass();
        FormatConfig jsonConf = ((Json) this.jsonContext).configuration;
        boolean polymorphic = serializer instanceof AbstractPolymorphicSerializer;
        PolymorphicMode discriminatorMode = jsonConf.classDiscriminatorMode;
        String discriminator;
        resolve: {
            // Non-polymorphic serializers only get a discriminator at ordinal 1, and only for
            // classKind or StructureKind.OBJECT. A JsonClassDiscriminator annotation overrides the configured classDiscriminator.
            if (polymorphic) {
                // For polymorphic serializers, only the NONE mode turns the discriminator off.
                if (discriminatorMode == PolymorphicMode.NONE) {
                    discriminator = null;
                    break resolve;
                }
            } else {
                int ordinal = discriminatorMode.ordinal();
                if (ordinal == 0) {
                    discriminator = null;
                    break resolve;
                }
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        // A discriminator mode whose ordinal is above 2 throws
                        // UnknownEventException.
                        throw new UnknownEventException();
                    }
                    discriminator = null;
                    break resolve;
                }
                SerialKind serialKind = serializer.getDescriptor().getKind();
                if (!ObjectUtils.areEqual(serialKind, classKind) && !ObjectUtils.areEqual(serialKind, StructureKind.OBJECT)) {
                    discriminator = null;
                    break resolve;
                }
            }
            // Only the first JsonClassDiscriminator annotation found is used.
            SerialDescriptor descriptor = serializer.getDescriptor();
            descriptor.getClass();
            Iterator iterator = descriptor.getAnnotations().iterator();
            Annotation annotation;
            do {
                if (!iterator.hasNext()) {
                    discriminator = jsonConf.classDiscriminator;
                    break resolve;
                }
                annotation = (Annotation) iterator.next();
            } while (!(annotation instanceof JsonClassDiscriminator));
            discriminator = ((JsonClassDiscriminator) annotation).discriminator();
        }

        if (polymorphic) {
            value.getClass();
            throw null;
        }

        if (discriminator != null) {
            SerialDescriptor elementDescriptor = serializer.getDescriptor();
            elementDescriptor.getClass();
            ObjectUtils.areEqual(elementDescriptor.getKind(), classKind);
            // When the set that MiscUtils.toSet builds from the descriptor contains the
            // discriminator name, the JSON would carry that key twice, so encoding stops; for
            // example, discriminator "type" with a property "type" throws.
            if (MiscUtils.toSet(elementDescriptor).contains(discriminator)) {
                String parentName = serializer.getDescriptor().getSerialName();
                String className = serializer.getDescriptor().getSerialName();
                String message = "Class '" + className + "' cannot be serialized "
                        + (jsonConf.classDiscriminatorMode == PolymorphicMode.ALL_JSON_OBJECTS && ObjectUtils.areEqual(parentName, className)
                                ? "in ALL_JSON_OBJECTS class discriminator mode" : "as base class '" + parentName + "'")
                        + " because it has property name that conflicts with JSON class discriminator '" + discriminator + "'.";
                throw new JsonEncodingException(message,
                        "You can either change class discriminator in JsonConfiguration, or rename property with @SerialName annotation.");
            }

            SerialKind kind = serializer.getDescriptor().getKind();
            kind.getClass();
            // Enum and primitive kinds are rejected, and the value is not written.
            if (kind instanceof EnumKind) {
                throw new IllegalStateException("Enums cannot be serialized polymorphically with 'type' parameter. You can use 'JsonBuilder.useArrayPolymorphism' instead");
            }

            if (kind instanceof PrimitiveKind) {
                throw new IllegalStateException("Primitives cannot be serialized polymorphically with 'type' parameter. You can use 'JsonBuilder.useArrayPolymorphism' instead");
            }

            String serialName = serializer.getDescriptor().getSerialName();
            // The pair is written by the next beginStructure call, when the serializer opens its
            // object.
            this.pendingName = discriminator;
            this.pendingKey = serialName;
        }

        serializer.serialize(this, value);
    }

    /**
     * Writes the prefix, then the number: quoted in a map key slot and bare elsewhere, so 42 as a
     * key becomes "42".
     */
    public final void encodeLongElement(SerialDescriptor descriptor, int elementIndex, long value) {
        this.encodeElementPrefix(descriptor, elementIndex);
        if (this.writingKey) {
            this.writeString(String.valueOf(value));
        } else {
            ((CharBufferWriter) ((ConnectionStateTracker) this.output).state).write(String.valueOf(value));
        }
    }

    /**
     * Appends the input as a quoted JSON string directly in the buffer. It copies the raw
     * characters after an opening quote and scans them. If none needs escaping, only a closing
     * quote is added; otherwise the text is rewritten with escapes from the first character that
     * needs one.
     */
    public final void writeString(String input) {
        input.getClass();
        CharBufferWriter buffer = (CharBufferWriter) ((ConnectionStateTracker) this.output).state;
        int required = input.length() + 2;
        // The buffer is sized for the fast path, the text plus two quotes; the escaping path
        // reserves more as it goes.
        buffer.ensureCapacity(buffer.length, required);
        char[] target = buffer.buffer;
        int quoteIndex = buffer.length;
        int start = quoteIndex + 1;
        target[quoteIndex] = '"';
        int length = input.length();
        input.getChars(0, length, target, start);
        int end = length + start;
        int index = start;
        while (index < end) {
            char current = target[index];
            String[] escapes = JsonEscapes.ESCAPE_STRINGS;
            // Characters above U+001F other than a quote or a backslash stay as copied, so ab
            // becomes "ab".
            if (current > '\u001f' && current != '"' && current != '\\') {
                index++;
                continue;
            }
            // A character needs escaping: rewrite the rest of the input one character at a time.
            int inputLength = input.length();
            // Resumes at the first character that needs escaping and overwrites the raw copy from
            // there. Marker 1 inserts the full string from JsonEscapes.ESCAPE_STRINGS; any other non-zero marker inserts
            // a backslash plus the marker character.
            for (int charIndex = index - start; charIndex < inputLength; charIndex++) {
                // Room for two characters covers a backslash plus a marker; longer escape strings
                // reserve their own length below.
                buffer.ensureCapacity(index, 2);
                char ch = input.charAt(charIndex);
                byte[] markers = JsonEscapes.ESCAPE_MARKERS;
                int next;
                if (ch < markers.length) {
                    byte marker = markers[ch];
                    if (marker != 0) {
                        if (marker == 1) {
                            String escaped = JsonEscapes.ESCAPE_STRINGS[ch];
                            escaped.getClass();
                            buffer.ensureCapacity(index, escaped.length());
                            char[] chars = buffer.buffer;
                            escaped.getChars(0, escaped.length(), chars, index);
                            index = buffer.length = escaped.length() + index;
                            continue;
                        }
                        char[] chars = buffer.buffer;
                        chars[index] = '\\';
                        chars[index + 1] = (char) marker;
                        index += 2;
                        buffer.length = index;
                        continue;
                    }
                    // A character with marker 0, or one beyond the marker table, is copied
                    // unchanged.
                    char[] chars = buffer.buffer;
                    next = index + 1;
                    chars[index] = ch;
                } else {
                    char[] chars = buffer.buffer;
                    next = index + 1;
                    chars[index] = ch;
                }
                index = next;
            }
            // The closing quote ends the string, and setting buffer.length past it commits
            // everything written.
            buffer.ensureCapacity(index, 1);
            buffer.buffer[index] = '"';
            buffer.length = index + 1;
            return;
        }
        // Fast path: nothing needed escaping, so the raw copy stands and only the closing quote is
        // added.
        target[end] = '"';
        buffer.length = end + 1;
    }

    public final FileInputStream openAssetStream(AssetManager manager, String path) throws IOException {
        try {
            // openFd only works for uncompressed assets. A "compressed" failure triggers the diagnostics
            // callback, and any missing asset returns null.
            return manager.openFd(path).createInputStream();
        } catch (FileNotFoundException e) {
            String message = e.getMessage();
            if (message != null && message.contains("compressed")) {
                ((ProfileInstaller.DiagnosticsCallback) this.jsonContext).onDiagnosticReceived(ProfileInstaller.DIAGNOSTIC_PROFILE_IS_COMPRESSED, null);
            }
            return null;
        }
    }

    /**
     * Posts a DispatchTask with this encoder, the code and the data to the Executor from the asset
     * constructor, so this works only on an encoder built that way.
     */
    public final void sendResult(int code, Serializable data) {
        ((Executor) this.output).execute(new DispatchTask(this, code, data));
    }
}
