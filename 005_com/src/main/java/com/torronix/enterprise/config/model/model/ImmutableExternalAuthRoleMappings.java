package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.LegacyRole;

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

@SuppressFBWarnings
@Generated(from = "ExternalAuthRoleMappings", generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class ImmutableExternalAuthRoleMappings implements ExternalAuthRoleMappings {

    private final String buildScanView;
    private final String buildScanPublish;
    private final String testDistribution;
    private final String cacheAdministration;
    private final String administration;
    private final String dataExport;
    private final String cacheRead;
    private final String cacheWrite;
    private static final byte STATE_INITIALIZING = -1;
    private static final byte STATE_UNINITIALIZED = 0;
    private static final byte STATE_INITIALIZED = 1;

    private ImmutableExternalAuthRoleMappings() {
        buildScanView = initShim.initBuildScanView();
        buildScanPublish = initShim.initBuildScanPublish();
        testDistribution = initShim.initTestDistribution();
        cacheAdministration = initShim.initCacheAdministration();
        administration = initShim.initAdministration();
        dataExport = initShim.initDataExport();
        cacheRead = initShim.initCacheRead();
        cacheWrite = initShim.initCacheWrite();
        initShim = null;
    }
    private ImmutableExternalAuthRoleMappings(ImmutableExternalAuthRoleMappings.Builder builder) {
        if (builder.buildScanView != null) {
            initShim.setBuildScanView(builder.buildScanView);
        }
        if (builder.buildScanPublish != null) {
            initShim.setBuildScanPublish(builder.buildScanPublish);
        }
        if (builder.testDistribution != null) {
            initShim.setTestDistribution(builder.testDistribution);
        }
        if (builder.cacheAdministration != null) {
            initShim.setCacheAdministration(builder.cacheAdministration);
        }
        if (builder.administration != null) {
            initShim.setAdministration(builder.administration);
        }
        if (builder.dataExport != null) {
            initShim.setDataExport(builder.dataExport);
        }
        if (builder.cacheRead != null) {
            initShim.setCacheRead(builder.cacheRead);
        }
        if (builder.cacheWrite != null) {
            initShim.setCacheWrite(builder.cacheWrite);
        }
        this.buildScanView = initShim.initBuildScanView();
        this.buildScanPublish = initShim.initBuildScanPublish();
        this.testDistribution = initShim.initTestDistribution();
        this.cacheAdministration = initShim.initCacheAdministration();
        this.administration = initShim.initAdministration();
        this.dataExport = initShim.initDataExport();
        this.cacheRead = initShim.initCacheRead();
        this.cacheWrite = initShim.initCacheWrite();
        this.initShim = null;
    }
    private ImmutableExternalAuthRoleMappings(
            String buildScanView,
            String buildScanPublish,
            String testDistribution,
            String cacheAdministration,
            String administration,
            String dataExport,
            String cacheRead,
            String cacheWrite) {
        this.buildScanView = buildScanView;
        this.buildScanPublish = buildScanPublish;
        this.testDistribution = testDistribution;
        this.cacheAdministration = cacheAdministration;
        this.administration = administration;
        this.dataExport = dataExport;
        this.cacheRead = cacheRead;
        this.cacheWrite = cacheWrite;
        this.initShim = null;
    }

    private transient volatile InitShim initShim = new InitShim();

    /**
     * Resolves attribute values while the object is being constructed, detecting cycles between default initializers.
     */
    @Generated(from = "ExternalAuthRoleMappings", generator = "Immutables")
    private final class InitShim {
        private byte buildScanViewState = STATE_UNINITIALIZED;
        private String buildScanView;

        String initBuildScanView() {
            if (buildScanViewState == STATE_INITIALIZING) {
                throw new IllegalStateException(formatInitCycleMessage());
            }
            if (buildScanViewState == STATE_UNINITIALIZED) {
                buildScanViewState = STATE_INITIALIZING;
                this.buildScanView = Objects.requireNonNull(defaultBuildScanView(), "buildScanView");
                buildScanViewState = STATE_INITIALIZED;
            }
            return this.buildScanView;
        }

        void setBuildScanView(String buildScanView) {
            this.buildScanView = buildScanView;
            buildScanViewState = STATE_INITIALIZED;
        }

        private byte buildScanPublishState = STATE_UNINITIALIZED;
        private String buildScanPublish;

        String initBuildScanPublish() {
            if (buildScanPublishState == STATE_INITIALIZING) {
                throw new IllegalStateException(formatInitCycleMessage());
            }
            if (buildScanPublishState == STATE_UNINITIALIZED) {
                buildScanPublishState = STATE_INITIALIZING;
                this.buildScanPublish = Objects.requireNonNull(defaultBuildScanPublish(), "buildScanPublish");
                buildScanPublishState = STATE_INITIALIZED;
            }
            return this.buildScanPublish;
        }

        void setBuildScanPublish(String buildScanPublish) {
            this.buildScanPublish = buildScanPublish;
            buildScanPublishState = STATE_INITIALIZED;
        }

        private byte testDistributionState = STATE_UNINITIALIZED;
        private String testDistribution;

        String initTestDistribution() {
            if (testDistributionState == STATE_INITIALIZING) {
                throw new IllegalStateException(formatInitCycleMessage());
            }
            if (testDistributionState == STATE_UNINITIALIZED) {
                testDistributionState = STATE_INITIALIZING;
                this.testDistribution = Objects.requireNonNull(defaultTestDistribution(), "testDistribution");
                testDistributionState = STATE_INITIALIZED;
            }
            return this.testDistribution;
        }

        void setTestDistribution(String testDistribution) {
            this.testDistribution = testDistribution;
            testDistributionState = STATE_INITIALIZED;
        }

        private byte cacheAdministrationState = STATE_UNINITIALIZED;
        private String cacheAdministration;

        String initCacheAdministration() {
            if (cacheAdministrationState == STATE_INITIALIZING) {
                throw new IllegalStateException(formatInitCycleMessage());
            }
            if (cacheAdministrationState == STATE_UNINITIALIZED) {
                cacheAdministrationState = STATE_INITIALIZING;
                this.cacheAdministration = Objects.requireNonNull(defaultCacheAdministration(), "cacheAdministration");
                cacheAdministrationState = STATE_INITIALIZED;
            }
            return this.cacheAdministration;
        }

        void setCacheAdministration(String cacheAdministration) {
            this.cacheAdministration = cacheAdministration;
            cacheAdministrationState = STATE_INITIALIZED;
        }

        private byte administrationState = STATE_UNINITIALIZED;
        private String administration;

        String initAdministration() {
            if (administrationState == STATE_INITIALIZING) {
                throw new IllegalStateException(formatInitCycleMessage());
            }
            if (administrationState == STATE_UNINITIALIZED) {
                administrationState = STATE_INITIALIZING;
                this.administration = Objects.requireNonNull(defaultAdministration(), "administration");
                administrationState = STATE_INITIALIZED;
            }
            return this.administration;
        }

        void setAdministration(String administration) {
            this.administration = administration;
            administrationState = STATE_INITIALIZED;
        }

        private byte dataExportState = STATE_UNINITIALIZED;
        private String dataExport;

        String initDataExport() {
            if (dataExportState == STATE_INITIALIZING) {
                throw new IllegalStateException(formatInitCycleMessage());
            }
            if (dataExportState == STATE_UNINITIALIZED) {
                dataExportState = STATE_INITIALIZING;
                this.dataExport = Objects.requireNonNull(defaultDataExport(), "dataExport");
                dataExportState = STATE_INITIALIZED;
            }
            return this.dataExport;
        }

        void setDataExport(String dataExport) {
            this.dataExport = dataExport;
            dataExportState = STATE_INITIALIZED;
        }

        private byte cacheReadState = STATE_UNINITIALIZED;
        private String cacheRead;

        String initCacheRead() {
            if (cacheReadState == STATE_INITIALIZING) {
                throw new IllegalStateException(formatInitCycleMessage());
            }
            if (cacheReadState == STATE_UNINITIALIZED) {
                cacheReadState = STATE_INITIALIZING;
                this.cacheRead = Objects.requireNonNull(defaultCacheRead(), "cacheRead");
                cacheReadState = STATE_INITIALIZED;
            }
            return this.cacheRead;
        }

        void setCacheRead(String cacheRead) {
            this.cacheRead = cacheRead;
            cacheReadState = STATE_INITIALIZED;
        }

        private byte cacheWriteState = STATE_UNINITIALIZED;
        private String cacheWrite;

        String initCacheWrite() {
            if (cacheWriteState == STATE_INITIALIZING) {
                throw new IllegalStateException(formatInitCycleMessage());
            }
            if (cacheWriteState == STATE_UNINITIALIZED) {
                cacheWriteState = STATE_INITIALIZING;
                this.cacheWrite = Objects.requireNonNull(defaultCacheWrite(), "cacheWrite");
                cacheWriteState = STATE_INITIALIZED;
            }
            return this.cacheWrite;
        }

        void setCacheWrite(String cacheWrite) {
            this.cacheWrite = cacheWrite;
            cacheWriteState = STATE_INITIALIZED;
        }

        private String formatInitCycleMessage() {
            List<String> attributes = new ArrayList<String>();
            if (buildScanViewState == STATE_INITIALIZING) attributes.add("buildScanView");
            if (buildScanPublishState == STATE_INITIALIZING) attributes.add("buildScanPublish");
            if (testDistributionState == STATE_INITIALIZING) attributes.add("testDistribution");
            if (cacheAdministrationState == STATE_INITIALIZING) attributes.add("cacheAdministration");
            if (administrationState == STATE_INITIALIZING) attributes.add("administration");
            if (dataExportState == STATE_INITIALIZING) attributes.add("dataExport");
            if (cacheReadState == STATE_INITIALIZING) attributes.add("cacheRead");
            if (cacheWriteState == STATE_INITIALIZING) attributes.add("cacheWrite");
            return "Cannot build ExternalAuthRoleMappings, attribute initializers form cycle " + attributes;
        }
    }

    private String defaultBuildScanView() {
        return ExternalAuthRoleMappings.super.getBuildScanView();
    }

    private String defaultBuildScanPublish() {
        return ExternalAuthRoleMappings.super.getBuildScanPublish();
    }

    private String defaultTestDistribution() {
        return ExternalAuthRoleMappings.super.getTestDistribution();
    }

    private String defaultCacheAdministration() {
        return ExternalAuthRoleMappings.super.getCacheAdministration();
    }

    private String defaultAdministration() {
        return ExternalAuthRoleMappings.super.getAdministration();
    }

    private String defaultDataExport() {
        return ExternalAuthRoleMappings.super.getDataExport();
    }

    private String defaultCacheRead() {
        return ExternalAuthRoleMappings.super.getCacheRead();
    }

    private String defaultCacheWrite() {
        return ExternalAuthRoleMappings.super.getCacheWrite();
    }

    @JsonProperty("buildScanView")
    @Override
    public String getBuildScanView() {
        InitShim shim = this.initShim;
        return shim != null
            ? shim.initBuildScanView()
            : this.buildScanView;
    }

    @JsonProperty("buildScanPublish")
    @Override
    public String getBuildScanPublish() {
        InitShim shim = this.initShim;
        return shim != null
            ? shim.initBuildScanPublish()
            : this.buildScanPublish;
    }

    @JsonProperty("testDistribution")
    @Override
    public String getTestDistribution() {
        InitShim shim = this.initShim;
        return shim != null
            ? shim.initTestDistribution()
            : this.testDistribution;
    }

    @JsonProperty("cacheAdministration")
    @Override
    public String getCacheAdministration() {
        InitShim shim = this.initShim;
        return shim != null
            ? shim.initCacheAdministration()
            : this.cacheAdministration;
    }

    @JsonProperty("administration")
    @Override
    public String getAdministration() {
        InitShim shim = this.initShim;
        return shim != null
            ? shim.initAdministration()
            : this.administration;
    }

    @JsonProperty("dataExport")
    @Override
    public String getDataExport() {
        InitShim shim = this.initShim;
        return shim != null
            ? shim.initDataExport()
            : this.dataExport;
    }

    @JsonProperty("cacheRead")
    @Override
    public String getCacheRead() {
        InitShim shim = this.initShim;
        return shim != null
            ? shim.initCacheRead()
            : this.cacheRead;
    }

    @JsonProperty("cacheWrite")
    @Override
    public String getCacheWrite() {
        InitShim shim = this.initShim;
        return shim != null
            ? shim.initCacheWrite()
            : this.cacheWrite;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ExternalAuthRoleMappings#getBuildScanView() buildScanView} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for buildScanView (can not be null)
     * @return A modified copy or either this object or an equivalent cached instance
     */
    public final ImmutableExternalAuthRoleMappings withBuildScanView(String value) {
        String newValue = Objects.requireNonNull(value, "buildScanView");
        if (this.buildScanView.equals(newValue)) return this;
        return intern(new ImmutableExternalAuthRoleMappings(
            newValue,
            this.buildScanPublish,
            this.testDistribution,
            this.cacheAdministration,
            this.administration,
            this.dataExport,
            this.cacheRead,
            this.cacheWrite));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ExternalAuthRoleMappings#getBuildScanPublish() buildScanPublish} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for buildScanPublish (can not be null)
     * @return A modified copy or either this object or an equivalent cached instance
     */
    public final ImmutableExternalAuthRoleMappings withBuildScanPublish(String value) {
        String newValue = Objects.requireNonNull(value, "buildScanPublish");
        if (this.buildScanPublish.equals(newValue)) return this;
        return intern(new ImmutableExternalAuthRoleMappings(
            this.buildScanView,
            newValue,
            this.testDistribution,
            this.cacheAdministration,
            this.administration,
            this.dataExport,
            this.cacheRead,
            this.cacheWrite));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ExternalAuthRoleMappings#getTestDistribution() testDistribution} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for testDistribution (can not be null)
     * @return A modified copy or either this object or an equivalent cached instance
     */
    public final ImmutableExternalAuthRoleMappings withTestDistribution(String value) {
        String newValue = Objects.requireNonNull(value, "testDistribution");
        if (this.testDistribution.equals(newValue)) return this;
        return intern(new ImmutableExternalAuthRoleMappings(
            this.buildScanView,
            this.buildScanPublish,
            newValue,
            this.cacheAdministration,
            this.administration,
            this.dataExport,
            this.cacheRead,
            this.cacheWrite));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ExternalAuthRoleMappings#getCacheAdministration() cacheAdministration} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for cacheAdministration (can not be null)
     * @return A modified copy or either this object or an equivalent cached instance
     */
    public final ImmutableExternalAuthRoleMappings withCacheAdministration(String value) {
        String newValue = Objects.requireNonNull(value, "cacheAdministration");
        if (this.cacheAdministration.equals(newValue)) return this;
        return intern(new ImmutableExternalAuthRoleMappings(
            this.buildScanView,
            this.buildScanPublish,
            this.testDistribution,
            newValue,
            this.administration,
            this.dataExport,
            this.cacheRead,
            this.cacheWrite));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ExternalAuthRoleMappings#getAdministration() administration} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for administration (can not be null)
     * @return A modified copy or either this object or an equivalent cached instance
     */
    public final ImmutableExternalAuthRoleMappings withAdministration(String value) {
        String newValue = Objects.requireNonNull(value, "administration");
        if (this.administration.equals(newValue)) return this;
        return intern(new ImmutableExternalAuthRoleMappings(
            this.buildScanView,
            this.buildScanPublish,
            this.testDistribution,
            this.cacheAdministration,
            newValue,
            this.dataExport,
            this.cacheRead,
            this.cacheWrite));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ExternalAuthRoleMappings#getDataExport() dataExport} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for dataExport (can not be null)
     * @return A modified copy or either this object or an equivalent cached instance
     */
    public final ImmutableExternalAuthRoleMappings withDataExport(String value) {
        String newValue = Objects.requireNonNull(value, "dataExport");
        if (this.dataExport.equals(newValue)) return this;
        return intern(new ImmutableExternalAuthRoleMappings(
            this.buildScanView,
            this.buildScanPublish,
            this.testDistribution,
            this.cacheAdministration,
            this.administration,
            newValue,
            this.cacheRead,
            this.cacheWrite));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ExternalAuthRoleMappings#getCacheRead() cacheRead} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for cacheRead (can not be null)
     * @return A modified copy or either this object or an equivalent cached instance
     */
    public final ImmutableExternalAuthRoleMappings withCacheRead(String value) {
        String newValue = Objects.requireNonNull(value, "cacheRead");
        if (this.cacheRead.equals(newValue)) return this;
        return intern(new ImmutableExternalAuthRoleMappings(
            this.buildScanView,
            this.buildScanPublish,
            this.testDistribution,
            this.cacheAdministration,
            this.administration,
            this.dataExport,
            newValue,
            this.cacheWrite));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ExternalAuthRoleMappings#getCacheWrite() cacheWrite} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for cacheWrite (can not be null)
     * @return A modified copy or either this object or an equivalent cached instance
     */
    public final ImmutableExternalAuthRoleMappings withCacheWrite(String value) {
        String newValue = Objects.requireNonNull(value, "cacheWrite");
        if (this.cacheWrite.equals(newValue)) return this;
        return intern(new ImmutableExternalAuthRoleMappings(
            this.buildScanView,
            this.buildScanPublish,
            this.testDistribution,
            this.cacheAdministration,
            this.administration,
            this.dataExport,
            this.cacheRead,
            newValue));
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableExternalAuthRoleMappings
            && equalTo(0, (ImmutableExternalAuthRoleMappings) another);
    }

    private boolean equalTo(int synthetic, ImmutableExternalAuthRoleMappings another) {
        return buildScanView.equals(another.buildScanView)
            && buildScanPublish.equals(another.buildScanPublish)
            && testDistribution.equals(another.testDistribution)
            && cacheAdministration.equals(another.cacheAdministration)
            && administration.equals(another.administration)
            && dataExport.equals(another.dataExport)
            && cacheRead.equals(another.cacheRead)
            && cacheWrite.equals(another.cacheWrite);
    }

    /**
     * Computes a hash code from attributes: {@code buildScanView}, {@code buildScanPublish}, {@code testDistribution}, {@code cacheAdministration}, {@code administration}, {@code dataExport}, {@code cacheRead}, {@code cacheWrite}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + buildScanView.hashCode();
        h += (h << 5) + buildScanPublish.hashCode();
        h += (h << 5) + testDistribution.hashCode();
        h += (h << 5) + cacheAdministration.hashCode();
        h += (h << 5) + administration.hashCode();
        h += (h << 5) + dataExport.hashCode();
        h += (h << 5) + cacheRead.hashCode();
        h += (h << 5) + cacheWrite.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code ExternalAuthRoleMappings} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper("ExternalAuthRoleMappings")
            .omitNullValues()
            .add("buildScanView", buildScanView)
            .add("buildScanPublish", buildScanPublish)
            .add("testDistribution", testDistribution)
            .add("cacheAdministration", cacheAdministration)
            .add("administration", administration)
            .add("dataExport", dataExport)
            .add("cacheRead", cacheRead)
            .add("cacheWrite", cacheWrite)
            .toString();
    }

    /**
     * Utility type used to correctly read immutable object from JSON representation.
     * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
     */
    @Deprecated
    @Generated(from = "ExternalAuthRoleMappings", generator = "Immutables")
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    static final class JsonInput implements ExternalAuthRoleMappings {
        @Nullable String buildScanView;
        @Nullable String buildScanPublish;
        @Nullable String testDistribution;
        @Nullable String cacheAdministration;
        @Nullable String administration;
        @Nullable String dataExport;
        @Nullable String cacheRead;
        @Nullable String cacheWrite;

        @JsonProperty("buildScanView")
        public void setBuildScanView(String buildScanView) {
            this.buildScanView = buildScanView;
        }

        @JsonProperty("buildScanPublish")
        public void setBuildScanPublish(String buildScanPublish) {
            this.buildScanPublish = buildScanPublish;
        }

        @JsonProperty("testDistribution")
        public void setTestDistribution(String testDistribution) {
            this.testDistribution = testDistribution;
        }

        @JsonProperty("cacheAdministration")
        public void setCacheAdministration(String cacheAdministration) {
            this.cacheAdministration = cacheAdministration;
        }

        @JsonProperty("administration")
        public void setAdministration(String administration) {
            this.administration = administration;
        }

        @JsonProperty("dataExport")
        public void setDataExport(String dataExport) {
            this.dataExport = dataExport;
        }

        @JsonProperty("cacheRead")
        public void setCacheRead(String cacheRead) {
            this.cacheRead = cacheRead;
        }

        @JsonProperty("cacheWrite")
        public void setCacheWrite(String cacheWrite) {
            this.cacheWrite = cacheWrite;
        }

        @Override
        public String getBuildScanView() { throw new UnsupportedOperationException(); }

        @Override
        public String getBuildScanPublish() { throw new UnsupportedOperationException(); }

        @Override
        public String getTestDistribution() { throw new UnsupportedOperationException(); }

        @Override
        public String getCacheAdministration() { throw new UnsupportedOperationException(); }

        @Override
        public String getAdministration() { throw new UnsupportedOperationException(); }

        @Override
        public String getDataExport() { throw new UnsupportedOperationException(); }

        @Override
        public String getCacheRead() { throw new UnsupportedOperationException(); }

        @Override
        public String getCacheWrite() { throw new UnsupportedOperationException(); }

        @Override
        public Map<LegacyRole, String> getAsMap() { throw new UnsupportedOperationException(); }
    }

    /**
     * @param json A JSON-bindable data structure
     * @return An immutable value type
     * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ImmutableExternalAuthRoleMappings fromJson(ImmutableExternalAuthRoleMappings.JsonInput json) {
        ImmutableExternalAuthRoleMappings.Builder builder = ImmutableExternalAuthRoleMappings.builder();
        if (json.buildScanView != null) {
            builder.setBuildScanView2(json.buildScanView);
        }
        if (json.buildScanPublish != null) {
            builder.setBuildScanPublish2(json.buildScanPublish);
        }
        if (json.testDistribution != null) {
            builder.setTestDistribution2(json.testDistribution);
        }
        if (json.cacheAdministration != null) {
            builder.setCacheAdministration2(json.cacheAdministration);
        }
        if (json.administration != null) {
            builder.setAdministration2(json.administration);
        }
        if (json.dataExport != null) {
            builder.setDataExport2(json.dataExport);
        }
        if (json.cacheRead != null) {
            builder.setCacheRead2(json.cacheRead);
        }
        if (json.cacheWrite != null) {
            builder.setCacheWrite2(json.cacheWrite);
        }
        return builder.build();
    }

    private static final long ASMAP_INIT_BIT = 0x1L;
    private transient Map<LegacyRole, String> asMap;
    private transient volatile long memoizedBits;

    @Override public Map<LegacyRole, String> getAsMap() {
        if ((memoizedBits & ASMAP_INIT_BIT) == 0) {
            synchronized(this) {
                if ((memoizedBits & ASMAP_INIT_BIT) == 0) {
                    this.asMap = Objects.requireNonNull(ExternalAuthRoleMappings.super.getAsMap(), "asMap");
                    memoizedBits |= ASMAP_INIT_BIT;
                }
            }
        }
        return asMap;
    }
    /**
     * Returns a cached immutable instance with all attributes set to their default values.
     * @return A cached immutable instance with default attribute values
     */
    public static ImmutableExternalAuthRoleMappings empty() {
        return EMPTY;
    }

    private static final ImmutableExternalAuthRoleMappings EMPTY = intern(new ImmutableExternalAuthRoleMappings());

    private static ImmutableExternalAuthRoleMappings intern(ImmutableExternalAuthRoleMappings instance) {
        return EMPTY != null && EMPTY.equalTo(0, instance)
            ? EMPTY
            : instance;
    }

    /**
     * Returns an immutable copy of the provided instance.
     * If the instance is already immutable, it is returned as is.
     * @param instance The instance to copy, not null
     * @return A copied immutable ExternalAuthRoleMappings instance
     */
    public static ImmutableExternalAuthRoleMappings copyOf(ExternalAuthRoleMappings instance) {
        if (instance instanceof ImmutableExternalAuthRoleMappings) {
            return (ImmutableExternalAuthRoleMappings) instance;
        }
        return ImmutableExternalAuthRoleMappings.builder()
            .from(instance)
            .build();
    }

    /**
     * Creates a builder for {@link ImmutableExternalAuthRoleMappings ImmutableExternalAuthRoleMappings}.
     * Attributes left unset take their default values.
     * @return A new ImmutableExternalAuthRoleMappings builder
     */
    public static ImmutableExternalAuthRoleMappings.Builder builder() {
        return new ImmutableExternalAuthRoleMappings.Builder();
    }

    /**
     * Builds instances of type {@link ImmutableExternalAuthRoleMappings ImmutableExternalAuthRoleMappings}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "ExternalAuthRoleMappings", generator = "Immutables")
    @NotThreadSafe
    public static final class Builder extends ExternalAuthRoleMappings.Builder {
        private @Nullable String buildScanView;
        private @Nullable String buildScanPublish;
        private @Nullable String testDistribution;
        private @Nullable String cacheAdministration;
        private @Nullable String administration;
        private @Nullable String dataExport;
        private @Nullable String cacheRead;
        private @Nullable String cacheWrite;

        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code instance}.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @Override
        @CanIgnoreReturnValue 
        public final ImmutableExternalAuthRoleMappings.Builder from(ExternalAuthRoleMappings instance) {
            Objects.requireNonNull(instance, "instance");
            this.setBuildScanView2(instance.getBuildScanView());
            this.setBuildScanPublish2(instance.getBuildScanPublish());
            this.setTestDistribution2(instance.getTestDistribution());
            this.setCacheAdministration2(instance.getCacheAdministration());
            this.setAdministration2(instance.getAdministration());
            this.setDataExport2(instance.getDataExport());
            this.setCacheRead2(instance.getCacheRead());
            this.setCacheWrite2(instance.getCacheWrite());
            return this;
        }

        /**
         * Initializes the value for the {@link ExternalAuthRoleMappings#getBuildScanView() buildScanView} attribute.
         * @param buildScanView The value for buildScanView (can not be null)
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("buildScanView")
        @CanIgnoreReturnValue 
        public final ImmutableExternalAuthRoleMappings.Builder setBuildScanView2(String buildScanView) {
            this.buildScanView = Objects.requireNonNull(buildScanView, "buildScanView");
            return this;
        }

        /**
         * Initializes the value for the {@link ExternalAuthRoleMappings#getBuildScanPublish() buildScanPublish} attribute.
         * @param buildScanPublish The value for buildScanPublish (can not be null)
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("buildScanPublish")
        @CanIgnoreReturnValue 
        public final ImmutableExternalAuthRoleMappings.Builder setBuildScanPublish2(String buildScanPublish) {
            this.buildScanPublish = Objects.requireNonNull(buildScanPublish, "buildScanPublish");
            return this;
        }

        /**
         * Initializes the value for the {@link ExternalAuthRoleMappings#getTestDistribution() testDistribution} attribute.
         * @param testDistribution The value for testDistribution (can not be null)
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("testDistribution")
        @CanIgnoreReturnValue 
        public final ImmutableExternalAuthRoleMappings.Builder setTestDistribution2(String testDistribution) {
            this.testDistribution = Objects.requireNonNull(testDistribution, "testDistribution");
            return this;
        }

        /**
         * Initializes the value for the {@link ExternalAuthRoleMappings#getCacheAdministration() cacheAdministration} attribute.
         * @param cacheAdministration The value for cacheAdministration (can not be null)
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("cacheAdministration")
        @CanIgnoreReturnValue 
        public final ImmutableExternalAuthRoleMappings.Builder setCacheAdministration2(String cacheAdministration) {
            this.cacheAdministration = Objects.requireNonNull(cacheAdministration, "cacheAdministration");
            return this;
        }

        /**
         * Initializes the value for the {@link ExternalAuthRoleMappings#getAdministration() administration} attribute.
         * @param administration The value for administration (can not be null)
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("administration")
        @CanIgnoreReturnValue 
        public final ImmutableExternalAuthRoleMappings.Builder setAdministration2(String administration) {
            this.administration = Objects.requireNonNull(administration, "administration");
            return this;
        }

        /**
         * Initializes the value for the {@link ExternalAuthRoleMappings#getDataExport() dataExport} attribute.
         * @param dataExport The value for dataExport (can not be null)
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("dataExport")
        @CanIgnoreReturnValue 
        public final ImmutableExternalAuthRoleMappings.Builder setDataExport2(String dataExport) {
            this.dataExport = Objects.requireNonNull(dataExport, "dataExport");
            return this;
        }

        /**
         * Initializes the value for the {@link ExternalAuthRoleMappings#getCacheRead() cacheRead} attribute.
         * @param cacheRead The value for cacheRead (can not be null)
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("cacheRead")
        @CanIgnoreReturnValue 
        public final ImmutableExternalAuthRoleMappings.Builder setCacheRead2(String cacheRead) {
            this.cacheRead = Objects.requireNonNull(cacheRead, "cacheRead");
            return this;
        }

        /**
         * Initializes the value for the {@link ExternalAuthRoleMappings#getCacheWrite() cacheWrite} attribute.
         * @param cacheWrite The value for cacheWrite (can not be null)
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("cacheWrite")
        @CanIgnoreReturnValue 
        public final ImmutableExternalAuthRoleMappings.Builder setCacheWrite2(String cacheWrite) {
            this.cacheWrite = Objects.requireNonNull(cacheWrite, "cacheWrite");
            return this;
        }

        /**
         * Clears the values of all attributes of this builder.
         * @return {@code this} builder for use in a chained invocation, to form a fluent invocation chain
         */
        @CanIgnoreReturnValue 
        public ImmutableExternalAuthRoleMappings.Builder clear() {
            buildScanView = null;
            buildScanPublish = null;
            testDistribution = null;
            cacheAdministration = null;
            administration = null;
            dataExport = null;
            cacheRead = null;
            cacheWrite = null;
            return this;
        }

        /**
         * Builds a new {@link ImmutableExternalAuthRoleMappings ImmutableExternalAuthRoleMappings}.
         * @return An immutable instance of ExternalAuthRoleMappings
         * @throws java.lang.IllegalStateException if attribute initializers form a cycle
         */
        public ImmutableExternalAuthRoleMappings build() {
            return intern(new ImmutableExternalAuthRoleMappings(this));
        }

        @JsonProperty("cacheWrite")
        @CanIgnoreReturnValue 
        @Override
        public ExternalAuthRoleMappings.Builder setCacheWrite(String cacheWrite) {
         		return setCacheWrite2(cacheWrite);
        }

        @JsonProperty("cacheRead")
        @CanIgnoreReturnValue 
        @Override
        public ExternalAuthRoleMappings.Builder setCacheRead(String cacheRead) {
         		return setCacheRead2(cacheRead);
        }

        @JsonProperty("dataExport")
        @CanIgnoreReturnValue 
        @Override
        public ExternalAuthRoleMappings.Builder setDataExport(String dataExport) {
         		return setDataExport2(dataExport);
        }

        @JsonProperty("administration")
        @CanIgnoreReturnValue 
        @Override
        public ExternalAuthRoleMappings.Builder setAdministration(String administration) {
         		return setAdministration2(administration);
        }

        @JsonProperty("cacheAdministration")
        @CanIgnoreReturnValue 
        @Override
        public ExternalAuthRoleMappings.Builder setCacheAdministration(String cacheAdministration) {
         		return setCacheAdministration2(cacheAdministration);
        }

        @JsonProperty("testDistribution")
        @CanIgnoreReturnValue 
        @Override
        public ExternalAuthRoleMappings.Builder setTestDistribution(String testDistribution) {
         		return setTestDistribution2(testDistribution);
        }

        @JsonProperty("buildScanPublish")
        @CanIgnoreReturnValue 
        @Override
        public ExternalAuthRoleMappings.Builder setBuildScanPublish(String buildScanPublish) {
         		return setBuildScanPublish2(buildScanPublish);
        }

        @JsonProperty("buildScanView")
        @CanIgnoreReturnValue 
        @Override
        public ExternalAuthRoleMappings.Builder setBuildScanView(String buildScanView) {
         		return setBuildScanView2(buildScanView);
        }

        @Override
        public Buildable buildConfig() {
          return build();
        }
    }
}
