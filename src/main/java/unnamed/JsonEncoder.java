package unnamed;

import android.content.res.AssetManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.util.Iterator;
import java.util.concurrent.Executor;

/**
 * Writes JSON into the e3 output, with one encoder per structure mode shared through modeWriters.
 * The asset constructor gives the same fields another role: output holds an Executor, jsonContext
 * a dh callback, configuration a File.
 */
public final class JsonEncoder {

    public final Object output;
    public final Object jsonContext;
    public final Serializable mode;
    public Object modeWriters;
    public final Object configuration;
    public boolean atStart;
    public String pendingName;
    public Serializable pendingKey;

    public JsonEncoder(AssetManager manager, Executor executor, dh callback, String name, File file) {
        this.atStart = false;
        this.output = executor;
        this.jsonContext = callback;
        this.pendingName = name;
        this.configuration = file;
        int sdk = Build.VERSION.SDK_INT;
        // SDK 31 and above gets g2.c, SDK 29 or 30 gets g2.d, and anything lower gets null.
        this.mode = sdk >= 31 ? g2.c : sdk != 29 && sdk != 30 ? null : g2.d;
    }

    public JsonEncoder(e3 output, oa jsonContext, db mode, JsonEncoder[] modeWriters) {
        this.output = output;
        this.jsonContext = jsonContext;
        this.mode = mode;
        this.modeWriters = modeWriters;
        // These are the qa settings read by encodeNullableElement and encodeSerializableValue.
        this.configuration = jsonContext.a;

        int index = mode.ordinal();
        JsonEncoder current = modeWriters[index];
        if (current == null && current == this) {
            return;
        }
        // Registers this encoder as the writer for its mode so beginStructure can reuse it.
        modeWriters[index] = this;
    }

    public final JsonEncoder beginStructure(pj descriptor) {
        JsonEncoder[] writers = (JsonEncoder[]) this.modeWriters;
        e3 out = (e3) this.output;
        descriptor.getClass();
        oa context = (oa) this.jsonContext;
        o4 kind = descriptor.g();
        db newMode;
        // List kinds become arrays, map kinds become objects with string keys, and everything else
        // becomes a plain object.
        if (y9.b(kind, mk.f)) {
            newMode = db.LIST;
        } else if (y9.b(kind, mk.g)) {
            pj keyDescriptor = e9.a(descriptor.f(0), context.b);
            o4 keyKind = keyDescriptor.g();
            // Map keys must be primitive or enum kind because JSON object keys are strings; any
            // other key kind throws ra.
            if (!(keyKind instanceof yg) && !y9.b(keyKind, sj.e)) {
                throw new ra(
                        "Value of type '" + keyDescriptor.c() + "' can't be used in JSON as a key in the map. It should have either primitive or enum kind, but its kind is '" + keyDescriptor.g() + "'",
                        "Use 'allowStructuredMapKeys = true' in 'Json {}' builder to convert such maps to [key1, value1, key2, value2,...] arrays.");
            }
            newMode = db.MAP;
        } else {
            newMode = db.OBJ;
        }

        // Writes the opening bracket for the mode. out.a marks the next element as the first one,
        // so it gets no comma.
        out.c(newMode.a);
        out.a = true;
        String name = this.pendingName;
        // A discriminator left pending by encodeSerializableValue becomes the first property, for
        // example "type":"com.Foo". Its value falls back to the descriptor's serial name.
        if (name != null) {
            String rawName = (String) this.pendingKey;
            String value = rawName == null ? descriptor.c() : rawName;
            out.a();
            this.writeString(name);
            out.c(':');
            this.writeString(value);
            this.pendingName = null;
            this.pendingKey = null;
        }

        // The same mode reuses this encoder; a different mode uses the cached writer or a new one.
        if ((db) this.mode == newMode) {
            return this;
        }
        JsonEncoder current = writers[newMode.ordinal()];
        if (current != null) {
            return current;
        }
        return new JsonEncoder(out, context, newMode, writers);
    }

