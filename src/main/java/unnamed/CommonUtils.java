/*
 * Static helpers for argument checks, zlib compression, little-endian integer I/O, character
 * tests, Android theme lookup, bounded system-property parsing, level-gated logging and delivery
 * of coroutine failures to the thread's uncaught-exception handler. The static logLevel and logger
 * are the only shared state, and logError reads them on each call. readLittleEndianLong reads
 * through readFully, writeShort delegates to writeLittleEndian, and getIntProperty narrows
 * getLongProperty.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;

public final class CommonUtils {
    public static LogLevel logLevel = LogLevel.WARN;
    public static Logger logger = new DefaultLogger((byte) 11);

    public CommonUtils(StartupHelper startupHelper) {
    }

    /**
     * Zero is rejected as well as negatives; for example 0 fails with a message ending "but got
     * 0".
     */
    public static final void checkParallelism(int parallelism) {
        if (parallelism < 1) {
            StringBuilder sb = new StringBuilder();
            sb.append("Expected positive parallelism level, but got ");
            sb.append(parallelism);
            throw new IllegalArgumentException(sb.toString().toString());
        }
    }

    public static void checkRadix(int radix) {
        // Accepts 2 through 36 inclusive, so 1 and 37 both throw; the IntRange only formats the
        // message.
        if (2 > radix || radix >= 37) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range " + new IntRange(2, 36, 1));
        }
    }

    /**
     * Indexes outside 0..size throw at once, while an inverted range within bounds, such as (3, 2,
     * 5), goes to DebugLogger.reportError instead of throwing here.
     */
    public static void checkRange(int fromIndex, int toIndex, int size) {
        if (fromIndex < 0 || toIndex > size) {
            throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size);
        }
        if (fromIndex <= toIndex) {
            return;
        }
        DebugLogger.reportError(StringUtils.concatMixed("fromIndex: ", fromIndex, " > toIndex: ", toIndex));
    }

    /**
     * Compresses at the fastest level. The stream is handed this Deflater, so closing the stream
     * finishes the data but leaves the Deflater open; end() in the outer finally frees it even if
     * writing fails.
     */
    public static byte[] deflate(byte[] data) throws IOException {
        Deflater deflater = new Deflater(Deflater.BEST_SPEED);
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try {
            DeflaterOutputStream deflaterStream = new DeflaterOutputStream(buffer, deflater);
            try {
                deflaterStream.write(data);
            } finally {
                deflaterStream.close();
            }
        } finally {
            deflater.end();
        }
        return buffer.toByteArray();
    }

    /**
     * Only orientation 0 or 1 yields an instance; any other value is reported and null is
     * returned.
     */
    public static CommonUtils create(StartupHelper startupHelper, int orientation) {
        switch (orientation) {
            case 0:
            case 1:
                return new CommonUtils(startupHelper);
            default:
                DebugLogger.reportError("invalid orientation");
                return null;
        }
    }

    /**
     * Returns early on an exact match. With ignoreCase it compares upper-case forms and then the
     * lower-case forms of those, so 'a' and 'A' match at the first comparison.
     */
    public static final boolean charsEqual(char first, char second, boolean ignoreCase) {
        if (first == second) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        char upperFirst = Character.toUpperCase(first);
        char upperSecond = Character.toUpperCase(second);
        return upperFirst == upperSecond || Character.toLowerCase(upperFirst) == Character.toLowerCase(upperSecond);
    }

    /**
     * When the theme resolves attr, following references, to a nonzero resourceId, the attribute
     * id itself is returned, not the resource; otherwise fallback is returned.
     */
    public static int resolveThemeAttr(Context context, int attr, int fallback) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.resourceId != 0 ? attr : fallback;
    }

    /**
     * Each registered handler is tried first, and one that throws has its failure sent to the
     * thread's uncaught-exception handler. The exception then gets a CoroutineStackTrace of
     * context as a suppressed entry and goes to that handler too; failures in these deliveries are
     * swallowed.
     */
    public static final void handleCoroutineException(ArgumentSource context, Throwable exception) {
        for (PreHandlerJob handler : (List<PreHandlerJob>) ProviderHolder.providers) {
            try {
                // Registered handlers are only checked for null here.
                handler.getClass();
            } catch (Throwable handlerException) {
                Throwable runtimeException;
                // A handler that rethrew the same exception passes it on unwrapped, so it is not
                // suppressed into itself.
                if (exception == handlerException) {
                    runtimeException = exception;
                } else {
                    runtimeException = new RuntimeException("Exception while trying to handle coroutine exception", handlerException);
                    CommonUtils2.addSuppressed(runtimeException, exception);
                }
                Thread currentThread = Thread.currentThread();
                Thread.UncaughtExceptionHandler uncaughtExceptionHandler = currentThread.getUncaughtExceptionHandler();
                try {
                    uncaughtExceptionHandler.uncaughtException(currentThread, runtimeException);
                } catch (Throwable ignored) {
                }
            }
        }
        try {
            CommonUtils2.addSuppressed(exception, new CoroutineStackTrace(context));
        } catch (Throwable ignored) {
        }
        Thread currentThread = Thread.currentThread();
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = currentThread.getUncaughtExceptionHandler();
        try {
            uncaughtExceptionHandler.uncaughtException(currentThread, exception);
        } catch (Throwable ignored) {
        }
    }

    /**
     * The union covers characters only one test accepts; the no-break space U+00A0 is a space char
     * but not Java whitespace.
     */
    public static boolean isWhitespaceLike(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    /**
     * read may return fewer bytes than asked, so it loops until length bytes arrive; an early end
     * of stream throws, naming the requested length. A length of 0 returns an empty array.
     */
    public static byte[] readFully(InputStream inputStream, int length) throws IOException {
        byte[] buffer = new byte[length];
        int offset = 0;
        while (offset < length) {
            int read = inputStream.read(buffer, offset, length - offset);
            if (read < 0) {
                StringBuilder sb = new StringBuilder();
                sb.append("Not enough bytes to read: ");
                sb.append(length);
                throw new IllegalStateException(sb.toString());
            }
            offset += read;
        }
        return buffer;
    }

    /**
     * Reads 2048-byte chunks, feeding each to the Inflater, which fills an array of exactly
     * uncompressedSize bytes. The loop stops once the inflater finishes, needs a dictionary, or
     * compressedSize bytes are consumed; both the consumed count and the finished state are then
     * checked.
     */
    public static byte[] inflate(FileInputStream inputStream, int compressedSize, int uncompressedSize) throws IOException {
        Inflater inflater = new Inflater();
        try {
            byte[] output = new byte[uncompressedSize];
            byte[] buffer = new byte[2048];
            int totalRead = 0;
            int written = 0;
            while (!inflater.finished() && !inflater.needsDictionary() && totalRead < compressedSize) {
                int read = inputStream.read(buffer);
                if (read < 0) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("Invalid zip data. Stream ended after ");
                    sb.append(totalRead);
                    sb.append(" bytes. Expected ");
                    sb.append(compressedSize);
                    sb.append(" bytes");
                    throw new IllegalStateException(sb.toString());
                }
                inflater.setInput(buffer, 0, read);
                try {
                    // Each call appends at the written offset into the space left, so data larger
                    // than uncompressedSize leaves the inflater unfinished and ends in "Inflater
                    // did not finish".
                    written += inflater.inflate(output, written, uncompressedSize - written);
                    totalRead += read;
                } catch (DataFormatException e) {
                    throw new IllegalStateException(e.getMessage());
                }
            }
            if (totalRead != compressedSize) {
                StringBuilder sb = new StringBuilder();
                sb.append("Didn't read enough bytes during decompression. expected=");
                sb.append(compressedSize);
                sb.append(" actual=");
                sb.append(totalRead);
                throw new IllegalStateException(sb.toString());
            }
            if (inflater.finished()) {
                return output;
            }
            throw new IllegalStateException("Inflater did not finish");
        } finally {
            inflater.end();
        }
    }

    /**
     * Byte i is masked with 255 to stop sign extension and shifted left by 8 times i; bytes 0x34,
     * 0x12 with length 2 give 0x1234, 4660.
     */
    public static long readLittleEndianLong(InputStream inputStream, int length) throws IOException {
        byte[] bytes = readFully(inputStream, length);
        long result = 0;
        for (int index = 0; index < length; index++) {
            result += (long) (bytes[index] & 255) << (index << 3);
        }
        return result;
    }

    /**
     * A missing property, or one unreadable under a security manager, gives defaultValue without a
     * range check. A value that does not parse or lies outside min..max inclusive throws; "0" with
     * min 1 fails.
     */
    public static final long getLongProperty(long defaultValue, long min, long max, String name) {
        String property;
        try {
            property = System.getProperty(name);
        } catch (SecurityException ignored) {
            property = null;
        }
        if (property == null) {
            return defaultValue;
        }
        Long parsed = NumberParsers.parseLongOrNull(property);
        if (parsed == null) {
            throw new IllegalStateException(("System property '" + name + "' has unrecognized value '" + property + "'").toString());
        }
        long value = parsed.longValue();
        if (min <= value && value <= max) {
            return value;
        }
        throw new IllegalStateException(("System property '" + name + "' should be in range " + min + ".." + max + ", but is '" + value + "'").toString());
    }

    public static int getIntProperty(String name, int defaultValue, int flags) {
        // The lower bound is 1; the upper bound is Integer.MAX_VALUE when bit 8 of flags is set
        // and 2097150 otherwise, so the cast to int cannot overflow.
        return (int) getLongProperty(defaultValue, 1L, (flags & 8) != 0 ? Integer.MAX_VALUE : 2097150L, name);
    }

    public static void logError(String message, Throwable throwable) {
        // Every message goes through warn, and is dropped when the level's ordinal is above 2.
        if (logLevel.ordinal() <= 2) {
            logger.warn(message, throwable);
        }
    }

    /**
     * Byte i holds bits 8i to 8i+7 of value; 0x1234 with length 2 becomes 0x34, 0x12, written in
     * one call.
     */
    public static void writeLittleEndian(OutputStream outputStream, long value, int length) throws IOException {
        byte[] bytes = new byte[length];
        for (int index = 0; index < length; index++) {
            bytes[index] = (byte) ((value >> (index << 3)) & 255);
        }
        outputStream.write(bytes);
    }

    public static void writeShort(ByteArrayOutputStream outputStream, int value) throws IOException {
        // Only the low 16 bits survive; 0x12345 is written as 0x45, 0x23.
        writeLittleEndian(outputStream, value, 2);
    }
}
