/*
 * Checks an identity-card number of 15 or 18 characters and answers VALID or, for the first check
 * that fails, another result string. validateIdCard cuts or extends the input to a 17-character
 * body, then tests its pattern with isIdFormat, the birth date inside it with isDateFormat, an age
 * limit and month and day ranges, and its two-character region prefix against getRegionCodes.
 * Last, it computes the weighted mod-11 check character and, for 18-character input, compares the
 * rebuilt number with the input. Each failing check returns at once, so later checks are not run.
 */
package app.idcard.validate.rules;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds no state: every method builds its table, pattern or arrays afresh on each call.
 */
public class TextNormalizer {

    /** The answer of validateIdCard when every check passes (its callers compare with it). */
    public static final String VALID = HexDecryptUtils.decrypt(new byte[]{}, 201);

    //地区码
    public static Hashtable getRegionCodes() {

        // A new table on each call; validateIdCard looks up only whether a key is present, never
        // reading the values.
        Hashtable regionCodes = new Hashtable();

        // Keys are compared with the first two characters of the 17-character body, so each key
        // must be exactly that prefix.
        regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 180), HexDecryptUtils.decrypt(new byte[]{}, 78));
        regionCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 2), HexDecryptUtils.decrypt(new byte[]{}, 146));
        regionCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 42), HexDecryptUtils.decrypt(new byte[]{}, 72));
        regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 104), HexDecryptUtils.decrypt(new byte[]{}, 220));
        regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 178), Base64DecryptUtils.decrypt(new byte[]{}, 106));
        regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 30), HexDecryptUtils.decrypt(new byte[]{}, 232));
        regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 245), HexDecryptUtils.decrypt(new byte[]{}, 185));
        regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 107), Base64DecryptUtils.decrypt(new byte[]{}, 51));
        regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 131), HexDecryptUtils.decrypt(new byte[]{}, 118));
        regionCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 199), HexDecryptUtils.decrypt(new byte[]{}, 94));
        regionCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 71), HexDecryptUtils.decrypt(new byte[]{}, 236));
        regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 186), Base64DecryptUtils.decrypt(new byte[]{}, 61));
        regionCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 71), Base64DecryptUtils.decrypt(new byte[]{}, 45));
        regionCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 146), HexDecryptUtils.decrypt(new byte[]{}, 117));
        regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 9), HexDecryptUtils.decrypt(new byte[]{}, 229));
        regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 233), HexDecryptUtils.decrypt(new byte[]{}, 158));
        regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 219), Base64DecryptUtils.decrypt(new byte[]{}, 17));
        regionCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 55), Base64DecryptUtils.decrypt(new byte[]{}, 179));
        regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 53), HexDecryptUtils.decrypt(new byte[]{}, 169));
        regionCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 232), Base64DecryptUtils.decrypt(new byte[]{}, 29));
        regionCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 60), Base64DecryptUtils.decrypt(new byte[]{}, 62));
        regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 118), HexDecryptUtils.decrypt(new byte[]{}, 80));
        regionCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 4), HexDecryptUtils.decrypt(new byte[]{}, 216));
        regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 185), Base64DecryptUtils.decrypt(new byte[]{}, 181));
        regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 125), Base64DecryptUtils.decrypt(new byte[]{}, 67));
        regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 31), Base64DecryptUtils.decrypt(new byte[]{}, 154));
        regionCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 77), Base64DecryptUtils.decrypt(new byte[]{}, 74));
        regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 102), Base64DecryptUtils.decrypt(new byte[]{}, 60));
        regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 68), Base64DecryptUtils.decrypt(new byte[]{}, 153));
        regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 168), HexDecryptUtils.decrypt(new byte[]{}, 101));
        regionCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 234), HexDecryptUtils.decrypt(new byte[]{}, 153));
        regionCodes.put(HexDecryptUtils.decrypt(new byte[]{}, 96), HexDecryptUtils.decrypt(new byte[]{}, 43));
        regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 157), HexDecryptUtils.decrypt(new byte[]{}, 237));
        regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 246), Base64DecryptUtils.decrypt(new byte[]{}, 28));
        regionCodes.put(Base64DecryptUtils.decrypt(new byte[]{}, 79), Base64DecryptUtils.decrypt(new byte[]{}, 190));
        return regionCodes;
    }


    /*
     * 判断字符串是否为身份证格式
     */
    public static boolean isIdFormat(String id) {

        // The pattern is compiled on every call, and matches() needs the whole body to fit it, not
        // just a part.
        Pattern pattern = Pattern.compile(Base64DecryptUtils.decrypt(new byte[]{}, 171));
        Matcher matcher = pattern.matcher(id);
        if (matcher.matches()) {
            return true;
        }
        return false;
    }

    /*
     * 判断字符串是否为日期格式
     */
    public static boolean isDateFormat(String date) {
        // Receives year, month and day joined with the stored separators; the whole string has to
        // match.
        Pattern pattern = Pattern.compile(HexDecryptUtils.decrypt(new byte[]{}, 64));
        Matcher matcher = pattern.matcher(date);
        if (matcher.matches()) {
            return true;
        }
        return false;
    }


    /*
     * 验证身份证是否合法
    */
    public static String validateIdCard(String idCard) {

        // Eleven check characters, one for each remainder 0 to 10 of the weighted sum.
        String[] valCodeArr = {Base64DecryptUtils.decrypt(new byte[]{}, 87), Base64DecryptUtils.decrypt(new byte[]{}, 61), Base64DecryptUtils.decrypt(new byte[]{}, 70), Base64DecryptUtils.decrypt(new byte[]{}, 156), Base64DecryptUtils.decrypt(new byte[]{}, 8), HexDecryptUtils.decrypt(new byte[]{}, 65), Base64DecryptUtils.decrypt(new byte[]{}, 215), HexDecryptUtils.decrypt(new byte[]{}, 223), Base64DecryptUtils.decrypt(new byte[]{}, 122), HexDecryptUtils.decrypt(new byte[]{}, 26), HexDecryptUtils.decrypt(new byte[]{}, 121)};
        // Seventeen weights, one for each body character in order; each is parsed from text inside
        // the loop.
        String[] wi = {"7", "9", "10", "5", "8", "4", "2", "1", "6", "3", "7", "9", "10", "5", "8", "4", "2"};
        try {
            // Any other length skips every check and returns the length result in the outer else
            // branch.
            if (15 == idCard.length() || 18 == idCard.length()) { // 验证15位或18位身份证
                // 去掉校验位或将15位补全为17位
                String idCard17;
                // The final check character is dropped here and checked again only at the end,
                // against the rebuilt number.
                if (18 == idCard.length()) {
                    idCard17 = idCard.substring(0, 17);
                } else if (15 == idCard.length()) {
                    // A stored piece is spliced in after the six region characters; the birth
                    // fields below are then read at offsets 6 to 10, 10 to 12 and 12 to 14 of the
                    // body.
                    idCard17 = idCard.substring(0, 6) + Base64DecryptUtils.decrypt(new byte[]{}, 8) + idCard.substring(6, 15);
                } else {
                    idCard17 = "";
                }
                // The format test comes first, so the substrings and number parsing below work on
                // a body of the expected shape.
                if (!isIdFormat(idCard17)) {
                    return Base64DecryptUtils.decrypt(new byte[]{}, 180);
                } else {

                    // 获得出生年
                    String birthYear = idCard17.substring(6, 10);
                    // 获得出生月
                    String birthMonth = idCard17.substring(10, 12);
                    // 获得出生日
                    String birthDay = idCard17.substring(12, 14);
                    // The birth date is checked as text before any of its fields are turned into
                    // numbers.
                    if (!isDateFormat(birthYear + Base64DecryptUtils.decrypt(new byte[]{}, 66) + birthMonth + HexDecryptUtils.decrypt(new byte[]{}, 81) + birthDay)) {
                        return HexDecryptUtils.decrypt(new byte[]{}, 67);
                    } else {
                        GregorianCalendar currentDay = new GregorianCalendar();
                        // The parse below uses this format on the birth fields joined with its
                        // separators.
                        SimpleDateFormat sdf = new SimpleDateFormat(HexDecryptUtils.decrypt(new byte[]{}, 62));
                        // 年龄
                        int age = currentDay.get(1) - Integer.parseInt(birthYear);
                        // Age is the current year (Calendar field 1, YEAR) minus the birth year,
                        // so a gap of 151 years fails; a birth date later than now gives a
                        // negative difference and fails too.
                        if (age > 150 || currentDay.getTime().getTime() - sdf.parse(birthYear + HexDecryptUtils.decrypt(new byte[]{}, 252) + birthMonth + HexDecryptUtils.decrypt(new byte[]{}, 96) + birthDay).getTime() < 0L) {
                            return HexDecryptUtils.decrypt(new byte[]{}, 222);
                        } else {
                            // Month 00 and months above 12 fail here.
                            if (Integer.parseInt(birthMonth) > 12 || Integer.parseInt(birthMonth) == 0) {
                                return HexDecryptUtils.decrypt(new byte[]{}, 118);
                            } else {
                                // Day 00 and days above 31 fail; the day is not checked against
                                // its month, so day 31 in a 30-day month passes this test.
                                if (Integer.parseInt(birthDay) > 31 || Integer.parseInt(birthDay) == 0) {
                                    return HexDecryptUtils.decrypt(new byte[]{}, 79);
                                } else {
                                    // 判断地区码是否合法
                                    Hashtable areacode = getRegionCodes();
                                    // An unknown two-character prefix fails the check.
                                    if (areacode.get(idCard17.substring(0, 2)) == null) {
                                        return HexDecryptUtils.decrypt(new byte[]{}, 15);
                                    }
                                    // 计算校验码
                                    int remark = 0;
                                    // Each body digit times its weight, summed: a body of
                                    // seventeen 1s gives the sum of the weights, 100, and 100 % 11
                                    // is 1, so the check character is the one at index 1.
                                    for (int i = 0; i < 17; i++) {
                                        remark += Integer.parseInt(String.valueOf(idCard17.charAt(i))) * Integer.parseInt(wi[i]);
                                    }
                                    // The remainder 0 to 10 picks one of the eleven check
                                    // characters, which completes the 18-character number.
                                    String fullIdCard = idCard17 + valCodeArr[remark % 11];
                                    // Fifteen-character input has no check character of its own,
                                    // so for it the computed one is not compared with anything.
                                    if (idCard.length() == 18 && !fullIdCard.equals(idCard)) {
                                        return Base64DecryptUtils.decrypt(new byte[]{}, 149);
                                    }
                                }
                            }
                        }

                    }
                }
            } else {
                return HexDecryptUtils.decrypt(new byte[]{}, 70);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Callers compare the answer with VALID to tell success from the failure results returned
        // above.
        return VALID;
    }

}
