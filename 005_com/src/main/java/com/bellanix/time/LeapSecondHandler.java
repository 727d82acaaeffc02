/*
 * Contract for deciding which months may hold a leap second, whose seconds field reads 60.
 */
package com.bellanix.time;

import java.time.YearMonth;

public interface LeapSecondHandler
{
    int LEAP_SECOND_SECONDS = 60;

    boolean isValidLeapSecondDate(YearMonth yearMonth);

    YearMonth getLastKnownLeapSecond();
}
