/*
 * Parses Kubernetes-style quantity text into an exact BigDecimal. The regex splits the text into a
 * decimal number and an optional suffix. That suffix is either a decimal exponent, applied by
 * shifting the scale, or a unit whose multiplier comes from the table. The result must fit within
 * the signed 64-bit range.
 */
package com.torronix.enterprise.buildcachenode;

import java.math.BigDecimal;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A Kubernetes quantity: a decimal number with an optional binary (Ki..Ei), decimal (n..E) or
 * exponent (e.g. e3) suffix, e.g. "400M" or "2Ti".
 */
public final class Quantity {

    /**
     * Group 1 is the number and group 2 the suffix. A bare 'e' or an unknown letter does not
     * match, so any suffix that is present is either an exponent or a table key.
     */
    private static final Pattern FORMAT = Pattern.compile("([+-]?(?:\\d+(?:\\.\\d*)?|\\.\\d+))([eE][+-]?\\d+|[KMGTPE]i|[numkMGTPE])?");
    private static final BigDecimal MAX = BigDecimal.valueOf(Long.MAX_VALUE);
    /**
     * Binary units are powers of two (Ki = 1024) and decimal units are powers of ten; 'm' is milli
     * and 'M' is mega.
     */
    private static final Map<String, BigDecimal> SUFFIXES = Map.ofEntries(
        Map.entry("Ki", BigDecimal.valueOf(2).pow(10)),
        Map.entry("Mi", BigDecimal.valueOf(2).pow(20)),
        Map.entry("Gi", BigDecimal.valueOf(2).pow(30)),
        Map.entry("Ti", BigDecimal.valueOf(2).pow(40)),
        Map.entry("Pi", BigDecimal.valueOf(2).pow(50)),
        Map.entry("Ei", BigDecimal.valueOf(2).pow(60)),
        Map.entry("n", BigDecimal.ONE.scaleByPowerOfTen(-9)),
        Map.entry("u", BigDecimal.ONE.scaleByPowerOfTen(-6)),
        Map.entry("m", BigDecimal.ONE.scaleByPowerOfTen(-3)),
        Map.entry("k", BigDecimal.ONE.scaleByPowerOfTen(3)),
        Map.entry("M", BigDecimal.ONE.scaleByPowerOfTen(6)),
        Map.entry("G", BigDecimal.ONE.scaleByPowerOfTen(9)),
        Map.entry("T", BigDecimal.ONE.scaleByPowerOfTen(12)),
        Map.entry("P", BigDecimal.ONE.scaleByPowerOfTen(15)),
        Map.entry("E", BigDecimal.ONE.scaleByPowerOfTen(18))
    );

    private final BigDecimal quantity;

    private Quantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    /**
     * Throws MALFORMED for text that is not a quantity and TOO_LARGE for values beyond 2^63-1.
     */
    public static Quantity parse(String value) {
        Matcher matcher = FORMAT.matcher(value);
        if (!matcher.matches()) {
            throw new QuantityException(QuantityException.Kind.MALFORMED, value);
        }
        BigDecimal number = new BigDecimal(matcher.group(1));
        String suffix = matcher.group(2);
        BigDecimal result;
        if (suffix == null) {
            result = number;
        } else if (Character.toLowerCase(suffix.charAt(0)) == 'e' && suffix.length() > 1 && !SUFFIXES.containsKey(suffix)) {
            try {
                // Reached for exponent suffixes such as 'e3' or 'E-2', while 'E' alone and 'Ei'
                // are table units. For example '1.5e3' becomes 1500. An exponent outside int
                // range, or a scale overflow, counts as too large.
                result = number.scaleByPowerOfTen(Integer.parseInt(suffix.substring(1)));
            } catch (NumberFormatException | ArithmeticException e) {
                throw new QuantityException(QuantityException.Kind.TOO_LARGE, value);
            }
        } else {
            // For example '400M' is 400 × 10^6 = 400000000, and '2Ti' is 2 × 2^40 = 2199023255552.
            result = number.multiply(SUFFIXES.get(suffix));
        }
        // The absolute value is checked, so the bound applies on both sides. Fractions such as
        // '100m' = 0.1 still pass.
        if (result.abs().compareTo(MAX) > 0) {
            throw new QuantityException(QuantityException.Kind.TOO_LARGE, value);
        }
        return new Quantity(result);
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public boolean isPositive() {
        return quantity.signum() > 0;
    }

    public boolean isZero() {
        return quantity.signum() == 0;
    }

    /**
     * Trailing zeros are ignored: '1.50' has a fraction (1.5), while '400M', with scale -8 once
     * stripped, has none.
     */
    public boolean hasFraction() {
        return quantity.stripTrailingZeros().scale() > 0;
    }

}
