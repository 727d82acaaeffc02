package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.buildcache.node.config.file.model.model.CryptographicHashedValue;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link CryptographicHashedValue}.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "CryptographicHashedValue", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class HashedSecret implements CryptographicHashedValue {
    private final HexDigest hash;
    private final HexDigest salt;
    private final CryptographicHashedValue.Algorithm algorithm;

    HashedSecret(HexDigest hash, HexDigest salt, CryptographicHashedValue.Algorithm algorithm) {
        this.hash = hash;
        this.salt = salt;
        this.algorithm = algorithm;
    }

    @Override
    @JsonProperty(value = "hash", required = true)
    public HexDigest getHash() {
        return hash;
    }

    @Override
    @JsonProperty(value = "salt", required = true)
    public HexDigest getSalt() {
        return salt;
    }

    @Override
    @JsonProperty(value = "algorithm", required = true)
    public CryptographicHashedValue.Algorithm getAlgorithm() {
        return algorithm;
    }

    public final HashedSecret withHash(HexDigest value) {
        if (this.hash == value) {
            return this;
        }
        HexDigest newValue = Objects.requireNonNull(value, "hash");
        return new HashedSecret(newValue, this.salt, this.algorithm);
    }

    public final HashedSecret withSalt(HexDigest value) {
        if (this.salt == value) {
            return this;
        }
        HexDigest newValue = Objects.requireNonNull(value, "salt");
        return new HashedSecret(this.hash, newValue, this.algorithm);
    }

    public final HashedSecret withAlgorithm(CryptographicHashedValue.Algorithm value) {
        CryptographicHashedValue.Algorithm newValue = Objects.requireNonNull(value, "algorithm");
        if (this.algorithm == newValue) {
            return this;
        }
        return new HashedSecret(this.hash, this.salt, newValue);
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof HashedSecret && equalTo((HashedSecret) another);
    }

    private boolean equalTo(HashedSecret another) {
        return hash.equals(another.hash) && salt.equals(another.salt) && algorithm.equals(another.algorithm);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + hash.hashCode();
        h += (h << 5) + salt.hashCode();
        h += (h << 5) + algorithm.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper("CryptographicHashedValue")
                .omitNullValues()
                .add("hash", hash)
                .add("salt", salt)
                .add("algorithm", algorithm)
                .toString();
    }

    /**
     * Deprecated, do not use, this is for use by Jackson only
     */
    @Deprecated
    @JsonDeserialize
    @Generated(from = "CryptographicHashedValue", generator = "Immutables")
    static final class HashedSecretJson implements CryptographicHashedValue {
        @JsonIgnore @Nullable HexDigest hash;
        @JsonIgnore @Nullable HexDigest salt;
        @JsonIgnore @Nullable CryptographicHashedValue.Algorithm algorithm;

        @JsonProperty(value = "hash", required = true)
        public void setHash(HexDigest hash) {
            this.hash = hash;
        }

        @JsonProperty(value = "salt", required = true)
        public void setSalt(HexDigest salt) {
            this.salt = salt;
        }

        @JsonProperty(value = "algorithm", required = true)
        public void setAlgorithm(CryptographicHashedValue.Algorithm algorithm) {
            this.algorithm = algorithm;
        }

        @Override
        public HexDigest getHash() { throw new UnsupportedOperationException(); }
        @Override
        public HexDigest getSalt() { throw new UnsupportedOperationException(); }
        @Override
        public CryptographicHashedValue.Algorithm getAlgorithm() { throw new UnsupportedOperationException(); }
    }

    /**
     * Deprecated, do not use, this is for use by Jackson only
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static HashedSecret fromJson(HashedSecretJson json) {
        HashedSecretBuilder builder = HashedSecret.builder();
        if (json.hash != null) {
            builder.setHash(json.hash);
        }
        if (json.salt != null) {
            builder.setSalt(json.salt);
        }
        if (json.algorithm != null) {
            builder.setAlgorithm(json.algorithm);
        }
        return builder.build();
    }

    public static HashedSecret copyOf(CryptographicHashedValue instance) {
        if (instance instanceof HashedSecret) {
            return (HashedSecret) instance;
        } else {
            return builder()
                    .from(instance)
                    .build();
        }
    }

    public static HashedSecretBuilder builder() {
        return new HashedSecretBuilder();
    }

    /**
     * Builds instances of type {@link HashedSecret}; all attributes are required.
     */
    @Generated(from = "CryptographicHashedValue", generator = "Immutables")
    public static final class HashedSecretBuilder implements CryptographicHashedValue.Builder {
        private static final long INIT_BIT_HASH = 0x1L;
        private static final long INIT_BIT_SALT = 0x2L;
        private static final long INIT_BIT_ALGORITHM = 0x4L;
        // bits of required attributes that are not yet set
        private long initBits = 0x7L;
        private @Nullable HexDigest hash;
        private @Nullable HexDigest salt;
        private @Nullable CryptographicHashedValue.Algorithm algorithm;

        HashedSecretBuilder() {
        }

        @Override
        @CanIgnoreReturnValue
        public final HashedSecretBuilder from(CryptographicHashedValue instance) {
            Objects.requireNonNull(instance, "instance");
            setHash(instance.getHash());
            setSalt(instance.getSalt());
            setAlgorithm(instance.getAlgorithm());
            return this;
        }

        @JsonProperty(value = "hash", required = true)
        @CanIgnoreReturnValue
        public final HashedSecretBuilder setHash(HexDigest hash) {
            this.hash = Objects.requireNonNull(hash, "hash");
            initBits &= ~INIT_BIT_HASH;
            return this;
        }

        @JsonProperty(value = "salt", required = true)
        @CanIgnoreReturnValue
        public final HashedSecretBuilder setSalt(HexDigest salt) {
            this.salt = Objects.requireNonNull(salt, "salt");
            initBits &= ~INIT_BIT_SALT;
            return this;
        }

        @JsonProperty(value = "algorithm", required = true)
        @CanIgnoreReturnValue
        public final HashedSecretBuilder setAlgorithm(CryptographicHashedValue.Algorithm algorithm) {
            this.algorithm = Objects.requireNonNull(algorithm, "algorithm");
            initBits &= ~INIT_BIT_ALGORITHM;
            return this;
        }

        @CanIgnoreReturnValue
        public HashedSecretBuilder clear() {
            initBits = 0x7L;
            this.hash = null;
            this.salt = null;
            this.algorithm = null;
            return this;
        }

        public HashedSecret build() {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new HashedSecret(hash, salt, algorithm);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_HASH) != 0) attributes.add("hash");
            if ((initBits & INIT_BIT_SALT) != 0) attributes.add("salt");
            if ((initBits & INIT_BIT_ALGORITHM) != 0) attributes.add("algorithm");
            return "Cannot build CryptographicHashedValue, some of required attributes are not set " + attributes;
        }

        public BuildableValue buildValue() {
            return build();
        }
    }
}
