/*
 * Contract for parsing RFC 3339 text into an OffsetDateTime, plus a check of whether text is
 * accepted.
 */
package com.bellanix.time;

import java.time.OffsetDateTime;

public interface Rfc3339Parser
{
    OffsetDateTime parseDateTime(String text);

    boolean isValid(String text);
}
