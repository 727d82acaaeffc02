/*
 * Immutable cache key: a lowercased string, split at its first '/' into namespace and value, plus
 * an optional project number that takes part in equality. of, ofKey, ofNamespaced and ofProject
 * reject invalid keys with IllegalArgumentException. create, ofNamespacedValidated and the
 * unchecked variants accept any non-null string. Valid means a value of 1 to 128 characters from
 * 0-9 and a-z and, if present, a namespace of 1 to 128 characters that may also contain '-'.
 */
package com.torronix.enterprise.ratpack.filestore.api;

import com.torronix.enterprise.buildcachenode.Nullable;

import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Predicate;

import org.apache.commons.lang3.StringUtils;

public final class StoreKey {

    public static final int MAX_VALUE_LENGTH = 128;
    public static final int MAX_NAMESPACE_LENGTH = 128;

    /**
     * toPrefixedName cuts the namespace to this many characters.
     */
    static final int MAX_PREFIX_LENGTH = 99;
    private static final char NAMESPACE_SEPARATOR = '/';
    private static final String PREFIX_SEPARATOR = "-";

    private final String key;
    /**
     * Index of the first '/', or -1 when there is no namespace; computed once because key never
     * changes.
     */
    private final int separatorIndex; // depends on key
    /**
     * Null when there is no project. Because equals and hashCode include it, the same key string
     * with and without a project gives two unequal keys.
     */
    @Nullable
    private final Integer projectReference;

    private StoreKey(String key, @Nullable Integer projectReference) {
        this.key = key;
        this.separatorIndex = key.indexOf(NAMESPACE_SEPARATOR);
        this.projectReference = projectReference;
    }

    public static StoreKey of(String key) {
        return ofKey(key);
    }

    public static StoreKey ofNamespaced(@Nullable String namespace, String value) {
        requireKey(value);
        // Only the value is checked for null here; ofKey validates the joined string.
        return ofKey(namespace == null ? value : namespace + "/" + value);
    }

    public static StoreKey ofNamespacedValidated(@Nullable String namespace, String value) {
        requireKey(value);
        // Joins the parts through create, which does not run isValid.
        return create(namespace, value, null);
    }

    public static StoreKey ofKey(String key) {
        return ofProject(key, (Integer) null);
    }

    /**
     * create lowercases before isValid runs, so 'AB12' is accepted and stored as 'ab12'.
     */
    public static StoreKey ofProject(String key, Integer project) {
        var value = create(null, key, project);
        if (!value.isValid()) {
            throw new IllegalArgumentException("Cache key '" + key + "' is invalid");
        }
        return value;
    }

    public static StoreKey ofUnchecked(String key) {
        return create(null, key, null);
    }

    public static StoreKey ofProjectUnchecked(String key, int project) {
        return create(null, key, project);
    }

    public static StoreKey create(@Nullable String namespace, String key, @Nullable Integer project) {
        requireKey(key);
        var fullKey = namespace == null ? key : namespace + "/" + key;
        // Locale.ROOT keeps lowercasing the same whatever the default locale is.
        return new StoreKey(fullKey.toLowerCase(Locale.ROOT), project);
    }

    public StoreKey withProject(int project) {
        // Passes the full key, so the namespace is kept. The result is not revalidated.
        return create(null, this.key, project);
    }

    /**
     * Empty for any key that ofKey rejects, including null, because requireKey also throws
     * IllegalArgumentException.
     */
    public static Optional<StoreKey> tryOf(String key) {
        try {
            return Optional.of(ofKey(key));
        } catch (IllegalArgumentException e) {
            return Optional.empty();
        }
    }

    public String getValue() {
        // Example: 'ns/abc' gives 'abc'; 'abc' gives the whole key.
        return hasNamespace() ? key.substring(separatorIndex + 1) : key;
    }

    public Optional<Integer> getProjectReference() {
        return Optional.ofNullable(this.projectReference);
    }

    @Nullable
    public String getNamespace() {
        // Example: for key '/abc' this returns an empty string, which isValidParts rejects as
        // blank.
        return hasNamespace() ? key.substring(0, separatorIndex) : null;
    }

    public boolean hasNamespace() {
        return separatorIndex != -1;
    }

    public boolean hasProjectReference() {
        return this.projectReference != null;
    }

    public String getKey() {
        return key;
    }

    public boolean isValid() {
        return isValidParts(getNamespace(), getValue());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        StoreKey cacheKey = (StoreKey) o;
        return Objects.equals(key, cacheKey.key) && Objects.equals(projectReference, cacheKey.projectReference);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, projectReference);
    }

    @Override
    public String toString() {
        return "StoreKey{" +
            "key='" + getValue() + '\'' +
            ", namespace='" + getNamespace() + '\'' +
            ", project=" + projectReference +
            '}';
    }

    public String toPrefixedName() {
        // Example: namespace 'ns' and value 'abc' give 'ns-abc'. A 120-character namespace is
        // first cut to 99 characters.
        return hasNamespace() ? StringUtils.left(getNamespace(), MAX_PREFIX_LENGTH) + PREFIX_SEPARATOR + getValue() : getValue();
    }

    private static boolean isValidParts(@Nullable String namespace, String value) {
        if (value.isBlank() || value.length() > MAX_VALUE_LENGTH) {
            return false;
        }
        if (namespace != null) {
            if (namespace.isBlank() || namespace.length() > MAX_NAMESPACE_LENGTH) {
                return false;
            }
            if (!allMatch(namespace, c -> isValidCharacter(c) || c == PREFIX_SEPARATOR.charAt(0))) {
                return false;
            }
        }
        return allMatch(value, StoreKey::isValidCharacter);
    }

    private static void requireKey(String key) {
        if (key == null) {
            throw new IllegalArgumentException("key cannot be null");
        }
    }

    private static boolean allMatch(String value, Predicate<Character> isValidCharacter) {
        for (char c : value.toCharArray()) {
            if (!isValidCharacter.test(c)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isValidCharacter(char c) {
        return c >= '0' && c <= '9'
            || c >= 'a' && c <= 'z';
    }

}