    public final void encodeElementPrefix(pj descriptor, int elementIndex) {
        e3 output = (e3) this.output;
        descriptor.getClass();
        // Case 1 separates with commas, case 2 alternates keys and values, case 3 writes a
        // two-element pair, and the default writes quoted property names.
        switch (((db) this.mode).ordinal()) {
            case 1:
                if (!output.a) {
                    output.c(',');
                }

                output.a();
                break;

            case 2:
                if (!output.a) {
                    // Even indices are keys preceded by a comma, odd indices are values preceded
                    // by a colon: index 0 is a key, 1 its value, 2 the next key. atStart marks the
                    // key slot so primitives get quoted.
                    if (elementIndex % 2 == 0) {
                        output.c(',');
                        output.a();
                        this.atStart = true;
                        break;
                    }

                    output.c(':');
                    output.d();
                    this.atStart = false;
                    break;
                } else {
                    // The first element gets no separator but is still a key.
                    this.atStart = true;
                    output.a();
                }
                break;

            case 3:
                // Index 0 is written as a key and index 1 as a value after a comma; other indices
                // get no separator.
                if (elementIndex == 0) {
                    this.atStart = true;
                }

                if (elementIndex == 1) {
                    output.c(',');
                    output.d();
                    this.atStart = false;
                }
                break;

            default:
                if (!output.a) {
                    output.c(',');
                }

                output.a();
                y9.b(descriptor.g(), mk.e);
                // Writes the property name from the descriptor, followed by a colon.
                this.writeString(descriptor.a(elementIndex));
                output.c(':');
                output.d();
        }

    }

    public final void encodeNullableElement(pj descriptor, int elementIndex, va serializer, Object value) {
        serializer.getClass();
        // A null value is dropped together with its name unless flag c is set. When c is set, a
        // serializer whose descriptor reports e() writes the null itself; otherwise a literal null
        // is emitted.
        if (value != null || ((qa) this.configuration).c) {
            this.encodeElementPrefix(descriptor, elementIndex);
            if (serializer.c().e()) {
                this.encodeSerializableValue(serializer, value);
            } else if (value == null) {
                ((zj) ((e3) this.output).b).c("null");
            } else {
                this.encodeSerializableValue(serializer, value);
            }

        }
    }

    public final void encodeSerializableElement(pj descriptor, int elementIndex, va serializer, Object value) {
        descriptor.getClass();
        serializer.getClass();
        this.encodeElementPrefix(descriptor, elementIndex);
        this.encodeSerializableValue(serializer, value);
    }

    public final void endStructure(pj descriptor) {
        db mode = (db) this.mode;
        e3 output = (e3) this.output;
        // Clears the first-element flag so a following sibling gets a comma, then writes the
        // closing bracket.
        output.a = false;
        output.c(mode.b);
    }

    public final void encodeSerializableValue(va serializer, Object value) {
        mk classKind = mk.e;
        serializer.getClass();
        qa jsonConf = ((oa) this.jsonContext).a;
        boolean polymorphic = serializer instanceof k;
        f2 discriminatorMode = jsonConf.h;
        String discriminator;
        resolve: {
            // Non-polymorphic serializers only get a discriminator at ordinal 1, and only for
            // classKind or mk.h. A pa annotation overrides the configured name in jsonConf.f.
            if (polymorphic) {
                if (discriminatorMode == f2.NONE) {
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
                        throw new d3();
                    }
                    discriminator = null;
                    break resolve;
                }
                o4 serialKind = serializer.c().g();
                if (!y9.b(serialKind, classKind) && !y9.b(serialKind, mk.h)) {
                    discriminator = null;
                    break resolve;
                }
            }
            pj descriptor = serializer.c();
            descriptor.getClass();
            Iterator iterator = descriptor.getAnnotations().iterator();
            Annotation annotation;
            do {
                if (!iterator.hasNext()) {
                    discriminator = jsonConf.f;
                    break resolve;
                }
                annotation = (Annotation) iterator.next();
            } while (!(annotation instanceof pa));
            discriminator = ((pa) annotation).discriminator();
        }

        if (polymorphic) {
            d.b(serializer);
            value.getClass();
            throw null;
        }

