/*
 * Formats an amount as text with exactly two decimals.
 */
package com.quavotro.assistant.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额格式化
 */
public class FormatUtil {

    /**
     * Two decimals, rounded half up: 12.345 gives "12.35", 3 gives "3.00".
     */
    public static String doubleTo2Str(double value) {
        // BigDecimal cannot hold NaN or infinity, so these come back as "NaN", "Infinity" or
        // "-Infinity".
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return String.valueOf(value);
        }
        // Going through Double.toString rounds the shortest decimal form, so 12.345 rounds up. new
        // BigDecimal(12.345) would hold 12.34499… and give 12.34. toPlainString avoids exponent
        // form.
        return new BigDecimal(Double.toString(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
