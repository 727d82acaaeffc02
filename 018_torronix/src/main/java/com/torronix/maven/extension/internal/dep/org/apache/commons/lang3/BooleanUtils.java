package com.torronix.maven.extension.internal.dep.org.apache.commons.lang3;

/**
 * Operations on boolean primitives and Boolean objects.
 *
 * <p>This class tries to handle {@code null} input gracefully.
 * An exception will generally not be thrown for a {@code null} input.
 * Each method documents its behaviour in more detail.</p>
 *
 *  <p>#ThreadSafe#</p>
 * @see Boolean
 */
public class BooleanUtils {
    /**
     * <p>Converts a Boolean to a boolean handling {@code null}
     * by returning {@code valueIfNull}.</p>
     *
     * @param bool  the boolean to convert
     * @param valueIfNull  the value to return if {@code bool} is {@code null}
     * @return {@code true} or {@code false}
     */
    public static boolean toBooleanDefaultIfNull(final Boolean bool, final boolean valueIfNull) {
        if (bool == null) {
            return valueIfNull;
        }
        // Auto-unboxing is safe here because the null case has already returned.
        return bool;
    }

    /**
     * <p>Checks if a {@code Boolean} value is {@code true},
     * handling {@code null} by returning {@code false}.</p>
     *
     * @param bool  the boolean to check, {@code null} returns {@code false}
     * @return {@code true} only if the input is non-null and true
     */
    public static boolean isTrue(final Boolean bool) {
        return Boolean.TRUE.equals(bool);
    }
}
