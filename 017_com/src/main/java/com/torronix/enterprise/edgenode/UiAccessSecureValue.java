package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.buildcache.node.config.file.model.model.Sha256HashedSecretString;
import com.torronix.buildcache.node.config.file.model.model.UiAccessSecure;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(
        from = "UiAccessSecure",
        generator = "Immutables"
)
@ParametersAreNonnullByDefault
@CheckReturnValue
@SuppressFBWarnings
@Immutable
public final class UiAccessSecureValue implements UiAccessSecure {
    private final String username;
    private final Sha256HashedSecretString password;

    UiAccessSecureValue(
            String username,
            Sha256HashedSecretString password) {
        this.username = username;
        this.password = password;
    }

    /**
     * @return The value of the {@code username} attribute
     */
    @JsonProperty(
            value = "username",
            required = true
    )
    @Override
    public String getUsername() {
        return username;
    }

    @JsonProperty(
            value = "password",
            required = true
    )
    @Override
    public Sha256HashedSecretString getPassword() {
        return password;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link UiAccessSecure#getUsername() username} attribute.
     * An equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for username
     * @return A modified copy or the {@code this} object
     */
    public final UiAccessSecureValue withUsername(String value) {
        String newValue = Objects.requireNonNull(value, "username");
        if (this.username.equals(newValue)) {
            return this;
        }
        return new UiAccessSecureValue(newValue, this.password);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link UiAccessSecure#getPassword() password} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for password
     * @return A modified copy or the {@code this} object
     */
    public final UiAccessSecureValue withPassword(Sha256HashedSecretString value) {
        if (this.password == value) {
            return this;
        }
        Sha256HashedSecretString newValue = Objects.requireNonNull(value, "password");
        return new UiAccessSecureValue(this.username, newValue);
    }

    /**
     * This instance is equal to all instances of {@code UiAccessSecureValue} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof UiAccessSecureValue
                && equalTo((UiAccessSecureValue) another);
    }

    private boolean equalTo(UiAccessSecureValue another) {
        return username.equals(another.username)
                && password.equals(another.password);
    }

    /**
     * Computes a hash code from attributes: {@code username}, {@code password}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + username.hashCode();
        h += (h << 5) + password.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code UiAccessSecure} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper("UiAccessSecure")
                .omitNullValues()
                .add("username", username)
                .add("password", password)
                .toString();
    }

    /**
     * Utility type used to correctly read immutable object from JSON representation.
     * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
     */
    @Deprecated
    @JsonDeserialize
    @JsonTypeInfo(
            use = JsonTypeInfo.Id.NONE
    )
    @Generated(
            from = "UiAccessSecure",
            generator = "Immutables"
    )
    static final class UiAccessSecureJson implements UiAccessSecure {
        @JsonIgnore
        @Nullable
        String username;
        @JsonIgnore
        @Nullable
        Sha256HashedSecretString password;

        @JsonProperty(
                value = "username",
                required = true
        )
        public void setUsername(String username) {
            this.username = username;
        }

        @JsonProperty(
                value = "password",
                required = true
        )
        public void setPassword(Sha256HashedSecretString password) {
            this.password = password;
        }

        @Override
        public String getUsername() { throw new UnsupportedOperationException(); }

        @Override
        public Sha256HashedSecretString getPassword() { throw new UnsupportedOperationException(); }
    }

    /**
     * @param json A JSON-bindable data structure
     * @return An immutable value type
     * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
     */
    @Deprecated
    @JsonCreator(
            mode = JsonCreator.Mode.DELEGATING
    )
    static UiAccessSecureValue fromJson(UiAccessSecureJson json) {
        UiAccessSecureBuilder newInstance = UiAccessSecureValue.builder();
        if (json.username != null) {
            newInstance.setUsername(json.username);
        }
        if (json.password != null) {
            newInstance.setPassword(json.password);
        }
        return newInstance.build();
    }

    /**
     * Creates an immutable copy of a {@link UiAccessSecure} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable UiAccessSecure instance
     */
    public static UiAccessSecureValue copyOf(UiAccessSecure instance) {
        if (instance instanceof UiAccessSecureValue) {
            return (UiAccessSecureValue) instance;
        }
        return UiAccessSecureValue.builder()
                .from(instance)
                .build();
    }

    /**
     * Creates a builder for {@link UiAccessSecure UiAccessSecure}.
     * @return A new UiAccessSecure builder
     */
    public static UiAccessSecureBuilder builder() {
        return new UiAccessSecureBuilder();
    }

    /**
     * Builds instances of type {@link UiAccessSecure UiAccessSecure}.
     *
     */
    @Generated(
            from = "UiAccessSecure",
            generator = "Immutables"
    )
    public static final class UiAccessSecureBuilder implements UiAccessSecure.UiAccessSecureBuilder {
        private static final long INIT_BIT_USERNAME = 0x1L;
        private static final long INIT_BIT_PASSWORD = 0x2L;
        private long initBits = 0x3L;

        private @Nullable String username;
        private @Nullable Sha256HashedSecretString password;

        UiAccessSecureBuilder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code UiAccessSecure} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * A look-up based single-setter methods will be used to fill the values.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @Override
        @CanIgnoreReturnValue
        public final UiAccessSecureBuilder from(UiAccessSecure instance) {
            Objects.requireNonNull(instance, "instance");
            setUsername(instance.getUsername());
            setPassword(instance.getPassword());
            return this;
        }

        @JsonProperty(
                value = "username",
                required = true
        )
        @CanIgnoreReturnValue
        public final UiAccessSecureBuilder setUsername(String username) {
            this.username = Objects.requireNonNull(username, "username");
            initBits &= ~INIT_BIT_USERNAME;
            return this;
        }

        @JsonProperty(
                value = "password",
                required = true
        )
        @CanIgnoreReturnValue
        public final UiAccessSecureBuilder setPassword(Sha256HashedSecretString password) {
            this.password = Objects.requireNonNull(password, "password");
            initBits &= ~INIT_BIT_PASSWORD;
            return this;
        }

        /**
         * Clears the initialization state of this builder, such that it can be reused to build further instances.
         * @return {@code this} builder
         */
        @CanIgnoreReturnValue
        public UiAccessSecureBuilder clear() {
            initBits = 0x3L;
            username = null;
            password = null;
            return this;
        }

        /**
         * Builds a new {@link UiAccessSecure UiAccessSecure}.
         * @return An immutable instance of UiAccessSecure
         * @throws IllegalStateException if any required attributes are missing
         */
        public UiAccessSecureValue build() {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new UiAccessSecureValue(
                    username,
                    password);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_USERNAME) != 0) attributes.add("username");
            if ((initBits & INIT_BIT_PASSWORD) != 0) attributes.add("password");
            return "Cannot build UiAccessSecure, some of required attributes are not set " + attributes;
        }

        public BuildableValue buildGeneric() {
            return build();
        }
    }

}
