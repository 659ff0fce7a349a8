/*
 * Formats numbers for display with exactly two decimal places.
 */
package com.dorronor.shbstaff.utils;

import java.text.DecimalFormat;

public class NumberFormatUtils {
    /**
     * Two decimals: 12.5 gives "12.50".
     */
    public static String format(double value) {
        return new DecimalFormat("0.00").format(value);
    }
}
