package com.torronix.enterprise.testselection.common.model.api.v2;

import com.torronix.enterprise.testselection.common.model.api.base.FileHash;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonIgnore;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.immutables.value.Generated;

@Generated(
        from = "FileInput_2",
        generator = "Immutables")
@SuppressFBWarnings
public final class ImmutableFileInput_2
        implements FileInput_2 {
    private final InputType_2 inputType;
    private final FileHash hash;
    private final InputLocation inputLocation;

    private ImmutableFileInput_2() {
        this.inputType = null;
        this.hash = null;
        this.inputLocation = null;
    }

    private ImmutableFileInput_2(InputType_2 inputType, FileHash hash, InputLocation inputLocation) {
        this.inputType = Objects.requireNonNull(inputType, "inputType");
        this.hash = Objects.requireNonNull(hash, "hash");
        this.inputLocation = Objects.requireNonNull(inputLocation, "inputLocation");
    }

    private ImmutableFileInput_2(Builder builder) {
        this.inputType = builder.inputType;
        this.hash = builder.hash;
        this.inputLocation = builder.inputLocation;
    }

    /**
     * @return The value of the {@code inputType} attribute
     */
    @JsonProperty(value = "inputType", required = true)
    @Override
    public InputType_2 getInputType() {
        return inputType;
    }

    /**
     * @return The value of the {@code hash} attribute
     */
    @JsonProperty(value = "hash", required = true)
    @Override
    public FileHash getHash() {
        return hash;
    }

    /**
     * @return The value of the {@code inputLocation} attribute
     */
    @JsonProperty(value = "inputLocation", required = true)
    @Override
    public InputLocation getInputLocation() {
        return inputLocation;
    }

    /**
     * This instance is equal to all instances of {@code ImmutableFileInput_2} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        return another instanceof ImmutableFileInput_2
                && equalsByValue((ImmutableFileInput_2) another);
    }

    private boolean equalsByValue(ImmutableFileInput_2 another) {
        return inputType.equals(another.inputType)
                && hash.equals(another.hash)
                && inputLocation.equals(another.inputLocation);
    }

    /**
     * Computes a hash code from attributes: {@code inputType}, {@code hash}, {@code inputLocation}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + inputType.hashCode();
        h += (h << 5) + hash.hashCode();
        h += (h << 5) + inputLocation.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code FileInput_2} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "FileInput_2{"
                + "inputType=" + inputType
                + ", hash=" + hash
                + ", inputLocation=" + inputLocation
                + "}";
    }

    /**
     * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em> binding
     */
    @Deprecated
    @JsonDeserialize
    @Generated(
            from = "FileInput_2",
            generator = "Immutables")
    static final class Json
            implements FileInput_2 {
        @JsonIgnore InputType_2 _inputType;
        @JsonIgnore FileHash _hash;
        @JsonIgnore InputLocation _inputLocation;

        /**
         * @param inputType input kind
         */
        @JsonProperty(value = "inputType", required = true)
        public void setInputType(InputType_2 inputType) {
            this._inputType = inputType;
        }

        /**
         * @param hash input hash
         */
        @JsonProperty(value = "hash", required = true)
        public void setHash(FileHash hash) {
            this._hash = hash;
        }

        /**
         * @param inputLocation input location
         */
        @JsonProperty(value = "inputLocation", required = true)
        public void setInputLocation(InputLocation inputLocation) {
            this._inputLocation = inputLocation;
        }

        /**
         * @return The value of the {@code inputType} attribute
         */
        @Override
        public InputType_2 getInputType() { throw new UnsupportedOperationException(); }

        /**
         * @return The value of the {@code hash} attribute
         */
        @Override
        public FileHash getHash() { throw new UnsupportedOperationException(); }

        /**
         * @return The value of the {@code inputLocation} attribute
         */
        @Override
        public InputLocation getInputLocation() { throw new UnsupportedOperationException(); }
    }

    /**
     * <em>Jackson</em> uses this constructor for deserialization.
     * Requires all properties and check for ability to set them.
     * @param json JSON-sourced abstract immutable representation
     * @return A new immutable instance
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ImmutableFileInput_2 fromJson(Json json) {
        Builder builder = ImmutableFileInput_2.builder();
        if (json._inputType != null) {
            builder.inputType(json._inputType);
        }
        if (json._hash != null) {
            builder.hash(json._hash);
        }
        if (json._inputLocation != null) {
            builder.inputLocation(json._inputLocation);
        }
        return (ImmutableFileInput_2) builder.build();
    }

    public static FileInput_2 of(InputType_2 inputType, FileHash hash, InputLocation inputLocation) {
        return new ImmutableFileInput_2(inputType, hash, inputLocation);
    }

    /**
     * Creates a builder for {@link FileInput_2 FileInput_2}.
     * <pre>
     * ImmutableFileInput_2.builder()
     *    .inputType(InputType_2) // required {@link FileInput_2#getInputType() inputType}
     *    .hash(FileHash) // required {@link FileInput_2#getHash() hash}
     *    .inputLocation(InputLocation) // required {@link FileInput_2#getInputLocation() inputLocation}
     *    .build();
     * </pre>
     * @return A new FileInput_2 builder
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builds instances of type {@link FileInput_2 FileInput_2}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(
            from = "FileInput_2",
            generator = "Immutables")
    public static final class Builder {
        private static final long INIT_BIT_INPUT_TYPE = 0x1L;
        private static final long INIT_BIT_HASH = 0x2L;
        private static final long INIT_BIT_INPUT_LOCATION = 0x4L;
        private long initBits = 0x7L;

        private InputType_2 inputType;
        private FileHash hash;
        private InputLocation inputLocation;

        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code FileInput_2} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder from(FileInput_2 instance) {
            Objects.requireNonNull(instance, "instance");
            inputType(instance.getInputType());
            hash(instance.getHash());
            inputLocation(instance.getInputLocation());
            return this;
        }

        /**
         * Initializes the value for the {@link FileInput_2#getInputType() inputType} attribute.
         * @param inputType The value for inputType
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty(value = "inputType", required = true)
        public final Builder inputType(InputType_2 inputType) {
            this.inputType = Objects.requireNonNull(inputType, "inputType");
            initBits &= ~INIT_BIT_INPUT_TYPE;
            return this;
        }

        /**
         * Initializes the value for the {@link FileInput_2#getHash() hash} attribute.
         * @param hash The value for hash
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty(value = "hash", required = true)
        public final Builder hash(FileHash hash) {
            this.hash = Objects.requireNonNull(hash, "hash");
            initBits &= ~INIT_BIT_HASH;
            return this;
        }

        /**
         * Initializes the value for the {@link FileInput_2#getInputLocation() inputLocation} attribute.
         * @param inputLocation The value for inputLocation
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty(value = "inputLocation", required = true)
        public final Builder inputLocation(InputLocation inputLocation) {
            this.inputLocation = Objects.requireNonNull(inputLocation, "inputLocation");
            initBits &= ~INIT_BIT_INPUT_LOCATION;
            return this;
        }

        /**
         * Builds a new {@link ImmutableFileInput_2 ImmutableFileInput_2}.
         * @return An immutable instance of FileInput_2
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        public FileInput_2 build() {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new ImmutableFileInput_2(this);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_INPUT_TYPE) != 0) attributes.add("inputType");
            if ((initBits & INIT_BIT_HASH) != 0) attributes.add("hash");
            if ((initBits & INIT_BIT_INPUT_LOCATION) != 0) attributes.add("inputLocation");
            return "Cannot build FileInput_2, some of required attributes are not set " + attributes;
        }
    }
}
