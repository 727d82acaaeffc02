/*
 * Contract for rendering Date or OffsetDateTime values as RFC 3339 text. Output can be in UTC or
 * in a named zone, with fixed millisecond, microsecond or nanosecond precision or a caller-chosen
 * number of fraction digits.
 */
package com.bellanix.time;

import java.time.OffsetDateTime;
import java.util.Date;

public interface Rfc3339Formatter
{
    String formatUtc(OffsetDateTime offsetDateTime);

    String formatUtc(Date date);

    String formatUtcMilli(Date date);

    String format(Date now, String timeZone);

    String format(Date now, String timeZone, int fractionDigits);

    String formatUtcMilli(OffsetDateTime offsetDateTime);

    String formatUtcMicro(OffsetDateTime offsetDateTime);

    String formatUtcNano(OffsetDateTime offsetDateTime);

    String formatUtc(OffsetDateTime offsetDateTime, int fractionDigits);
}
