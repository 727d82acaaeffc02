/*
 * Base for RFC 3339 implementations, with a shared check that rejects more than nine
 * fractional-second digits, the nanosecond limit of java.time.
 */
package com.bellanix.time;

import java.time.DateTimeException;

public abstract class AbstractRfc3339 implements Rfc3339
{
    public static final int MAX_FRACTION_DIGITS = 9;

    protected void assertMaxFractionDigits(int fractionDigits)
    {
        // Only the upper bound is checked, so zero or negative counts pass.
        if (fractionDigits > MAX_FRACTION_DIGITS)
        {
            throw new DateTimeException("Maximum supported number of fraction digits in second is " + MAX_FRACTION_DIGITS + ", got " + fractionDigits);
        }
    }
}
