/*
 * Wraps pinyin4j with one shared output format, lowercase and toneless, and converts a string one
 * char at a time.
 */
package applist;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/** Spells Chinese labels in pinyin so that they sort among Latin ones. */
public final class PinyinHelper {
    /**
     * Built lazily on the first getInstance; the synchronized getter keeps two threads from
     * building two.
     */
    private static PinyinHelper instance;

    /**
     * Set once in the constructor and only read afterwards.
     */
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private PinyinHelper() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static synchronized PinyinHelper getInstance() {
        if (instance == null) {
            instance = new PinyinHelper();
        }
        return instance;
    }

    /** Each Chinese character becomes its first reading; other characters stay as they are. */
    public String toPinyin(String text) {
        // Sized for about two output chars per input char.
        StringBuilder out = new StringBuilder(text.length() * 2);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            String[] readings = null;
            // A format error is swallowed and leaves readings null, so the char is copied as it
            // is.
            try {
                readings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination ignored) {
            }
            // Non-Chinese chars get null, and a char with several readings keeps only the first,
            // e.g. "中A1" becomes "zhongA1".
            if (readings != null && readings.length > 0) {
                out.append(readings[0]);
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
