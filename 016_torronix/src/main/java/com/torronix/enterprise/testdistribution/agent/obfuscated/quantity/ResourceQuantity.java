/*
 * Parses strings such as "2Gi" or "250m" into an exact BigDecimal and keeps it normalized, so
 * numerically equal amounts are equal and hash alike. parse first tries the text as a plain
 * number, and otherwise strips a known suffix and scales the rest through a Multiplier. Every
 * constructor rejects values above Long.MAX_VALUE and strips trailing zeros. Failures are thrown
 * as ResourceQuantityException with type MALFORMED or TOO_LARGE.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.quantity;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.torronix.enterprise.testdistribution.agent.obfuscated.quantity.ResourceQuantityException.ErrorType;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class ResourceQuantity implements Comparable {

    /**
     * parseDecimal scans this table in order, and only when the whole string failed as a plain
     * number. For example, "2Gi" gives 2 * 2^30 = 2147483648.
     */
    private static final List<Multiplier> suffixes = Arrays.asList(
        // Binary Suffixes
        Multiplier.of("Ki", 2, 10), // 2^10 1024
        Multiplier.of("Mi", 2, 20), // 2^20 1048576
        Multiplier.of("Gi", 2, 30), // 2^30 1073741824
        Multiplier.of("Ti", 2, 40), // 2^40 1099511627776
        Multiplier.of("Pi", 2, 50), // 2^50 1125899906842624
        Multiplier.of("Ei", 2, 60), // 2^60 1152921504606846976
        // Decimal Exponential Suffixes
        Multiplier.of("n", 10, -9), // 10^-9
        Multiplier.of("u", 10, -6), // 10^-6
        Multiplier.of("m", 10, -3), // 10^-3
        // Decimal SI Suffixes
        Multiplier.of("k", 10, 3), // 10^3
        Multiplier.of("M", 10, 6), // 10^6
        Multiplier.of("G", 10, 9), // 10^9
        Multiplier.of("T", 10, 12), // 10^12
        Multiplier.of("P", 10, 15), // 10^15
        Multiplier.of("E", 10, 18) // 10^18
    );
    /**
     * After normalize the scale is never negative and there are no trailing fractional zeros, so
     * each amount has exactly one representation.
     */
    private final BigDecimal value;

    private static BigDecimal parseDecimal(String resourceQuantity) {
        if (resourceQuantity.isEmpty()) {
            throw ErrorType.MALFORMED.toException();
        }


        try {
            // Plain and exponent forms such as "-4" or "1e3" succeed here and never reach the
            // suffix loop.
            return new BigDecimal(resourceQuantity);
        } catch (NumberFormatException e) {
            for (Multiplier multiplier : suffixes) {
                if (resourceQuantity.endsWith(multiplier.suffix)) {
                    String target = resourceQuantity.substring(0, resourceQuantity.length() - multiplier.suffix.length());

                    BigDecimal number;
                    try {
                        number = new BigDecimal(target);
                    } catch (NumberFormatException e1) {
                        // A prefix that is not a number, such as the "x" in "xk", moves on to the
                        // next suffix instead of failing at once.
                        continue;
                    }

                    // a number in exponent notation may not carry a suffix as well
                    if (target.toLowerCase(Locale.ROOT).contains("e")) {
                        throw ErrorType.MALFORMED.toException();
                    }

                    // Example: "1.5Ki" gives 1.5 * 1024 = 1536.0, which the constructor normalizes
                    // to 1536.
                    return multiplier.apply(number);
                }
            }
            // Reached when no suffix matched, or when every matching suffix left a non-numeric
            // prefix, as in "12Q".
            throw ErrorType.MALFORMED.toException();
        }
    }

    @JsonCreator
    public ResourceQuantity(BigDecimal value) {
        // Only the upper bound is checked, and the comparison is numeric. "8Ei" = 2^63 exceeds
        // Long.MAX_VALUE and is rejected, while "7Ei" = 8070450532247928832 passes.
        if (value.compareTo(BigDecimal.valueOf(Long.MAX_VALUE)) > 0) {
            throw ErrorType.TOO_LARGE.toException();
        }
        this.value = normalize(value);
    }

    private static BigDecimal normalize(BigDecimal value) {
        // Trailing zeros are stripped and a negative scale raised to 0, so whole numbers such as 100
        // keep scale 0 instead of becoming 1E+2.
        BigDecimal stripped = value.stripTrailingZeros();
        return stripped.scale() < 0 ? stripped.setScale(0) : stripped;
    }

    public ResourceQuantity(long quantity) {
        this(BigDecimal.valueOf(quantity));
    }

    /**
     * BigDecimal.valueOf goes through Double.toString, so 0.1 is stored as 0.1 rather than its
     * full binary expansion.
     */
    public ResourceQuantity(double quantity) {
        this(BigDecimal.valueOf(quantity));
    }

    @JsonCreator
    public static ResourceQuantity parse(String resourceQuantity) {
        return new ResourceQuantity(parseDecimal(resourceQuantity));
    }

    /**
     * Serializes the normalized number, so "2Gi" is written back as 2147483648, not in suffix
     * form.
     */
    @JsonValue
    public BigDecimal getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ResourceQuantity)) {
            return false;
        }
        ResourceQuantity that = (ResourceQuantity) o;
        // BigDecimal.equals also compares scale, so without normalize the values 1.0 and 1 would
        // count as different.
        return value.equals(that.value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    public int compareQuantity(ResourceQuantity o) {
        return value.compareTo(o.value);
    }

    public boolean isPositive() {
        return value.compareTo(BigDecimal.ZERO) > 0;
    }

    public boolean isZero() {
        // Works only because normalize turns every zero into scale 0, which is how BigDecimal.ZERO
        // is stored.
        return value.equals(BigDecimal.ZERO);
    }

    public boolean isNegative() {
        return value.compareTo(BigDecimal.ZERO) < 0;
    }

    public boolean isWhole() {
        // Since scale is never negative after normalize, this is true exactly for integers: 2.0 is
        // whole, and 1.5 is not.
        return value.scale() <= 0;
    }

    @Override
    public String toString() {
        // toPlainString avoids exponent form, so "1n" prints as 0.000000001 and not as 1E-9.
        return "ResourceQuantity{" + value.toPlainString() + '}';
    }

    @Override
    public int compareTo(Object o) {
        // Comparable is raw here, so comparing with any other type throws ClassCastException from
        // the cast.
        return compareQuantity((ResourceQuantity)o);
    }

    private abstract static class Multiplier {

        final String suffix;

        abstract BigDecimal apply(BigDecimal number);

        Multiplier(String suffix) {
            this.suffix = suffix;
        }

        /**
         * Base 10 gets a decimal-point shift; any other base gets a power computed once up front.
         */
        static Multiplier of(String suffix, int base, int exponent) {
            if (base == 10) {
                return new PowerOfTenMultiplier(suffix, exponent);
            } else {
                return new PowerMultiplier(suffix, base, exponent);
            }
        }
    }

    private static final class PowerOfTenMultiplier extends Multiplier {

        private final int exponent;

        PowerOfTenMultiplier(String suffix, int exponent) {
            super(suffix);
            this.exponent = exponent;
        }

        @Override
        public BigDecimal apply(BigDecimal number) {
            // Only the scale changes, so results stay exact for negative exponents too: 250 with
            // "m" becomes 0.250.
            return number.scaleByPowerOfTen(exponent);
        }
    }

    private static final class PowerMultiplier extends Multiplier {

        final BigDecimal x;

        PowerMultiplier(String suffix, int base, int exponent) {
            super(suffix);
            // Computed once when the table is built. For example, "Gi" holds 1073741824.
            this.x = BigDecimal.valueOf(base).pow(exponent);
        }

        @Override
        public BigDecimal apply(BigDecimal number) {
            return number.multiply(x);
        }
    }

}
