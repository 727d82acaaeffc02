package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.LegacyRole;
import com.torronix.enterprise.buildcachenode.Buildable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "ExternalAuthRoleMappings_1", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableExternalAuthRoleMappings2 implements ExternalAuthRoleMappings_1
{

    private final String buildScanView;
    private final String buildScanPublish;
    private final String testDistribution;
    private final String cacheAdministration;
    private final String administration;
    private final String dataExport;

    private ImmutableExternalAuthRoleMappings2()
    {
        this.buildScanView = lazyAttributes.getBuildScanView2();
        this.buildScanPublish = lazyAttributes.getBuildScanPublish2();
        this.testDistribution = lazyAttributes.getTestDistribution2();
        this.cacheAdministration = lazyAttributes.getCacheAdministration2();
        this.administration = lazyAttributes.getAdministration2();
        this.dataExport = lazyAttributes.getDataExport2();
        this.lazyAttributes = null;
    }

    private ImmutableExternalAuthRoleMappings2(ExternalAuthRoleMappingsBuilder builder)
    {
        if (builder.buildScanView != null) {
            lazyAttributes.setBuildScanView(builder.buildScanView);
        }
        if (builder.buildScanPublish != null) {
            lazyAttributes.setBuildScanPublish(builder.buildScanPublish);
        }
        if (builder.testDistribution != null) {
            lazyAttributes.setTestDistribution(builder.testDistribution);
        }
        if (builder.cacheAdministration != null) {
            lazyAttributes.setCacheAdministration(builder.cacheAdministration);
        }
        if (builder.administration != null) {
            lazyAttributes.setAdministration(builder.administration);
        }
        if (builder.dataExport != null) {
            lazyAttributes.setDataExport(builder.dataExport);
        }
        this.buildScanView = lazyAttributes.getBuildScanView2();
        this.buildScanPublish = lazyAttributes.getBuildScanPublish2();
        this.testDistribution = lazyAttributes.getTestDistribution2();
        this.cacheAdministration = lazyAttributes.getCacheAdministration2();
        this.administration = lazyAttributes.getAdministration2();
        this.dataExport = lazyAttributes.getDataExport2();
        this.lazyAttributes = null;
    }

    private ImmutableExternalAuthRoleMappings2(
        String buildScanView,
        String buildScanPublish,
        String testDistribution,
        String cacheAdministration,
        String administration,
        String dataExport)
    {
        this.buildScanView = buildScanView;
        this.buildScanPublish = buildScanPublish;
        this.testDistribution = testDistribution;
        this.cacheAdministration = cacheAdministration;
        this.administration = administration;
        this.dataExport = dataExport;
        this.lazyAttributes = null;
    }

    private transient volatile ImmutableExternalAuthRoleMappings2.LazyAttributes lazyAttributes = new ImmutableExternalAuthRoleMappings2.LazyAttributes();

    @Generated(from = "ExternalAuthRoleMappings_1", generator = "Immutables")
    private final class LazyAttributes
    {
        private byte buildScanViewState = UNINITIALIZED;
        private String buildScanView;

        String getBuildScanView2()
        {
            if (buildScanViewState == IN_PROGRESS) {
                throw new IllegalStateException(describeCycle());
            }
            if (buildScanViewState == UNINITIALIZED) {
                buildScanViewState = IN_PROGRESS;
                this.buildScanView = Objects.requireNonNull(defaultBuildScanView(), "buildScanView");
                buildScanViewState = INITIALIZED;
            }
            return this.buildScanView;
        }

        void setBuildScanView(String buildScanView)
        {
            this.buildScanView = buildScanView;
            buildScanViewState = INITIALIZED;
        }

        private byte buildScanPublishState = UNINITIALIZED;
        private String buildScanPublish;

        String getBuildScanPublish2()
        {
            if (buildScanPublishState == IN_PROGRESS) {
                throw new IllegalStateException(describeCycle());
            }
            if (buildScanPublishState == UNINITIALIZED) {
                buildScanPublishState = IN_PROGRESS;
                this.buildScanPublish = Objects.requireNonNull(defaultBuildScanPublish(), "buildScanPublish");
                buildScanPublishState = INITIALIZED;
            }
            return this.buildScanPublish;
        }

        void setBuildScanPublish(String buildScanPublish)
        {
            this.buildScanPublish = buildScanPublish;
            buildScanPublishState = INITIALIZED;
        }

        private byte testDistributionState = UNINITIALIZED;
        private String testDistribution;

        String getTestDistribution2()
        {
            if (testDistributionState == IN_PROGRESS) {
                throw new IllegalStateException(describeCycle());
            }
            if (testDistributionState == UNINITIALIZED) {
                testDistributionState = IN_PROGRESS;
                this.testDistribution = Objects.requireNonNull(defaultTestDistribution(), "testDistribution");
                testDistributionState = INITIALIZED;
            }
            return this.testDistribution;
        }

        void setTestDistribution(String testDistribution)
        {
            this.testDistribution = testDistribution;
            testDistributionState = INITIALIZED;
        }

        private byte cacheAdministrationState = UNINITIALIZED;
        private String cacheAdministration;

        String getCacheAdministration2()
        {
            if (cacheAdministrationState == IN_PROGRESS) {
                throw new IllegalStateException(describeCycle());
            }
            if (cacheAdministrationState == UNINITIALIZED) {
                cacheAdministrationState = IN_PROGRESS;
                this.cacheAdministration = Objects.requireNonNull(defaultCacheAdministration(), "cacheAdministration");
                cacheAdministrationState = INITIALIZED;
            }
            return this.cacheAdministration;
        }

        void setCacheAdministration(String cacheAdministration)
        {
            this.cacheAdministration = cacheAdministration;
            cacheAdministrationState = INITIALIZED;
        }

        private byte administrationState = UNINITIALIZED;
        private String administration;

        String getAdministration2()
        {
            if (administrationState == IN_PROGRESS) {
                throw new IllegalStateException(describeCycle());
            }
            if (administrationState == UNINITIALIZED) {
                administrationState = IN_PROGRESS;
                this.administration = Objects.requireNonNull(defaultAdministration(), "administration");
                administrationState = INITIALIZED;
            }
            return this.administration;
        }

        void setAdministration(String administration)
        {
            this.administration = administration;
            administrationState = INITIALIZED;
        }

        private byte dataExportState = UNINITIALIZED;
        private String dataExport;

        String getDataExport2()
        {
            if (dataExportState == IN_PROGRESS) {
                throw new IllegalStateException(describeCycle());
            }
            if (dataExportState == UNINITIALIZED) {
                dataExportState = IN_PROGRESS;
                this.dataExport = Objects.requireNonNull(defaultDataExport(), "dataExport");
                dataExportState = INITIALIZED;
            }
            return this.dataExport;
        }

        void setDataExport(String dataExport)
        {
            this.dataExport = dataExport;
            dataExportState = INITIALIZED;
        }

        private String describeCycle()
        {
            List<String> attributes = new ArrayList<>();
            if (buildScanViewState == IN_PROGRESS) {
                attributes.add("buildScanView");
            }
            if (buildScanPublishState == IN_PROGRESS) {
                attributes.add("buildScanPublish");
            }
            if (testDistributionState == IN_PROGRESS) {
                attributes.add("testDistribution");
            }
            if (cacheAdministrationState == IN_PROGRESS) {
                attributes.add("cacheAdministration");
            }
            if (administrationState == IN_PROGRESS) {
                attributes.add("administration");
            }
            if (dataExportState == IN_PROGRESS) {
                attributes.add("dataExport");
            }
            return "Cannot build ExternalAuthRoleMappings_1, attribute initializers form cycle " + attributes;
        }
    }

    private static final byte IN_PROGRESS = -1;
    private static final byte UNINITIALIZED = 0;
    private static final byte INITIALIZED = 1;

    private String defaultBuildScanView()
    {
        return ExternalAuthRoleMappings_1.super.getBuildScanView();
    }

    private String defaultBuildScanPublish()
    {
        return ExternalAuthRoleMappings_1.super.getBuildScanPublish();
    }

    private String defaultTestDistribution()
    {
        return ExternalAuthRoleMappings_1.super.getTestDistribution();
    }

    private String defaultCacheAdministration()
    {
        return ExternalAuthRoleMappings_1.super.getCacheAdministration();
    }

    private String defaultAdministration()
    {
        return ExternalAuthRoleMappings_1.super.getAdministration();
    }

    private String defaultDataExport()
    {
        return ExternalAuthRoleMappings_1.super.getDataExport();
    }

    /**
     * @return The value of the {@code buildScanView} attribute
     */
    @JsonProperty("buildScanView")
    @Override
    public String getBuildScanView()
    {
        ImmutableExternalAuthRoleMappings2.LazyAttributes lazyAttributes = this.lazyAttributes;
        return lazyAttributes != null
            ? lazyAttributes.getBuildScanView2()
            : this.buildScanView;
    }

    /**
     * @return The value of the {@code buildScanPublish} attribute
     */
    @JsonProperty("buildScanPublish")
    @Override
    public String getBuildScanPublish()
    {
        ImmutableExternalAuthRoleMappings2.LazyAttributes lazyAttributes = this.lazyAttributes;
        return lazyAttributes != null
            ? lazyAttributes.getBuildScanPublish2()
            : this.buildScanPublish;
    }

    /**
     * @return The value of the {@code testDistribution} attribute
     */
    @JsonProperty("testDistribution")
    @Override
    public String getTestDistribution()
    {
        ImmutableExternalAuthRoleMappings2.LazyAttributes lazyAttributes = this.lazyAttributes;
        return lazyAttributes != null
            ? lazyAttributes.getTestDistribution2()
            : this.testDistribution;
    }

    /**
     * @return The value of the {@code cacheAdministration} attribute
     */
    @JsonProperty("cacheAdministration")
    @Override
    public String getCacheAdministration()
    {
        ImmutableExternalAuthRoleMappings2.LazyAttributes lazyAttributes = this.lazyAttributes;
        return lazyAttributes != null
            ? lazyAttributes.getCacheAdministration2()
            : this.cacheAdministration;
    }

    /**
     * @return The value of the {@code administration} attribute
     */
    @JsonProperty("administration")
    @Override
    public String getAdministration()
    {
        ImmutableExternalAuthRoleMappings2.LazyAttributes lazyAttributes = this.lazyAttributes;
        return lazyAttributes != null
            ? lazyAttributes.getAdministration2()
            : this.administration;
    }

    /**
     * @return The value of the {@code dataExport} attribute
     */
    @JsonProperty("dataExport")
    @Override
    public String getDataExport()
    {
        ImmutableExternalAuthRoleMappings2.LazyAttributes lazyAttributes = this.lazyAttributes;
        return lazyAttributes != null
            ? lazyAttributes.getDataExport2()
            : this.dataExport;
    }

    public final ImmutableExternalAuthRoleMappings2 withBuildScanView(String value)
    {
        String newValue = Objects.requireNonNull(value, "buildScanView");
        if (this.buildScanView.equals(newValue)) {
            return this;
        }
        return canonicalize(new ImmutableExternalAuthRoleMappings2(
            newValue,
            this.buildScanPublish,
            this.testDistribution,
            this.cacheAdministration,
            this.administration,
            this.dataExport));
    }

    public final ImmutableExternalAuthRoleMappings2 withBuildScanPublish(String value)
    {
        String newValue = Objects.requireNonNull(value, "buildScanPublish");
        if (this.buildScanPublish.equals(newValue)) {
            return this;
        }
        return canonicalize(new ImmutableExternalAuthRoleMappings2(
            this.buildScanView,
            newValue,
            this.testDistribution,
            this.cacheAdministration,
            this.administration,
            this.dataExport));
    }

    public final ImmutableExternalAuthRoleMappings2 withTestDistribution(String value)
    {
        String newValue = Objects.requireNonNull(value, "testDistribution");
        if (this.testDistribution.equals(newValue)) {
            return this;
        }
        return canonicalize(new ImmutableExternalAuthRoleMappings2(
            this.buildScanView,
            this.buildScanPublish,
            newValue,
            this.cacheAdministration,
            this.administration,
            this.dataExport));
    }

    public final ImmutableExternalAuthRoleMappings2 withCacheAdministration(String value)
    {
        String newValue = Objects.requireNonNull(value, "cacheAdministration");
        if (this.cacheAdministration.equals(newValue)) {
            return this;
        }
        return canonicalize(new ImmutableExternalAuthRoleMappings2(
            this.buildScanView,
            this.buildScanPublish,
            this.testDistribution,
            newValue,
            this.administration,
            this.dataExport));
    }

    public final ImmutableExternalAuthRoleMappings2 withAdministration(String value)
    {
        String newValue = Objects.requireNonNull(value, "administration");
        if (this.administration.equals(newValue)) {
            return this;
        }
        return canonicalize(new ImmutableExternalAuthRoleMappings2(
            this.buildScanView,
            this.buildScanPublish,
            this.testDistribution,
            this.cacheAdministration,
            newValue,
            this.dataExport));
    }

    public final ImmutableExternalAuthRoleMappings2 withDataExport(String value)
    {
        String newValue = Objects.requireNonNull(value, "dataExport");
        if (this.dataExport.equals(newValue)) {
            return this;
        }
        return canonicalize(new ImmutableExternalAuthRoleMappings2(
            this.buildScanView,
            this.buildScanPublish,
            this.testDistribution,
            this.cacheAdministration,
            this.administration,
            newValue));
    }

    /**
     * This instance is equal to all instances of {@code ImmutableExternalAuthRoleMappings2} that have equal attribute values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another)
    {
        if (this == another) {
            return true;
        }
        return another instanceof ImmutableExternalAuthRoleMappings2
            && equalsFields(0, (ImmutableExternalAuthRoleMappings2) another);
    }

    private boolean equalsFields(int unused, ImmutableExternalAuthRoleMappings2 another)
    {
        return this.buildScanView.equals(another.buildScanView)
            && this.buildScanPublish.equals(another.buildScanPublish)
            && this.testDistribution.equals(another.testDistribution)
            && this.cacheAdministration.equals(another.cacheAdministration)
            && this.administration.equals(another.administration)
            && this.dataExport.equals(another.dataExport);
    }

    /**
     * Computes a hash code from attributes: {@code buildScanView}, {@code buildScanPublish}, {@code testDistribution}, {@code cacheAdministration}, {@code administration}, {@code dataExport}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode()
    {
        int h = 5381;
        h += (h << 5) + this.buildScanView.hashCode();
        h += (h << 5) + this.buildScanPublish.hashCode();
        h += (h << 5) + this.testDistribution.hashCode();
        h += (h << 5) + this.cacheAdministration.hashCode();
        h += (h << 5) + this.administration.hashCode();
        h += (h << 5) + this.dataExport.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code ExternalAuthRoleMappings_1} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString()
    {
        return MoreObjects.toStringHelper("ExternalAuthRoleMappings_1")
            .omitNullValues()
            .add("buildScanView", this.buildScanView)
            .add("buildScanPublish", this.buildScanPublish)
            .add("testDistribution", this.testDistribution)
            .add("cacheAdministration", this.cacheAdministration)
            .add("administration", this.administration)
            .add("dataExport", this.dataExport)
            .toString();
    }

    /**
     * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
     */
    @Deprecated
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @Generated(from = "ExternalAuthRoleMappings_1", generator = "Immutables")
    static final class ExternalAuthRoleMappingsJson implements ExternalAuthRoleMappings_1
    {
        @Nullable
        String buildScanView;
        @Nullable
        String buildScanPublish;
        @Nullable
        String testDistribution;
        @Nullable
        String cacheAdministration;
        @Nullable
        String administration;
        @Nullable
        String dataExport;

        @JsonProperty("buildScanView")
        public void setBuildScanView(String buildScanView)
        {
            this.buildScanView = buildScanView;
        }

        @JsonProperty("buildScanPublish")
        public void setBuildScanPublish(String buildScanPublish)
        {
            this.buildScanPublish = buildScanPublish;
        }

        @JsonProperty("testDistribution")
        public void setTestDistribution(String testDistribution)
        {
            this.testDistribution = testDistribution;
        }

        @JsonProperty("cacheAdministration")
        public void setCacheAdministration(String cacheAdministration)
        {
            this.cacheAdministration = cacheAdministration;
        }

        @JsonProperty("administration")
        public void setAdministration(String administration)
        {
            this.administration = administration;
        }

        @JsonProperty("dataExport")
        public void setDataExport(String dataExport)
        {
            this.dataExport = dataExport;
        }

        @Override
        public String getBuildScanView()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public String getBuildScanPublish()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public String getTestDistribution()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public String getCacheAdministration()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public String getAdministration()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public String getDataExport()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public Map<LegacyRole, String> getAsMap()
        {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ImmutableExternalAuthRoleMappings2 fromJson(ExternalAuthRoleMappingsJson json)
    {
        ExternalAuthRoleMappingsBuilder builder = builder();
        if (json.buildScanView != null) {
            builder.setBuildScanView3(json.buildScanView);
        }
        if (json.buildScanPublish != null) {
            builder.setBuildScanPublish3(json.buildScanPublish);
        }
        if (json.testDistribution != null) {
            builder.setTestDistribution3(json.testDistribution);
        }
        if (json.cacheAdministration != null) {
            builder.setCacheAdministration3(json.cacheAdministration);
        }
        if (json.administration != null) {
            builder.setAdministration3(json.administration);
        }
        if (json.dataExport != null) {
            builder.setDataExport3(json.dataExport);
        }
        return builder.build();
    }

    private static final long ASMAP_INITIALIZED_FLAG = 0x1L;

    // Lazily computed once from the interface's default, guarded by double-checked locking
    @Override
    public Map<LegacyRole, String> getAsMap()
    {
        if ((asMapFlags & ASMAP_INITIALIZED_FLAG) == 0) {
            synchronized (this) {
                if ((asMapFlags & ASMAP_INITIALIZED_FLAG) == 0) {
                    this.asMap = Objects.requireNonNull(ExternalAuthRoleMappings_1.super.getAsMap(), "asMap");
                    asMapFlags |= ASMAP_INITIALIZED_FLAG;
                }
            }
        }
        return this.asMap;
    }

    private transient volatile long asMapFlags;
    private transient Map<LegacyRole, String> asMap;

    private static final ImmutableExternalAuthRoleMappings2 CANONICAL_INSTANCE = canonicalize(new ImmutableExternalAuthRoleMappings2());

    /**
     * Returns the shared instance that holds the default attribute values.
     *
     * @return The shared default instance
     */
    public static ImmutableExternalAuthRoleMappings2 getCanonicalInstance()
    {
        return CANONICAL_INSTANCE;
    }

    private static ImmutableExternalAuthRoleMappings2 canonicalize(ImmutableExternalAuthRoleMappings2 instance)
    {
        return CANONICAL_INSTANCE != null && CANONICAL_INSTANCE.equalsFields(0, instance)
            ? CANONICAL_INSTANCE
            : instance;
    }

    /**
     * Creates an immutable copy of a {@link ExternalAuthRoleMappings_1} value.
     * Uses accessors to get values to initialize the created instance.
     * When the instance is a {@code ImmutableExternalAuthRoleMappings2}, it is returned unchanged.
     *
     * @param instance The instance to copy
     * @return A copied immutable ExternalAuthRoleMappings_1 instance
     */
    public static ImmutableExternalAuthRoleMappings2 copyOf(ExternalAuthRoleMappings_1 instance)
    {
        if (instance instanceof ImmutableExternalAuthRoleMappings2) {
            return (ImmutableExternalAuthRoleMappings2) instance;
        }
        return builder()
            .from(instance)
            .build();
    }

    /**
     * Creates a builder for {@link ImmutableExternalAuthRoleMappings2 ImmutableExternalAuthRoleMappings2}.
     * <pre>
     * ImmutableExternalAuthRoleMappings2.builder()
     *    .setBuildScanView(String) // {@link ExternalAuthRoleMappings_1#getBuildScanView() buildScanView}
     *    .setBuildScanPublish(String) // {@link ExternalAuthRoleMappings_1#getBuildScanPublish() buildScanPublish}
     *    .setTestDistribution(String) // {@link ExternalAuthRoleMappings_1#getTestDistribution() testDistribution}
     *    .setCacheAdministration(String) // {@link ExternalAuthRoleMappings_1#getCacheAdministration() cacheAdministration}
     *    .setAdministration(String) // {@link ExternalAuthRoleMappings_1#getAdministration() administration}
     *    .setDataExport(String) // {@link ExternalAuthRoleMappings_1#getDataExport() dataExport}
     *    .build();
     * </pre>
     *
     * @return A new ImmutableExternalAuthRoleMappings2 builder
     */
    public static ImmutableExternalAuthRoleMappings2.ExternalAuthRoleMappingsBuilder builder()
    {
        return new ImmutableExternalAuthRoleMappings2.ExternalAuthRoleMappingsBuilder();
    }

    /**
     * Builds instances of type {@link ImmutableExternalAuthRoleMappings2 ImmutableExternalAuthRoleMappings2}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     *
     * <p><em>{@code ExternalAuthRoleMappingsBuilder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "ExternalAuthRoleMappings_1", generator = "Immutables")
    @NotThreadSafe
    public static final class ExternalAuthRoleMappingsBuilder
        extends ExternalAuthRoleMappings_1.Builder
    {

        @Nullable
        private String buildScanView;
        @Nullable
        private String buildScanPublish;
        @Nullable
        private String testDistribution;
        @Nullable
        private String cacheAdministration;
        @Nullable
        private String administration;
        @Nullable
        private String dataExport;

        private ExternalAuthRoleMappingsBuilder()
        {
        }

        /**
         * Fill a builder with attribute values from the provided {@code ExternalAuthRoleMappings_1} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        @Override
        public final ImmutableExternalAuthRoleMappings2.ExternalAuthRoleMappingsBuilder from(ExternalAuthRoleMappings_1 instance)
        {
            Objects.requireNonNull(instance, "instance");
            this.setBuildScanView3(instance.getBuildScanView());
            this.setBuildScanPublish3(instance.getBuildScanPublish());
            this.setTestDistribution3(instance.getTestDistribution());
            this.setCacheAdministration3(instance.getCacheAdministration());
            this.setAdministration3(instance.getAdministration());
            this.setDataExport3(instance.getDataExport());
            return this;
        }

        /**
         * Initializes the value for the {@link ExternalAuthRoleMappings_1#getBuildScanView() buildScanView} attribute.
         * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link ExternalAuthRoleMappings_1#getBuildScanView() buildScanView}.</em>
         * @param buildScanView The value for buildScanView 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("buildScanView")
        @CanIgnoreReturnValue 
        public final ImmutableExternalAuthRoleMappings2.ExternalAuthRoleMappingsBuilder setBuildScanView3(String buildScanView)
        {
            this.buildScanView = Objects.requireNonNull(buildScanView, "buildScanView");
            return this;
        }

        /**
         * Initializes the value for the {@link ExternalAuthRoleMappings_1#getBuildScanPublish() buildScanPublish} attribute.
         * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link ExternalAuthRoleMappings_1#getBuildScanPublish() buildScanPublish}.</em>
         * @param buildScanPublish The value for buildScanPublish 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("buildScanPublish")
        @CanIgnoreReturnValue 
        public final ImmutableExternalAuthRoleMappings2.ExternalAuthRoleMappingsBuilder setBuildScanPublish3(String buildScanPublish)
        {
            this.buildScanPublish = Objects.requireNonNull(buildScanPublish, "buildScanPublish");
            return this;
        }

        /**
         * Initializes the value for the {@link ExternalAuthRoleMappings_1#getTestDistribution() testDistribution} attribute.
         * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link ExternalAuthRoleMappings_1#getTestDistribution() testDistribution}.</em>
         * @param testDistribution The value for testDistribution 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("testDistribution")
        @CanIgnoreReturnValue 
        public final ImmutableExternalAuthRoleMappings2.ExternalAuthRoleMappingsBuilder setTestDistribution3(String testDistribution)
        {
            this.testDistribution = Objects.requireNonNull(testDistribution, "testDistribution");
            return this;
        }

        /**
         * Initializes the value for the {@link ExternalAuthRoleMappings_1#getCacheAdministration() cacheAdministration} attribute.
         * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link ExternalAuthRoleMappings_1#getCacheAdministration() cacheAdministration}.</em>
         * @param cacheAdministration The value for cacheAdministration 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("cacheAdministration")
        @CanIgnoreReturnValue 
        public final ImmutableExternalAuthRoleMappings2.ExternalAuthRoleMappingsBuilder setCacheAdministration3(String cacheAdministration)
        {
            this.cacheAdministration = Objects.requireNonNull(cacheAdministration, "cacheAdministration");
            return this;
        }

        /**
         * Initializes the value for the {@link ExternalAuthRoleMappings_1#getAdministration() administration} attribute.
         * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link ExternalAuthRoleMappings_1#getAdministration() administration}.</em>
         * @param administration The value for administration 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("administration")
        @CanIgnoreReturnValue 
        public final ImmutableExternalAuthRoleMappings2.ExternalAuthRoleMappingsBuilder setAdministration3(String administration)
        {
            this.administration = Objects.requireNonNull(administration, "administration");
            return this;
        }

        /**
         * Initializes the value for the {@link ExternalAuthRoleMappings_1#getDataExport() dataExport} attribute.
         * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link ExternalAuthRoleMappings_1#getDataExport() dataExport}.</em>
         * @param dataExport The value for dataExport 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("dataExport")
        @CanIgnoreReturnValue 
        public final ImmutableExternalAuthRoleMappings2.ExternalAuthRoleMappingsBuilder setDataExport3(String dataExport)
        {
            this.dataExport = Objects.requireNonNull(dataExport, "dataExport");
            return this;
        }

        /**
         * Clears the value of all attributes of this builder.
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public ImmutableExternalAuthRoleMappings2.ExternalAuthRoleMappingsBuilder clear()
        {
            this.buildScanView = null;
            this.buildScanPublish = null;
            this.testDistribution = null;
            this.cacheAdministration = null;
            this.administration = null;
            this.dataExport = null;
            return this;
        }

        /**
         * Builds a new {@link ImmutableExternalAuthRoleMappings2 ImmutableExternalAuthRoleMappings2}.
         *
         * @return An immutable instance of ExternalAuthRoleMappings_1
         * @throws java.lang.IllegalStateException if attribute initializers form a cycle
         */
        public ImmutableExternalAuthRoleMappings2 build()
        {
            return ImmutableExternalAuthRoleMappings2.canonicalize(new ImmutableExternalAuthRoleMappings2(this));
        }

        @CanIgnoreReturnValue
        @JsonProperty("dataExport")
        @Override
        public ExternalAuthRoleMappings_1.Builder setDataExport(String dataExport)
        {
            return setDataExport3(dataExport);
        }

        @CanIgnoreReturnValue
        @JsonProperty("administration")
        @Override
        public ExternalAuthRoleMappings_1.Builder setAdministration(String administration)
        {
            return setAdministration3(administration);
        }

        @CanIgnoreReturnValue
        @JsonProperty("cacheAdministration")
        @Override
        public ExternalAuthRoleMappings_1.Builder setCacheAdministration(String cacheAdministration)
        {
            return setCacheAdministration3(cacheAdministration);
        }

        @CanIgnoreReturnValue
        @JsonProperty("testDistribution")
        @Override
        public ExternalAuthRoleMappings_1.Builder setTestDistribution(String testDistribution)
        {
            return setTestDistribution3(testDistribution);
        }

        @CanIgnoreReturnValue
        @JsonProperty("buildScanPublish")
        @Override
        public ExternalAuthRoleMappings_1.Builder setBuildScanPublish(String buildScanPublish)
        {
            return setBuildScanPublish3(buildScanPublish);
        }

        @CanIgnoreReturnValue
        @JsonProperty("buildScanView")
        @Override
        public ExternalAuthRoleMappings_1.Builder setBuildScanView(String buildScanView)
        {
            return setBuildScanView3(buildScanView);
        }

        @Override
        public Buildable buildConfig()
        {
            return build();
        }
    }
}
