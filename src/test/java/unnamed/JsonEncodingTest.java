package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonEncodingTest {
    private static ArrayList list(Object... items) {
        return new ArrayList(List.of(items));
    }

    private static RichLyricLine line(long begin, long end, String text, ArrayList words, String translation, String roma) {
        RichLyricLine line = new RichLyricLine();
        line.begin = begin;
        line.end = end;
        line.duration = end - begin;
        line.text = text;
        line.words = words;
        line.translation = translation;
        line.roma = roma;
        return line;
    }

    @Test
    public void songIsCompactInDeclarationOrderWithDefaultsLeftOut() {
        RichLyricLine first = line(0, 1500, "君の名", list(new TimedSyllable(0, 500, 500, "君"), new TimedSyllable(500, 1500, 1000, "の名")), "Your \"name\"\n", "kimi no na");
        RichLyricLine second = line(1500, 3000, "Ah", new ArrayList(), "\u0001\\", "a");
        second.isAlignedRight = true;
        Song song = new Song("id-1", "Name", null, 3000, List.of(first, second), 0);
        assertEquals("{\"id\":\"id-1\",\"name\":\"Name\",\"duration\":3000,\"lyrics\":["
                + "{\"end\":1500,\"duration\":1500,\"text\":\"君の名\",\"words\":[{\"end\":500,\"duration\":500,\"text\":\"君\"},"
                + "{\"begin\":500,\"end\":1500,\"duration\":1000,\"text\":\"の名\"}],\"translation\":\"Your \\\"name\\\"\\n\",\"roma\":\"kimi no na\"},"
                + "{\"begin\":1500,\"end\":3000,\"duration\":1500,\"isAlignedRight\":true,\"text\":\"Ah\",\"words\":[],\"translation\":\"\\u0001\\\\\",\"roma\":\"a\"}]}",
                Json.DEFAULT.encode(SongSerializer.INSTANCE, song));
        assertEquals("{\"id\":\"id-2\"}", Json.DEFAULT.encode(SongSerializer.INSTANCE, new Song("id-2", null, null, 0, null, 32)));
    }

    @Test
    public void providerInfoWithLogo() {
        LyriconProviderInfo info = new LyriconProviderInfo("com.dorreria.mornyeprovider", "com.zarz.mornye", new ProviderLogo(1, false, new byte[]{60, 115, -1}), null, "com.zarz.mornye");
        assertEquals("{\"providerPackageName\":\"com.dorreria.mornyeprovider\",\"playerPackageName\":\"com.zarz.mornye\","
                + "\"logo\":{\"data\":[60,115,-1],\"type\":1},\"processName\":\"com.zarz.mornye\"}",
                Json.DEFAULT.encode(ProviderInfoSerializer.INSTANCE, info));
    }

    @Test
    public void providerMetadataEmptyAndFilled() {
        LinkedHashMap map = new LinkedHashMap();
        assertEquals("{}", Json.DEFAULT.encode(ProviderMetadataSerializer.INSTANCE, new ReadOnlyStringMap(map)));
        map.put("lang", "ja");
        map.put("note", "a\tb");
        assertEquals("{\"map\":{\"lang\":\"ja\",\"note\":\"a\\tb\"}}", Json.DEFAULT.encode(ProviderMetadataSerializer.INSTANCE, new ReadOnlyStringMap(map)));
    }
}