        if (discriminator != null) {
            pj elementDescriptor = serializer.c();
            elementDescriptor.getClass();
            y9.b(elementDescriptor.g(), classKind);
            // A property named like the discriminator would produce a duplicate JSON key, so it is
            // rejected.
            if (ll.c(elementDescriptor).contains(discriminator)) {
                String parentName = serializer.c().c();
                String className = serializer.c().c();
                String message = "Class '" + className + "' cannot be serialized "
                        + (jsonConf.h == f2.ALL_JSON_OBJECTS && y9.b(parentName, className)
                                ? "in ALL_JSON_OBJECTS class discriminator mode" : "as base class '" + parentName + "'")
                        + " because it has property name that conflicts with JSON class discriminator '" + discriminator + "'.";
                throw new ra(message,
                        "You can either change class discriminator in JsonConfiguration, or rename property with @SerialName annotation.");
            }

            o4 kind = serializer.c().g();
            kind.getClass();
            // Enum and primitive kinds are reported through i2.c, and the value is not written.
            if (kind instanceof sj) {
                i2.c("Enums cannot be serialized polymorphically with 'type' parameter. You can use 'JsonBuilder.useArrayPolymorphism' instead");
                return;
            }

            if (kind instanceof yg) {
                i2.c("Primitives cannot be serialized polymorphically with 'type' parameter. You can use 'JsonBuilder.useArrayPolymorphism' instead");
                return;
            }

            String serialName = serializer.c().c();
            // Left pending for beginStructure, which writes it as the first property of the next
            // object.
            this.pendingName = discriminator;
            this.pendingKey = serialName;
        }

        serializer.a(this, value);
    }

    public final void encodeLongElement(pj descriptor, int elementIndex, long value) {
        this.encodeElementPrefix(descriptor, elementIndex);
        // In a map key slot the number is quoted, since JSON keys are strings.
        if (this.atStart) {
            this.writeString(String.valueOf(value));
        } else {
            ((zj) ((e3) this.output).b).c(String.valueOf(value));
        }
    }

    /**
     * The fast path copies the whole string between quotes. Only when a character needs escaping
     * is the rest rewritten one character at a time.
     */
    public final void writeString(String input) {
        input.getClass();
        zj buffer = (zj) ((e3) this.output).b;
        // Two extra slots hold the opening and closing quotes.
        int required = input.length() + 2;
        buffer.a(buffer.b, required);
        char[] target = buffer.a;
        int quoteIndex = buffer.b;
        int start = quoteIndex + 1;
        target[quoteIndex] = '"';
        int length = input.length();
        input.getChars(0, length, target, start);
        int end = length + start;
        int index = start;
        while (index < end) {
            char current = target[index];
            String[] escapes = ak.a;
            // Control characters below 0x20, quote and backslash need escaping; everything else is
            // copied as is.
            if (current > '\u001f' && current != '"' && current != '\\') {
                index++;
                continue;
            }
            // A character needs escaping: rewrite the rest of the input one character at a time.
            int inputLength = input.length();
            // Resumes at the first character that needs escaping and overwrites the raw copy from
            // there. Marker 1 inserts the full string from ak.a; any other non-zero marker inserts
            // a backslash plus the marker character.
            for (int charIndex = index - start; charIndex < inputLength; charIndex++) {
                buffer.a(index, 2);
                char ch = input.charAt(charIndex);
                byte[] markers = ak.b;
                int next;
                if (ch < markers.length) {
                    byte marker = markers[ch];
                    if (marker != 0) {
                        if (marker == 1) {
                            String escaped = ak.a[ch];
                            escaped.getClass();
                            buffer.a(index, escaped.length());
                            char[] chars = buffer.a;
                            escaped.getChars(0, escaped.length(), chars, index);
                            index = buffer.b = escaped.length() + index;
                            continue;
                        }
                        char[] chars = buffer.a;
                        chars[index] = '\\';
                        chars[index + 1] = (char) marker;
                        index += 2;
                        buffer.b = index;
                        continue;
                    }
                    char[] chars = buffer.a;
                    next = index + 1;
                    chars[index] = ch;
                } else {
                    char[] chars = buffer.a;
                    next = index + 1;
                    chars[index] = ch;
                }
                index = next;
            }
            // Closing quote after the rewritten run; the fast-path ending below is skipped.
            buffer.a(index, 1);
            buffer.a[index] = '"';
            buffer.b = index + 1;
            return;
        }
        target[end] = '"';
        buffer.b = end + 1;
    }

    public final FileInputStream openAssetStream(AssetManager manager, String path) throws IOException {
        try {
            // openFd only works for uncompressed assets. A "compressed" failure triggers the dh
            // callback, and any missing asset returns null.
            return manager.openFd(path).createInputStream();
        } catch (FileNotFoundException e) {
            String message = e.getMessage();
            if (message != null && message.contains("compressed")) {
                ((dh) this.jsonContext).b();
            }
            return null;
        }
    }

    /**
     * Only meaningful for an encoder built with the asset constructor, where output is an
     * Executor.
     */
    public final void sendResult(int code, Serializable data) {
        ((Executor) this.output).execute(new b5(this, code, data));
    }
}
