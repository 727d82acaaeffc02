package com.torronix.enterprise.testselection.common.model.api.base;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonIgnore;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.immutables.value.Generated;

@SuppressFBWarnings
@Generated(from = "PartialCoverageData", generator = "Immutables")
public final class ImmutablePartialCoverageData implements PartialCoverageData {

    private final PublicBuildId buildId;
    private final byte[] coverageData;

    private ImmutablePartialCoverageData() {
        this.buildId = null;
        this.coverageData = null;
    }

    private ImmutablePartialCoverageData(PublicBuildId buildId, byte[] coverageData) {
        this.buildId = Objects.requireNonNull(buildId, "buildId");
        this.coverageData = coverageData.clone();
    }

    private ImmutablePartialCoverageData(Builder builder) {
        this.buildId = builder.buildId;
        this.coverageData = builder.coverageData;
    }

    /**
     * The build identifier of the partial coverage data
     */
    @JsonProperty(value = "buildId", required = true)
    @Override
    public PublicBuildId getBuildId() {
        return buildId;
    }

    /**
     * The encoded partial coverage data
     * @return A new {@code byte[]} value
     */
    @JsonProperty(value = "coverageData", required = true)
    @Override
    public byte[] getCoverageData() {
        return coverageData.clone();
    }

    @Override
    public boolean equals(Object another) {
        if (this == another)
            return true;
        return another instanceof ImmutablePartialCoverageData
                && equalsByValue((ImmutablePartialCoverageData) another);
    }

    private boolean equalsByValue(ImmutablePartialCoverageData another) {
        return buildId.equals(another.buildId) && Arrays.equals(coverageData, another.coverageData);
    }

    @Override
    public int hashCode() {
        int hash = 0x1505;
        hash += (hash << 5) + buildId.hashCode();
        hash += (hash << 5) + Arrays.hashCode(coverageData);
        return hash;
    }

    @Override
    public String toString() {
        return "PartialCoverageData{"
                +"buildId=" + buildId
                +", coverageData=" + Arrays.toString(coverageData)
                +"}";
    }

    @JsonDeserialize
    @Deprecated
    @Generated(from = "PartialCoverageData", generator = "Immutables")
    static final class Json implements PartialCoverageData {
        @JsonIgnore PublicBuildId _buildId;
        @JsonIgnore byte[] _coverageData;

        @JsonProperty(value = "buildId", required = true) 
        public void setBuildId(PublicBuildId buildId) {
            this._buildId = buildId;
        }
        
        @JsonProperty(value = "coverageData", required = true) 
        public void setCoverageData(byte[] coverageData) {
            this._coverageData = coverageData;
        }
        
        @Override
        public PublicBuildId getBuildId() { throw new UnsupportedOperationException(); }
        @Override
        public byte[] getCoverageData() { throw new UnsupportedOperationException(); }
        
    }

    /** @deprecated use {@link #of(PublicBuildId buildId, byte[] coverageData)} instead. */
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    @Deprecated
    static ImmutablePartialCoverageData fromJson(Json json) {
        ImmutablePartialCoverageData.Builder builder = ImmutablePartialCoverageData.builder();
        if (json._buildId != null) {
            builder.buildId(json._buildId);
        }
        if (json._coverageData != null) {
            builder.coverageData(json._coverageData);
        }
        return (ImmutablePartialCoverageData) builder.build();
    }

    /**
     * Construct a new immutable {@code PartialCoverageData} instance.
     * @param buildId The value for the {@code buildId} attribute
     * @param coverageData The value for the {@code coverageData} attribute
     * @return An immutable PartialCoverageData instance
     */
    public static PartialCoverageData of(PublicBuildId buildId, byte[] coverageData) {
        return new ImmutablePartialCoverageData(buildId, coverageData);
    }

    /**
     * Creates a builder for {@link ImmutablePartialCoverageData PartialCoverageData}.
     * <pre>
     * ImmutablePartialCoverageData.builder()
     *    .buildId(com.torronix.enterprise.testselection.common.model.api.base.PublicBuildId) // required {@link PartialCoverageData#getBuildId() buildId}
     *    .coverageData(byte[]) // required {@link PartialCoverageData#getCoverageData() coverageData}
     *    .build();
     * </pre>
     * @return A new ImmutablePartialCoverageData builder
     */
    public static ImmutablePartialCoverageData.Builder builder() {
        return new ImmutablePartialCoverageData.Builder();
    }

    /**
     * Builds instances of type {@link ImmutablePartialCoverageData PartialCoverageData}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "PartialCoverageData", generator = "Immutables")
    public static final class Builder {
        private static final long INIT_BIT_BUILD_ID = 0x1L;
        private static final long INIT_BIT_COVERAGE_DATA = 0x2L;
        private long initBits = 0x3L;

        private PublicBuildId buildId;
        private byte[] coverageData;

        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code PartialCoverageData} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        public final ImmutablePartialCoverageData.Builder from(PartialCoverageData instance) {
            Objects.requireNonNull(instance, "instance");
            buildId(instance.getBuildId());
            coverageData(instance.getCoverageData());
            return (ImmutablePartialCoverageData.Builder) this;
        }

        /**
         * Initializes the value for the {@link PartialCoverageData#getBuildId() buildId} attribute.
         * @param buildId The value for buildId 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty(value = "buildId", required = true)
        public final ImmutablePartialCoverageData.Builder buildId(PublicBuildId buildId) {
            this.buildId = Objects.requireNonNull(buildId, "buildId");
            initBits &= ~INIT_BIT_BUILD_ID;
            return (ImmutablePartialCoverageData.Builder) this;
        }

        /**
         * Initializes the value for the {@link PartialCoverageData#getCoverageData() coverageData} attribute.
         * @param coverageData The value for coverageData 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty(value = "coverageData", required = true)
        public final ImmutablePartialCoverageData.Builder coverageData(byte... coverageData) {
            this.coverageData = coverageData.clone();
            initBits &= ~INIT_BIT_COVERAGE_DATA;
            return (ImmutablePartialCoverageData.Builder) this;
        }

        /**
         * Builds a new {@link ImmutablePartialCoverageData PartialCoverageData}.
         * @return An immutable instance of PartialCoverageData
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        public PartialCoverageData build() {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new ImmutablePartialCoverageData(this);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_BUILD_ID) != 0) attributes.add("buildId");
            if ((initBits & INIT_BIT_COVERAGE_DATA) != 0) attributes.add("coverageData");
            return "Cannot build PartialCoverageData, some of required attributes are not set " + attributes;
        }
    }
}
