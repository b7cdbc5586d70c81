/** Stand-in for jetbrick-pinyin (jetbrick.pinyin.ChinesePinyin): pinyin of Chinese text, taken from pinyin4j's character table. */
package jetbrick.pinyin;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public final class ChinesePinyin {

    private static final ChinesePinyin INSTANCE = new ChinesePinyin();

    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private ChinesePinyin() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static ChinesePinyin getInstance() {
        return INSTANCE;
    }

    /** Whole pinyin of every character, lower case without tones, e.g. "北京" gives "beijing"; other characters are kept. */
    public String getFullPinyin(String text) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            String pinyin = pinyinOf(c);
            sb.append(pinyin != null ? pinyin : String.valueOf(c));
        }
        return sb.toString();
    }

    /** First letter of each character's pinyin, e.g. "张三" gives "zs"; other characters are kept. */
    public String getFirstPinyin(String text) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            String pinyin = pinyinOf(c);
            sb.append(pinyin != null ? pinyin.charAt(0) : c);
        }
        return sb.toString();
    }

    /** The first reading of a Chinese character, or null for any other character. */
    private String pinyinOf(char c) {
        try {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            return readings != null && readings.length > 0 && readings[0].length() > 0 ? readings[0] : null;
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return null;
        }
    }
}
