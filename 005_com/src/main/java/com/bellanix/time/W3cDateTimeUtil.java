/*
 * Contract for W3C date-time text: formatting in UTC at a chosen Field precision, and lenient
 * parsing into a Temporal, optionally of a requested type.
 */
package com.bellanix.time;

import java.time.OffsetDateTime;
import java.time.temporal.Temporal;

public interface W3cDateTimeUtil
{
    @SuppressWarnings("unused")
    String formatUtc(OffsetDateTime dateTime, Field precision, int stepSize);

    <T extends Temporal> T parseLenient(String dateTime, Class<T> precisionClass);

    Temporal parseLenient(String dateTime);

    String format(OffsetDateTime dateTime, Field precision);
}
