package com.kyant.taglib;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for TagLib (com.kyant.taglib), whose native code can't load here. getMetadata reads the
 * file behind a descriptor and fills the property map, as TagLib names the keys, from the tags it
 * parses: ID3v2.3/2.4 USLT frames as LYRICS (LYRICS:DESCRIPTION), TXXX frames under their
 * description, and FLAC Vorbis comments under their names, upper-cased. Audio properties and
 * pictures are not read.
 */
public final class TagLib {
    private TagLib() {
    }

    /** Null when the descriptor can't be read or holds neither an ID3v2 tag nor FLAC. The descriptor stays open. */
    public static Metadata getMetadata(int fd, AudioPropertiesReadStyle readStyle, boolean readPictures) {
        Map<String, List<String>> tags = new LinkedHashMap<>();
        try (RandomAccessFile file = new RandomAccessFile("/proc/self/fd/" + fd, "r")) {
            byte[] head = new byte[10];
            file.readFully(head);
            boolean id3 = head[0] == 'I' && head[1] == 'D' && head[2] == '3';
            long start = 0;
            if (id3) {
                byte[] tag = new byte[syncsafe(head, 6)];
                file.readFully(tag);
                readId3(tag, head[3], head[5], tags);
                // A FLAC stream may follow an ID3v2 tag.
                start = 10 + tag.length;
                file.seek(start);
                Arrays.fill(head, (byte) 0);
                file.read(head, 0, 4);
            }
            if (head[0] == 'f' && head[1] == 'L' && head[2] == 'a' && head[3] == 'C') {
                file.seek(start + 4);
                readFlac(file, tags);
            } else if (!id3) {
                // Any other container gives null in this stub, while TagLib also reads the tags of
                // formats such as MP4 and Ogg.
                return null;
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
        HashMap<String, String[]> map = new HashMap<>();
        tags.forEach((key, values) -> map.put(key, values.toArray(new String[0])));
        return new Metadata(map);
    }

    private static void readId3(byte[] tag, int version, int flags, Map<String, List<String>> tags) {
        // ID3v2.2 uses three-letter frame ids and is not read.
        if (version != 3 && version != 4) {
            return;
        }
        if (version == 3 && (flags & 0x80) != 0) {
            tag = resync(tag);
        }
        int pos = 0;
        if ((flags & 0x40) != 0) {
            pos = version == 3 ? 4 + be32(tag, 0) : syncsafe(tag, 0);
        }
        while (pos + 10 <= tag.length && tag[pos] != 0) {
            String id = new String(tag, pos, 4, StandardCharsets.ISO_8859_1);
            int size = version == 4 ? syncsafe(tag, pos + 4) : be32(tag, pos + 4);
            int format = tag[pos + 9];
            int start = pos + 10;
            int end = start + size;
            if (size < 0 || end > tag.length) {
                break;
            }
            pos = end;
            // Compressed or encrypted frames are skipped.
            if (version == 4 ? (format & 0x0C) != 0 : (format & 0xC0) != 0) {
                continue;
            }
            if (version == 4 && (format & 0x01) != 0) {
                start += 4;
            }
            byte[] data = Arrays.copyOfRange(tag, start, end);
            if (version == 4 && (format & 0x02) != 0) {
                data = resync(data);
            }
            // Every other frame is dropped in this stub, while TagLib also maps the standard text
            // frames into the property map, for example TIT2 as TITLE and TPE1 as ARTIST.
            if (data.length < 1 || (!id.equals("USLT") && !id.equals("TXXX"))) {
                continue;
            }
            int encoding = data[0];
            // USLT: encoding, language, description, text. TXXX: encoding, description, values.
            int descStart = id.equals("USLT") ? 4 : 1;
            int descEnd = terminator(data, descStart, encoding);
            String desc = decode(data, descStart, descEnd, encoding).toUpperCase(Locale.ROOT);
            String text = decode(data, Math.min(data.length, descEnd + (encoding == 1 || encoding == 2 ? 2 : 1)), data.length, encoding);
            if (id.equals("USLT")) {
                add(tags, desc.isEmpty() || desc.equals("LYRICS") ? "LYRICS" : "LYRICS:" + desc, text);
            } else if (!desc.isEmpty()) {
                for (String value : text.split("\0")) {
                    add(tags, desc, value);
                }
            }
        }
    }

    private static void readFlac(RandomAccessFile file, Map<String, List<String>> tags) throws IOException {
        byte[] header = new byte[4];
        boolean last = false;
        while (!last) {
            file.readFully(header);
            last = (header[0] & 0x80) != 0;
            int length = ((header[1] & 0xFF) << 16) | ((header[2] & 0xFF) << 8) | (header[3] & 0xFF);
            // Block type 4 is VORBIS_COMMENT: vendor string, then "NAME=value" entries, lengths little-endian.
            if ((header[0] & 0x7F) != 4) {
                file.seek(file.getFilePointer() + length);
                continue;
            }
            byte[] block = new byte[length];
            file.readFully(block);
            ByteBuffer buffer = ByteBuffer.wrap(block).order(ByteOrder.LITTLE_ENDIAN);
            buffer.position(4 + buffer.getInt());
            for (int count = buffer.getInt(); count > 0; count--) {
                byte[] entry = new byte[buffer.getInt()];
                buffer.get(entry);
                String comment = new String(entry, StandardCharsets.UTF_8);
                int eq = comment.indexOf('=');
                if (eq > 0) {
                    add(tags, comment.substring(0, eq).toUpperCase(Locale.ROOT), comment.substring(eq + 1));
                }
            }
            return;
        }
    }

    private static void add(Map<String, List<String>> tags, String key, String value) {
        tags.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
    }

    /** Index of the string terminator from start: one zero byte, or two aligned ones in UTF-16. */
    private static int terminator(byte[] data, int start, int encoding) {
        boolean wide = encoding == 1 || encoding == 2;
        for (int i = start; i < data.length - (wide ? 1 : 0); i += wide ? 2 : 1) {
            if (data[i] == 0 && (!wide || data[i + 1] == 0)) {
                return i;
            }
        }
        return data.length;
    }

    private static String decode(byte[] data, int start, int end, int encoding) {
        Charset charset = encoding == 1 ? StandardCharsets.UTF_16 : encoding == 2 ? StandardCharsets.UTF_16BE
            : encoding == 3 ? StandardCharsets.UTF_8 : StandardCharsets.ISO_8859_1;
        String text = new String(data, start, Math.max(0, end - start), charset);
        int length = text.length();
        while (length > 0 && text.charAt(length - 1) == 0) {
            length--;
        }
        return text.substring(0, length);
    }

    /** Undoes ID3 unsynchronisation: a zero byte after 0xFF is dropped. */
    private static byte[] resync(byte[] data) {
        byte[] out = new byte[data.length];
        int n = 0;
        for (int i = 0; i < data.length; i++) {
            out[n++] = data[i];
            if (data[i] == (byte) 0xFF && i + 1 < data.length && data[i + 1] == 0) {
                i++;
            }
        }
        return Arrays.copyOf(out, n);
    }

    private static int syncsafe(byte[] b, int i) {
        return (b[i] & 0x7F) << 21 | (b[i + 1] & 0x7F) << 14 | (b[i + 2] & 0x7F) << 7 | (b[i + 3] & 0x7F);
    }

    private static int be32(byte[] b, int i) {
        return (b[i] & 0xFF) << 24 | (b[i + 1] & 0xFF) << 16 | (b[i + 2] & 0xFF) << 8 | (b[i + 3] & 0xFF);
    }
}
