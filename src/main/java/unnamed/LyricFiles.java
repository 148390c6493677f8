package unnamed;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class LyricFiles {
    /**
     * Accepts tag names, after upper-casing, of LYRICS, SYNCEDLYRICS or UNSYNCEDLYRICS, each
     * optionally followed by a colon and anything, as in LYRICS:ENG.
     */
    public static final Regex LYRICS_PATTERN = new Regex("^(SYNCED|UNSYNCED)?LYRICS(:.*)?$", 0);
    public final Application app;
    public final Regex timeTagPattern;

    public LyricFiles(Application application) {
        this.app = application;
        // Finds the start of a time tag: an opening bracket, one to three digits, a colon and one
        // or two digits, as in [01:23.45].
        this.timeTagPattern = new Regex("\\[\\d{1,3}:\\d{1,2}");
    }

    /**
     * A dot counts as an extension only when it comes after the last slash and colon. So
     * /music/song.flac with lrc gives /music/song.lrc, while /music/a.b/song gives
     * /music/a.b/song.lrc.
     */
    public static String replaceExtension(String path, String extension) {
        int slashIndex = StringUtils.lastIndexOf(path, '/');
        int colonIndex = StringUtils.lastIndexOf(path, ':');
        int dotIndex = StringUtils.lastIndexOf(path, '.');
        if (dotIndex > Math.max(slashIndex, colonIndex)) {
            path = path.substring(0, dotIndex);
        }
        return path + "." + extension;
    }

    public final ParcelFileDescriptor openDescriptor(String source) {
        try {
            if (StringUtils.startsWith(source, "content://")) {
                return this.app.getContentResolver().openFileDescriptor(Uri.parse(source), "r");
            }
            if (source.startsWith("file://")) {
                String path = Uri.parse(source).getPath();
                if (path != null) {
                    return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
                }
                return null;
            }
            if (!source.startsWith("/")) {
                return null;
            }
            return ParcelFileDescriptor.open(new File(source), ParcelFileDescriptor.MODE_READ_ONLY);
        } catch (Exception e) {
            StringBuilder messageBuilder = new StringBuilder("无法打开 ");
            messageBuilder.append(source);
            messageBuilder.append(": ");
            messageBuilder.append(e.getMessage());
            String message = messageBuilder.toString();
            List logEntries = HookLog.entries;
            HookLog.log(message, null, "LyricFiles", 10);
            return null;
        }
    }

    /**
     * Takes string name-value pairs and returns one value or null. The time-tag preference runs
     * before the SYNCED preference. So with an UNSYNCEDLYRICS value of 500 plain characters and a
     * LYRICS value of 300 characters starting [00:12, the LYRICS value wins.
     */
    public final String pickBestLyric(ArrayList tags) {
        // 只保留 LYRICS 类标签且内容非空的条目
        ArrayList filteredList = new ArrayList();
        int listSize = tags.size();
        int index = 0;
        while (index < listSize) {
            Object element = tags.get(index);
            index++;
            Pair entry = (Pair) element;
            String key = (String) entry.first;
            String value = (String) entry.second;
            // Tag names match in any case; they are upper-cased below.
            if (LYRICS_PATTERN.matches(key.toUpperCase(Locale.ROOT)) && value != null && !StringUtils.isBlank(value)) {
                filteredList.add(element);
            }
        }

        // 标签名统一转为大写
        ArrayList transformedList = new ArrayList(CollectionUtils.sizeOrDefault(filteredList));
        int arraySize = filteredList.size();
        int currentIndex = 0;
        while (currentIndex < arraySize) {
            Object item = filteredList.get(currentIndex);
            currentIndex++;
            Pair tag = (Pair) item;
            String itemKey = (String) tag.first;
            String itemValue = (String) tag.second;
            String upperKey = itemKey.toUpperCase(Locale.ROOT);
            Pair newItem = new Pair(upperKey, itemValue);
            transformedList.add(newItem);
        }

        if (!transformedList.isEmpty()) {
            // 优先使用带时间标签的歌词
            ArrayList timedList = new ArrayList();
            int size = transformedList.size();
            int i = 0;
            while (i < size) {
                Object current = transformedList.get(i);
                i++;
                String value = (String) ((Pair) current).second;
                // Text containing the markup start <tt also counts as timed.
                if (this.timeTagPattern.nativePattern.matcher(value).find() || StringUtils.contains(value, "<tt")) {
                    timedList.add(current);
                }
            }
            // If no entry is timed, every remaining entry stays a candidate.
            if (!timedList.isEmpty()) {
                transformedList = timedList;
            }

            // 优先 SYNCED 标签, 否则取内容最长的条目
            Pair chosen = null;
            int finalSize = transformedList.size();
            int candidateIndex = 0;
            while (candidateIndex < finalSize) {
                Pair candidate = (Pair) transformedList.get(candidateIndex);
                candidateIndex++;
                // Because of the earlier upper-casing, SYNCEDLYRICS matches here; UNSYNCEDLYRICS
                // does not, since it starts with UN.
                if (StringUtils.startsWith((String) candidate.first, "SYNCED")) {
                    chosen = candidate;
                    break;
                }
            }
            if (chosen == null) {
                Iterator iterator = transformedList.iterator();
                if (iterator.hasNext()) {
                    Object longest = iterator.next();
                    int maxLength = ((String) ((Pair) longest).second).length();
                    while (iterator.hasNext()) {
                        Object candidate = iterator.next();
                        int length = ((String) ((Pair) candidate).second).length();
                        // Only a strictly longer value replaces the pick, so among equal lengths
                        // the earliest entry stays.
                        if (maxLength < length) {
                            longest = candidate;
                            maxLength = length;
                        }
                    }
                    chosen = (Pair) longest;
                }
            }

            if (chosen != null) {
                return (String) chosen.second;
            }
            return null;
        }

        return null;
    }

    /**
     * Reads the sibling of descriptor whose extension is replaced, so /music/song.flac with lrc
     * reads /music/song.lrc. It returns the trimmed UTF-8 text, or null when no sibling can be
     * opened, the text is blank or too large, or reading fails.
     */
    public final String readText(String descriptor, String extension) {
        Context context = this.app;
        try {
            // 第一步: 确定文件来源和类型
            InputStream inputStream = null;

            // 处理 content:// URI
            if (StringUtils.startsWith(descriptor, "content://")) {
                Uri uri = Uri.parse(descriptor);
                Uri documentUri = null;
                // 检查是否为文档URI
                if (DocumentsContract.isDocumentUri(context, uri)) {
                    // 获取文档ID并构建新 URI
                    String docId = DocumentsContract.getDocumentId(uri);
                    String newName = replaceExtension(docId, extension);
                    // For a tree URI the sibling is built within the same tree, otherwise from the
                    // URI's authority and the new document id. A content URI that is not a
                    // document URI leaves inputStream null.
                    documentUri = DocumentsContract.isTreeUri(uri)
                        ? DocumentsContract.buildDocumentUriUsingTree(uri, newName)
                        : DocumentsContract.buildDocumentUri(uri.getAuthority(), newName);
                }
                if (documentUri != null) {
                    inputStream = context.getContentResolver().openInputStream(documentUri);
                }
            }
            // 处理 file:// 路径
            else if (descriptor.startsWith("file://")) {
                Uri uri = Uri.parse(descriptor);
                String path = uri.getPath();
                if (path != null) {
                    File file = new File(replaceExtension(path, extension));
                    File document = file;
                    // Only an existing regular file is opened; a missing one yields null without
                    // logging.
                    if (!file.isFile()) {
                        document = null;
                    }
                    if (document != null) {
                        inputStream = new FileInputStream(document);
                    }
                }
            }
            // 处理绝对路径
            else if (descriptor.startsWith("/")) {
                File file = new File(replaceExtension(descriptor, extension));
                File document = file;
                if (!file.isFile()) {
                    document = null;
                }
                if (document != null) {
                    inputStream = new FileInputStream(document);
                }
            }

            // 如果无法确定输入源,直接返回 null
            if (inputStream == null) {
                return null;
            }

            String result;
            try {
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                // The loop copies chunks of up to 16 KiB into output until read returns -1.
                byte[] buffer = new byte[16384];
                while (true) {
                    int readSize = inputStream.read(buffer);
                    if (readSize < 0) {
                        // 转换为字符串并修剪空格, 空白内容视为没有
                        byte[] bytes = output.toByteArray();
                        result = StringUtils.trim(new String(bytes, TextCharsets.UTF_8));
                        if (StringUtils.isBlank(result)) {
                            result = null;
                        }
                        break;
                    }
                    output.write(buffer, 0, readSize);
                    // 超过 8MB 时放弃读取
                    if (output.size() > 8388608) {
                        // Too much text gives null, and the stream is still closed below.
                        result = null;
                        break;
                    }
                }
            } catch (Throwable throwable) {
                // A failure while reading closes the stream with that failure kept as the primary
                // one. It is then rethrown to the outer handler.
                MiscUtils.closeWithSuppressed(inputStream, throwable);
                throw throwable;
            }
            inputStream.close();
            return result;

        } catch (Exception e) {
            // 全局异常捕获 - 记录日志
            String message = "没有 ." + extension + ": " + e.getMessage();
            List logEntries = HookLog.entries;
            HookLog.log(message, null, "LyricFiles", 10);
            return null;
        }
    }
}
