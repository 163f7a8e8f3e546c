/*
 * Checks a resident identity number's length, digits, birth date and, for 18 digits, its check
 * character. One instance method does the work and a static helper tests dates; the class keeps no
 * mutable state.
 */
package com.quavotro.assistant.model.monitor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 居民身份证号码校验：15 位（全为数字，出生日期 yyMMdd 有效）或 18 位（前 17 位为数字，
 * 出生日期 yyyyMMdd 有效且不晚于今天，末位为 GB 11643 的校验码 0-9 或 X）
 */
public class IdcardValidator {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    public boolean isValidatedAllIdcard(String idcard) {
        if (idcard == null) {
            return false;
        }
        if (idcard.length() == 15) {
            // The yyMMdd part is widened with 19 to yyyyMMdd, so a 15-digit number is read as a
            // birth in the 1900s, and it has no check character to test.
            return idcard.matches("\\d{15}") && isDate("19" + idcard.substring(6, 12));
        }
        // The pattern allows x or X as the last character; the uppercase comparison below makes
        // both forms match.
        if (idcard.length() != 18 || !idcard.matches("\\d{17}[\\dXx]") || !isDate(idcard.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idcard.charAt(i) - '0') * WEIGHTS[i];
        }
        // Each of the 17 digits is multiplied by its weight and the sum, taken mod 11, picks the
        // expected last character; for example, a sum of 189 gives 189 % 11 = 2, so the last
        // character must be X.
        return Character.toUpperCase(idcard.charAt(17)) == CHECK_CODES.charAt(sum % 11);
    }

    private static boolean isDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing rejects impossible days such as a 30 February instead of rolling
        // them over into the next month.
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            // A birth date of today parses to midnight, which is not after now, so it passes.
            return !date.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
