package com.torronix.enterprise.edgenode;

import java.util.Locale;
import java.util.Objects;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

/**
 * A cache key that can be optionally namespaced and optionally associated with a project.
 * <p>
 * The full key is stored lower-cased; the namespace is the part before the first '/' character.
 */
public final class StoreKey {
    /**
     * Maximum namespace length checked by isValidKey.
     */
    public static final int MAX_NAMESPACE_LENGTH = 128;
    /**
     * Maximum name length, checked on the part after the separator rather than on the full key.
     */
    public static final int MAX_KEY_LENGTH = 128;

    private static final char SEPARATOR = '/';
    private static final char PREFIX_SEPARATOR = '-';

    /**
     * Always lower-cased with Locale.ROOT by create, so lookups are case-insensitive; asTrusted
     * and asUntrusted reuse it unchanged.
     */
    private final String fullKey;
    /**
     * Index of the first '/', or -1 when there is no namespace. A name can still contain further
     * '/' characters.
     */
    private final int separatorIndex;

    @Nullable
    private final Integer projectId;

    /**
     * Part of equals and hashCode, so a trusted key never equals its untrusted twin.
     */
    private final boolean trusted;

    private StoreKey(String fullKey, @Nullable Integer projectReference, boolean trusted) {
        this.fullKey = fullKey;
        this.separatorIndex = fullKey.indexOf(SEPARATOR);
        this.projectId = projectReference;
        this.trusted = trusted;
    }

    public static StoreKey of(String key) {
        return parse(key);
    }

    /**
     * Validates the result, whereas parseNamespaced performs no validation.
     */
    public static StoreKey ofNamespaced(@Nullable String namespace, String value) {
        requireKey(value);
        String fullKey = namespace == null ? value : namespace + SEPARATOR + value;
        return parse(fullKey);
    }

    /**
     * Null checks only; the result may fail isValid.
     */
    public static StoreKey parseNamespaced(@Nullable String namespace, String value) {
        requireKey(value);
        return create(namespace, value, null);
    }

    public static StoreKey parse(String key) {
        return parseWithProject(key, null);
    }

    /**
     * Throws IllegalArgumentException when the key or its namespace fails validation.
     */
    public static StoreKey parseWithProject(String key, Integer projectReference) {
        StoreKey storeKey = create(null, key, projectReference);
        if (!storeKey.isValid()) {
            throw new IllegalArgumentException("Cache key '" + key + "' is invalid");
        }
        return storeKey;
    }

    /**
     * Skips validation. Use only for keys that are already known to be valid.
     */
    public static StoreKey unchecked(String key) {
        return create(null, key, null);
    }

    /**
     * Attaches a project without validating the key.
     */
    public static StoreKey ofProject(String key, int projectReference) {
        return create(null, key, projectReference);
    }

    /**
     * Passing a namespace with a '/' in it moves the split point, because only the first '/'
     * counts.
     */
    public static StoreKey create(@Nullable String namespace, String key, @Nullable Integer projectReference) {
        requireKey(key);
        String fullKey = (namespace == null ? key : namespace + SEPARATOR + key);
        return new StoreKey(fullKey.toLowerCase(Locale.ROOT), projectReference, false);
    }

    /**
     * Validation is skipped here, but the trust flag is kept.
     */
    public StoreKey withProject(int projectReference) {
        return create(null, fullKey, projectReference).withTrust(trusted);
    }

    public StoreKey asTrusted() {
        return trusted ? this : new StoreKey(fullKey, projectId, true);
    }

    private StoreKey asUntrusted() {
        return trusted ? new StoreKey(fullKey, projectId, false) : this;
    }

    public StoreKey withTrust(boolean trusted) {
        return trusted ? asTrusted() : asUntrusted();
    }

    public boolean isTrusted() {
        return trusted;
    }

    /**
     * Returns empty on invalid input. A null key also gives empty, since requireKey throws
     * IllegalArgumentException.
     */
    public static Optional<StoreKey> tryParse(String key) {
        try {
            return Optional.of(parse(key));
        } catch (IllegalArgumentException e) {
            return Optional.empty();
        }
    }

    /**
     * Retrieves the simple name of this cache key, without a namespace.
     * For example, for a cache key A/B, B is returned.
     */
    public String getName() {
        return hasNamespace() ? fullKey.substring(separatorIndex + 1) : fullKey;
    }

    public Optional<Integer> getProjectId() {
        return Optional.ofNullable(projectId);
    }

    /**
     * Retrieves the namespace of this cache key.
     * For example, for a cache key A/B, A is returned.
     */
    @Nullable
    public String getNamespace() {
        return hasNamespace() ? fullKey.substring(0, separatorIndex) : null;
    }

    public boolean hasNamespace() {
        return separatorIndex != -1;
    }

    /**
     * Whether this cache key is associated with a project or not.
     */
    public boolean hasProject() {
        return projectId  != null;
    }

    /**
     * If {@link #hasNamespace()}, returns <code>namespace/name</code>, else {@link StoreKey#getName()}
     */
    public String getFullKey() {
        return fullKey;
    }

    /**
     * The full key, as the cache events carry it.
     */
    public String value() {
        return fullKey;
    }

    /**
     * Whether the cache key and its namespace pass key validation.
     */
    public boolean isValid() {
        return isValidKey(getNamespace(), getName());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StoreKey that = (StoreKey) o;
        return Objects.equals(fullKey, that.fullKey)
            && Objects.equals(this.projectId, that.projectId)
            && this.trusted == that.trusted;
    }

    @Override
    public int hashCode() {
        return Objects.hash(fullKey, projectId, trusted);
    }

    @Override
    public String toString() {
        return "StoreKey{"
            + "key='" + getName() + '\''
            + ", namespace='" + getNamespace() + '\''
            + ", project=" + this.projectId
            + ", trusted=" + trusted
            + '}';
    }

    /**
     * @return the name prefixed by namespace.
     * The namespace is truncated to 99 chars. Example: crazyLongNamespace-key
     */
    public String getPrefixedName() {
        if (hasNamespace()) {
            return StringUtils.left(getNamespace(), MAX_PREFIX_LENGTH) + PREFIX_SEPARATOR + getName();
        }
        return getName();
    }

    static final int MAX_PREFIX_LENGTH = 99;

    /**
     * Blank or overlong values fail before the character check runs.
     */
    private static boolean isValidKey(@Nullable String namespace, String value) {
        if (value.isBlank() || value.length() > MAX_KEY_LENGTH) {
            return false;
        }
        if (namespace != null) {
            if (namespace.isBlank() || namespace.length() > MAX_NAMESPACE_LENGTH) {
                return false;
            }
            if (!StoreKeyValidator.isValidNamespace(namespace)) {
                return false;
            }
        }
        return StoreKeyValidator.isValid(value);
    }

    /**
     * Throws IllegalArgumentException rather than NullPointerException, so tryParse also turns a
     * null key into an empty result.
     */
    private static void requireKey(@Nullable String key) {
        if (key == null) {
            throw new IllegalArgumentException("key cannot be null");
        }
    }

}
