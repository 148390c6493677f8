/*
 * Static helpers for finding the Activity behind a Context, parsing lyric time codes, locating a
 * metadata table inside a mapped buffer, draining an InputStream, and saving and restoring
 * thread-context state. parseTimeCode wraps parseTimeToMillis and turns blank input and every
 * failure into null. updateThreadContext returns a state that handleResult must later receive for
 * the same context; the sentinel NO_THREAD_ELEMENTS means there is nothing to restore. Subclasses
 * supply the onValue and onFailure callbacks.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class CoroutineUtils {
    /**
     * When the kind is DefaultScope.INSTANCE, the descriptor is returned as is after
     * CoreUtils.unwrap is called on it. An inline descriptor is replaced by its first element's
     * descriptor, repeatedly, until a non-inline one is reached.
     */
    public static final SerialDescriptor unwrapRecursive(SerialDescriptor descriptor, SerializersModule context) {
        if (ObjectUtils.areEqual(descriptor.getKind(), DefaultScope.INSTANCE)) {
            CoreUtils.unwrap(descriptor);
            return descriptor;
        }
        if (descriptor.isInline()) {
            return unwrapRecursive(descriptor.getElementDescriptor(0), context);
        }
        return descriptor;
    }

    /**
     * Sentinel objects that are compared by identity; NO_THREAD_ELEMENTS marks a context with
     * nothing to save.
     */
    public static final ProfileInstallCallback REMOVED_TASK = new ProfileInstallCallback("REMOVED_TASK", (byte) 4);
    public static final ProfileInstallCallback CLOSED_EMPTY = new ProfileInstallCallback("CLOSED_EMPTY", (byte) 4);
    public static final ProfileInstallCallback NO_THREAD_ELEMENTS = new ProfileInstallCallback("NO_THREAD_ELEMENTS", (byte) 4);
    /**
     * Fold operations passed to ArgumentSource.fold: PENDING_STATE for counting, DONE_STATE for
     * collecting, and RUNNING_STATE in the error path of handleResult.
     */
    public static final MemberPredicate PENDING_STATE = new MemberPredicate((byte) 16);
    public static final MemberPredicate RUNNING_STATE = new MemberPredicate((byte) 17);
    public static final MemberPredicate DONE_STATE = new MemberPredicate((byte) 18);

    /**
     * Walks the ContextWrapper chain through getBaseContext until an Activity appears; a context
     * that is neither an Activity nor a wrapper gives null.
     */
    public static final Activity findActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (!(context instanceof ContextWrapper)) {
            return null;
        }
        return findActivity(((ContextWrapper) context).getBaseContext());
    }

    public static ParsedTime parseTimeCode(String timeEntity) {
        String trimmed;
        String value = timeEntity;
        // Null and whitespace-only input both end up as an empty string and return null.
        if (value == null || (trimmed = StringUtils.trim(value).toString()) == null) {
            trimmed = "";
        }
        if (trimmed.length() == 0) {
            return null;
        }
        Object parsed;
        // Any Throwable from parsing, such as NumberFormatException or IllegalArgumentException,
        // is caught and mapped to null, so callers cannot tell a bad code from a blank one.
        try {
            parsed = new ParsedTime(parseTimeToMillis(trimmed));
        } catch (Throwable failure) {
            parsed = new FailureResult(failure);
        }
        return (ParsedTime) (parsed instanceof FailureResult ? null : parsed);
    }

    public abstract void onValue(MetadataRepository repository);

    public abstract void onFailure(Throwable cause);

    /**
     * Suffix forms are tried before colon forms, and colon forms before bare numbers. The ms check
     * must come before the s check, since a string ending in ms also ends in s: 250ms is read as
     * 250 milliseconds and 2.5s as 2.5 seconds.
     */
    public static long parseTimeToMillis(String timeCode) {
        double secondsValue;
        String trimmed = StringUtils.trim(timeCode).toString();
        if (trimmed.length() <= 0) {
            ErrorReporter.fail("时间码不能为空");
            return 0L;
        }
        if (StringUtils.endsWith(trimmed, "ms", true) && !StringUtils.contains(trimmed, ':')) {
            return TtmlLyricUtils.fromDoubleUnits(Double.parseDouble(StringUtils.trim(StringUtils.dropLast(2, trimmed)).toString()), TimeUnitKind.MILLISECONDS);
        }
        if (StringUtils.endsWith(trimmed, "s", true) && !StringUtils.contains(trimmed, ':')) {
            return TtmlLyricUtils.fromDoubleUnits(Double.parseDouble(StringUtils.trim(StringUtils.dropLast(1, trimmed)).toString()), TimeUnitKind.SECONDS);
        } else if (StringUtils.contains(trimmed, ':')) {
            // "mm:ss" or "hh:mm:ss"
            List parts = StringUtils.split(trimmed, new char[]{':'});
            // Only two or three fields are accepted, so 1:2:3:4 throws.
            if (parts.size() != 2 && parts.size() != 3) {
                throw new IllegalArgumentException("无法识别的时间码: " + timeCode);
            }
            ArrayList<Double> values = new ArrayList<>(CollectionUtils.sizeOrDefault(parts));
            Iterator iterator = parts.iterator();
            while (iterator.hasNext()) {
                String part = (String) iterator.next();
                values.add(Double.parseDouble(StringUtils.trim(part).toString()));
            }
            if (values.size() == 2) {
                // In the mm:ss form, 01:30 gives 1*60 + 30 = 90 seconds.
                secondsValue = values.get(1).doubleValue() + (values.get(0).doubleValue() * 60.0d);
            } else {
                // In the hh:mm:ss form, 1:02:03 gives 3600 + 2*60 + 3 = 3723 seconds.
                secondsValue = values.get(1).doubleValue() * 60.0d + (values.get(0).doubleValue() * 3600.0d) + values.get(2).doubleValue();
            }
            return TtmlLyricUtils.fromDoubleUnits(secondsValue, TimeUnitKind.SECONDS);
        } else {
            // A trailing f or t is refused. Anything else is parsed as plain seconds, so 12 means
            // 12 seconds.
            if (StringUtils.endsWith(trimmed, "f", true) || StringUtils.endsWith(trimmed, "t", true)) {
                ErrorReporter.fail("无法识别的时间码: " + timeCode);
                return 0L;
            }
            return TtmlLyricUtils.fromDoubleUnits(Double.parseDouble(trimmed), TimeUnitKind.SECONDS);
        }
    }

    public static RootTable readMetadataTable(MappedByteBuffer buffer) throws IOException {
        // Works on a duplicate so that the caller's buffer keeps its position and byte order.
        ByteBuffer duplicate = buffer.duplicate();
        duplicate.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) duplicate).position(duplicate.position() + 4);
        int tableCount = duplicate.getShort() & 0xffff;
        // More than 100 tables is treated as unreadable.
        if (tableCount > 100) {
            throw new IOException("Cannot read metadata.");
        }
        ((Buffer) duplicate).position(duplicate.position() + 6);
        int groupIndex = 0;
        int tableIndex = 0;
        long metaOffset;
        while (true) {
            if (tableIndex >= tableCount) {
                metaOffset = -1L;
                break;
            }
            // Each record holds a tag, 4 skipped bytes, an offset and 4 more skipped bytes;
            // metaOffset stays -1 when no record matches.
            int tag = duplicate.getInt();
            ((Buffer) duplicate).position(duplicate.position() + 4);
            metaOffset = duplicate.getInt() & 0xffffffffL;
            ((Buffer) duplicate).position(duplicate.position() + 4);
            // 'meta' table tag
            if (1835365473 == tag) {
                break;
            }
            tableIndex++;
        }
        if (metaOffset != -1L) {
            // Moves to the absolute position metaOffset, then past 12 bytes to the group count.
            int skip = (int) (metaOffset - duplicate.position());
            ((Buffer) duplicate).position(duplicate.position() + skip);
            ((Buffer) duplicate).position(duplicate.position() + 12);
            long groupCount = duplicate.getInt() & 0xffffffffL;
            while (groupIndex < groupCount) {
                int groupTag = duplicate.getInt();
                long groupOffset = duplicate.getInt() & 0xffffffffL;
                // The third int of each 12-byte group record is read and discarded.
                duplicate.getInt();
                // 'Emji' / 'emji' group tags
                if (1164798569 != groupTag && 1701669481 != groupTag) {
                    groupIndex++;
                    continue;
                }
                ((Buffer) duplicate).position((int) (groupOffset + metaOffset));
                RootTable root = new RootTable();
                // From here on, reads are little-endian, and root.map keeps this order.
                duplicate.order(ByteOrder.LITTLE_ENDIAN);
                // The int at the group start is an offset from there to the root. The root holds a
                // signed distance back to its vtable, whose first short is stored as vtableSize.
                int rootOffset = duplicate.getInt(duplicate.position());
                int position = duplicate.position() + rootOffset;
                root.map = duplicate;
                root.index = position;
                int vtableStart = root.vtableStart = position - duplicate.getInt(position);
                root.vtableSize = ((ByteBuffer) root.map).getShort(vtableStart);
                return root;
            }
        }
        // Reached when the table is missing or none of its groups carries either accepted tag.
        throw new IOException("Cannot read metadata.");
    }

    public static final byte[] readStreamFully(InputStream inputStream) throws IOException {
        // Starts with at least 8192 bytes of capacity, or more if available() reports more.
        ByteArrayOutputStream output = new ByteArrayOutputStream(Math.max(8192, inputStream.available()));
        byte[] chunk = new byte[8192];
        // Loops until read returns -1; a read of 0 bytes just continues.
        for (int read = inputStream.read(chunk); read >= 0; read = inputStream.read(chunk)) {
            output.write(chunk, 0, read);
        }
        return output.toByteArray();
    }

    public static Set singletonSet(Object o) {
        // Returns Collections.singleton, an immutable one-element set.
        return Collections.singleton(o);
    }

    // Counts the context elements on first use, then collects their states
    public static final Object updateThreadContext(ArgumentSource context, Object countOrElement) {
        Integer zero = 0;
        if (countOrElement == null) {
            // On the first call, the elements are counted by folding from the boxed zero with
            // PENDING_STATE; a null fold result throws NullPointerException.
            countOrElement = context.fold(zero, PENDING_STATE);
            countOrElement.getClass();
        }
        // Identity comparison with the boxed zero: when it matches, nothing is saved and the
        // sentinel is returned.
        if (countOrElement == zero) {
            return NO_THREAD_ELEMENTS;
        }
        if (!(countOrElement instanceof Integer)) {
            throw new ClassCastException();
        }
        // The count sizes an ArgumentHolder that the DONE_STATE fold fills; that holder is the
        // state handleResult expects.
        return context.fold(new ArgumentHolder(context, ((Number) countOrElement).intValue()), DONE_STATE);
    }

    public static final void handleResult(ArgumentSource context, Object oldState) {
        if (oldState != NO_THREAD_ELEMENTS) {
            if (!(oldState instanceof ArgumentHolder)) {
                // Any other state is rejected with ClassCastException after a RUNNING_STATE fold
                // whose result is null-checked.
                context.fold(null, RUNNING_STATE).getClass();
                throw new ClassCastException();
            }
            // Restored in the reverse order of their update.
            ArgumentHolder state = (ArgumentHolder) oldState;
            for (int i = state.callbacks.length - 1; i >= 0; i--) {
                state.callbacks[i].restoreThreadContext(context, state.values[i]);
            }
        }
    }
}
