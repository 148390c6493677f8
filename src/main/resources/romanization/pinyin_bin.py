# Writes pinyin.bin (the format DictionaryReader reads) from pinyin4j 2.5.1's table:
#   mvn -q dependency:get -Dartifact=com.belerweb:pinyin4j:2.5.1
#   unzip -p ~/.m2/repository/com/belerweb/pinyin4j/2.5.1/pinyin4j-2.5.1.jar pinyindb/unicode_to_hanyu_pinyin.txt > table.txt
#   python3 pinyin_bin.py table.txt pinyin.bin
# Each code point keeps its first reading, with the tone number turned into a tone mark.
import re, struct, sys, unicodedata

def marked(syllable):
    s, tone = syllable[:-1].replace("u:", "ü").replace("e^", "ê"), int(syllable[-1])
    if not 1 <= tone <= 4:
        return s
    at = next((s.index(v) for v in "aeê" if v in s), -1)
    if at < 0:
        at = s.index("o") if "ou" in s else max(s.rfind(v) for v in "iouü")
    at = max(at, 0)  # m, n, ng: the mark goes on the first letter
    return unicodedata.normalize("NFC", s[:at + 1] + "\u0304\u0301\u030c\u0300"[tone - 1] + s[at + 1:])

groups = {}
for line in open(sys.argv[1], encoding="utf-8"):
    m = re.match(r"([0-9A-F]+) \(([^,)]+)", line)
    if m and m.group(2) != "none0":
        groups.setdefault(marked(m.group(2)), []).append(int(m.group(1), 16))
out = bytearray(struct.pack(">i", len(groups)))
for reading, code_points in groups.items():
    utf = reading.encode("utf-8")  # equals Java's modified UTF-8 for these BMP letters
    out += struct.pack(">H", len(utf)) + utf + struct.pack(">i%di" % len(code_points), len(code_points), *code_points)
out += struct.pack(">ii", 0, 0)  # the table has no variants and no phrases
open(sys.argv[2], "wb").write(out)
