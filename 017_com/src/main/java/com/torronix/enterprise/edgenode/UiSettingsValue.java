package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.buildcache.node.config.file.model.model.UiSettings_1;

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
        from = "UiSettings_1",
        generator = "Immutables"
)
@ParametersAreNonnullByDefault
@CheckReturnValue
@SuppressFBWarnings
@Immutable
public final class UiSettingsValue implements UiSettings_1 {
    private final String username;
    private final String password;

    UiSettingsValue(
            String username,
            String password) {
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
    public String getPassword() {
        return password;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link UiSettings_1#getUsername() username} attribute.
     * An equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for username
     * @return A modified copy or the {@code this} object
     */
    public final UiSettingsValue withUsername(String value) {
        String newValue = Objects.requireNonNull(value, "username");
        if (this.username.equals(newValue)) {
            return this;
        }
        return new UiSettingsValue(newValue, this.password);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link UiSettings_1#getPassword() password} attribute.
     * An equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for password
     * @return A modified copy or the {@code this} object
     */
    public final UiSettingsValue withPassword(String value) {
        String newValue = Objects.requireNonNull(value, "password");
        if (this.password.equals(newValue)) {
            return this;
        }
        return new UiSettingsValue(this.username, newValue);
    }

    /**
     * This instance is equal to all instances of {@code UiSettingsValue} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof UiSettingsValue
                && equalTo((UiSettingsValue) another);
    }

    private boolean equalTo(UiSettingsValue another) {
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
     * Prints the immutable value {@code UiSettings_1} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper("UiSettings_1")
                .omitNullValues()
                .add("username", username)
                .add("password", "****")
                .toString();
    }

    /**
     * Utility type used to correctly read immutable object from JSON representation.
     * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
     */
    @Deprecated
    @JsonDeserialize
    @Generated(
            from = "UiSettings_1",
            generator = "Immutables"
    )
    static final class UiSettingsJson implements UiSettings_1 {
        @JsonIgnore
        @Nullable
        String username;
        @JsonIgnore
        @Nullable
        String password;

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
        public void setPassword(String password) {
            this.password = password;
        }

        @Override
        public String getUsername() { throw new UnsupportedOperationException(); }

        @Override
        public String getPassword() { throw new UnsupportedOperationException(); }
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
    static UiSettingsValue fromJson(UiSettingsJson json) {
        UiSettingsBuilder newInstance = UiSettingsValue.builder();
        if (json.username != null) {
            newInstance.setUsername(json.username);
        }
        if (json.password != null) {
            newInstance.setPassword(json.password);
        }
        return newInstance.build();
    }

    /**
     * Creates an immutable copy of a {@link UiSettings_1} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable UiSettings_1 instance
     */
    public static UiSettingsValue copyOf(UiSettings_1 instance) {
        if (instance instanceof UiSettingsValue) {
            return (UiSettingsValue) instance;
        }
        return UiSettingsValue.builder()
                .from(instance)
                .build();
    }

    /**
     * Creates a builder for {@link UiSettings_1 UiSettings_1}.
     * @return A new UiSettings_1 builder
     */
    public static UiSettingsBuilder builder() {
        return new UiSettingsBuilder();
    }

    /**
     * Builds instances of type {@link UiSettings_1 UiSettings_1}.
     *
     */
    @Generated(
            from = "UiSettings_1",
            generator = "Immutables"
    )
    public static final class UiSettingsBuilder implements UiSettings_1.PlainUiCredentialsBuilder {
        private static final long INIT_BIT_USERNAME = 0x1L;
        private static final long INIT_BIT_PASSWORD = 0x2L;
        private long initBits = 0x3L;

        private @Nullable String username;
        private @Nullable String password;

        UiSettingsBuilder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code UiSettings_1} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * A look-up based single-setter methods will be used to fill the values.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @Override
        @CanIgnoreReturnValue
        public final UiSettingsBuilder from(UiSettings_1 instance) {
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
        public final UiSettingsBuilder setUsername(String username) {
            this.username = Objects.requireNonNull(username, "username");
            initBits &= ~INIT_BIT_USERNAME;
            return this;
        }

        @JsonProperty(
                value = "password",
                required = true
        )
        @CanIgnoreReturnValue
        public final UiSettingsBuilder setPassword(String password) {
            this.password = Objects.requireNonNull(password, "password");
            initBits &= ~INIT_BIT_PASSWORD;
            return this;
        }

        /**
         * Clears the initialization state of this builder, such that it can be reused to build further instances.
         * @return {@code this} builder
         */
        @CanIgnoreReturnValue
        public UiSettingsBuilder clear() {
            initBits = 0x3L;
            username = null;
            password = null;
            return this;
        }

        /**
         * Builds a new {@link UiSettings_1 UiSettings_1}.
         * @return An immutable instance of UiSettings_1
         * @throws IllegalStateException if any required attributes are missing
         */
        public UiSettingsValue build() {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new UiSettingsValue(
                    username,
                    password);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_USERNAME) != 0) attributes.add("username");
            if ((initBits & INIT_BIT_PASSWORD) != 0) attributes.add("password");
            return "Cannot build UiSettings_1, some of required attributes are not set " + attributes;
        }

        public BuildableValue buildGeneric() {
            return build();
        }
    }

}
