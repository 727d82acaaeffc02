/*
 * Writes a Period as words, e.g. "1 year 2 months", listing non-zero years, months and days in
 * that order, and "0 days" when all are zero.
 */
package com.torronix.enterprise.edgenode;

import java.time.Period;

public class PeriodFormatter {

    public static String format(Period period) {
        StringBuilder periodText = new StringBuilder();
        appendUnit(periodText, period.getYears(),  "year");
        appendUnit(periodText, period.getMonths(), "month");
        appendUnit(periodText, period.getDays(),   "day");
        return isEmpty(periodText) ? "0 days" : periodText.toString();
    }

    private static void appendUnit(StringBuilder sb, int units, String unit) {
        if (units == 0) return;
        if (!isEmpty(sb)) sb.append(" ");
        sb.append(units).append(" ").append(unit);
        // Any count but 1 or -1 takes a plural, so -1 gives "-1 year"; counts are used as stored,
        // so 14 months stays "14 months".
        if (units != 1 && units != -1) sb.append("s");
    }

    private static boolean isEmpty(StringBuilder sb) {
        return sb.length() == 0;
    }

}
