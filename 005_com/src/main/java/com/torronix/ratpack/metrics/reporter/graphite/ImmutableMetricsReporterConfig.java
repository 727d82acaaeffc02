package com.torronix.ratpack.metrics.reporter.graphite;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link MetricsReporterConfig}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableMetricsReporterConfig.builder()}.
 */
@Generated(from = "MetricsReporterConfig", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@CheckReturnValue
@SuppressFBWarnings
@Immutable
public final class ImmutableMetricsReporterConfig
        implements MetricsReporterConfig {
    private final MetricsReporterConfig.ReporterType reporterType;
    private final @Nullable String host;
    private final int port;
    private final ImmutableList<String> excludeFilterRegexs;
    private final ImmutableList<String> includeFilterRegexs;
    private final String instance;
    private final String source;
    private final Duration frequency;
    private final String databaseInstance;

    private static final byte STATE_IN_PROGRESS = -1;
    private static final byte STATE_UNINITIALIZED = 0;
    private static final byte STATE_INITIALIZED = 1;

    @SuppressWarnings("Immutable")
    private transient volatile Initializer initShim = new Initializer();

    @Generated(from = "MetricsReporterConfig", generator = "Immutables")
    private final class Initializer {
        private byte reporterTypeState = STATE_UNINITIALIZED;
        private MetricsReporterConfig.ReporterType reporterType;

        MetricsReporterConfig.ReporterType getReporterType() {
            if (reporterTypeState == STATE_IN_PROGRESS) throw new IllegalStateException(formatInitCycleMessage());
            if (reporterTypeState == STATE_UNINITIALIZED) {
                reporterTypeState = STATE_IN_PROGRESS;
                reporterType = Objects.requireNonNull(defaultReporterType(), "reporterType");
                reporterTypeState = STATE_INITIALIZED;
            }
            return reporterType;
        }

        void setReporterType(MetricsReporterConfig.ReporterType reporterType) {
            this.reporterType = reporterType;
            reporterTypeState = STATE_INITIALIZED;
        }

        private byte portState = STATE_UNINITIALIZED;
        private int port;

        int getPort() {
            if (portState == STATE_IN_PROGRESS) throw new IllegalStateException(formatInitCycleMessage());
            if (portState == STATE_UNINITIALIZED) {
                portState = STATE_IN_PROGRESS;
                port = defaultPort();
                portState = STATE_INITIALIZED;
            }
            return port;
        }

        void setPort(int port) {
            this.port = port;
            portState = STATE_INITIALIZED;
        }

        private byte instanceState = STATE_UNINITIALIZED;
        private String instance;

        String getInstance() {
            if (instanceState == STATE_IN_PROGRESS) throw new IllegalStateException(formatInitCycleMessage());
            if (instanceState == STATE_UNINITIALIZED) {
                instanceState = STATE_IN_PROGRESS;
                instance = Objects.requireNonNull(defaultInstance(), "instance");
                instanceState = STATE_INITIALIZED;
            }
            return instance;
        }

        void setInstance(String instance) {
            this.instance = instance;
            instanceState = STATE_INITIALIZED;
        }

        private byte sourceState = STATE_UNINITIALIZED;
        private String source;

        String getSource() {
            if (sourceState == STATE_IN_PROGRESS) throw new IllegalStateException(formatInitCycleMessage());
            if (sourceState == STATE_UNINITIALIZED) {
                sourceState = STATE_IN_PROGRESS;
                source = Objects.requireNonNull(defaultSource(), "source");
                sourceState = STATE_INITIALIZED;
            }
            return source;
        }

        void setSource(String source) {
            this.source = source;
            sourceState = STATE_INITIALIZED;
        }

        private byte frequencyState = STATE_UNINITIALIZED;
        private Duration frequency;

        Duration getFrequency() {
            if (frequencyState == STATE_IN_PROGRESS) throw new IllegalStateException(formatInitCycleMessage());
            if (frequencyState == STATE_UNINITIALIZED) {
                frequencyState = STATE_IN_PROGRESS;
                frequency = Objects.requireNonNull(defaultFrequency(), "frequency");
                frequencyState = STATE_INITIALIZED;
            }
            return frequency;
        }

        void setFrequency(Duration frequency) {
            this.frequency = frequency;
            frequencyState = STATE_INITIALIZED;
        }

        private byte databaseInstanceState = STATE_UNINITIALIZED;
        private String databaseInstance;

        String getDatabaseInstance() {
            if (databaseInstanceState == STATE_IN_PROGRESS) throw new IllegalStateException(formatInitCycleMessage());
            if (databaseInstanceState == STATE_UNINITIALIZED) {
                databaseInstanceState = STATE_IN_PROGRESS;
                databaseInstance = Objects.requireNonNull(defaultDatabaseInstance(), "databaseInstance");
                databaseInstanceState = STATE_INITIALIZED;
            }
            return databaseInstance;
        }

        void setDatabaseInstance(String databaseInstance) {
            this.databaseInstance = databaseInstance;
            databaseInstanceState = STATE_INITIALIZED;
        }

        private String formatInitCycleMessage() {
            List<String> attributes = new ArrayList<>();
            if (reporterTypeState == STATE_IN_PROGRESS) attributes.add("reporterType");
            if (portState == STATE_IN_PROGRESS) attributes.add("port");
            if (instanceState == STATE_IN_PROGRESS) attributes.add("instance");
            if (sourceState == STATE_IN_PROGRESS) attributes.add("source");
            if (frequencyState == STATE_IN_PROGRESS) attributes.add("frequency");
            if (databaseInstanceState == STATE_IN_PROGRESS) attributes.add("databaseInstance");
            return "Cannot build MetricsReporterConfig, attribute initializers form cycle " + attributes;
        }
    }

    private MetricsReporterConfig.ReporterType defaultReporterType() {
        return MetricsReporterConfig.super.getReporterType();
    }

    private int defaultPort() {
        return MetricsReporterConfig.super.getPort();
    }

    private String defaultInstance() {
        return MetricsReporterConfig.super.getMetricsGroup();
    }

    private String defaultSource() {
        return MetricsReporterConfig.super.getMetricsName();
    }

    private Duration defaultFrequency() {
        return MetricsReporterConfig.super.getReportingInterval();
    }

    private String defaultDatabaseInstance() {
        return MetricsReporterConfig.super.getDatabaseName();
    }

    private ImmutableMetricsReporterConfig() {
        this.host = null;
        this.excludeFilterRegexs = ImmutableList.of();
        this.includeFilterRegexs = ImmutableList.of();
        this.reporterType = initShim.getReporterType();
        this.port = initShim.getPort();
        this.instance = initShim.getInstance();
        this.source = initShim.getSource();
        this.frequency = initShim.getFrequency();
        this.databaseInstance = initShim.getDatabaseInstance();
        this.initShim = null;
    }

    private ImmutableMetricsReporterConfig(Builder builder) {
        this.host = builder.host;
        this.excludeFilterRegexs = builder.excludeFilterRegexsBuilder.build();
        this.includeFilterRegexs = builder.includeFilterRegexsBuilder.build();
        if (builder.reporterType != null) {
            initShim.setReporterType(builder.reporterType);
        }
        if (builder.isPortSet()) {
            initShim.setPort(builder.port);
        }
        if (builder.instance != null) {
            initShim.setInstance(builder.instance);
        }
        if (builder.source != null) {
            initShim.setSource(builder.source);
        }
        if (builder.frequency != null) {
            initShim.setFrequency(builder.frequency);
        }
        if (builder.databaseInstance != null) {
            initShim.setDatabaseInstance(builder.databaseInstance);
        }
        this.reporterType = initShim.getReporterType();
        this.port = initShim.getPort();
        this.instance = initShim.getInstance();
        this.source = initShim.getSource();
        this.frequency = initShim.getFrequency();
        this.databaseInstance = initShim.getDatabaseInstance();
        this.initShim = null;
    }

    private ImmutableMetricsReporterConfig(
            MetricsReporterConfig.ReporterType reporterType,
            @Nullable String host,
            int port,
            ImmutableList<String> excludeFilterRegexs,
            ImmutableList<String> includeFilterRegexs,
            String instance,
            String source,
            Duration frequency,
            String databaseInstance) {
        this.reporterType = reporterType;
        this.host = host;
        this.port = port;
        this.excludeFilterRegexs = excludeFilterRegexs;
        this.includeFilterRegexs = includeFilterRegexs;
        this.instance = instance;
        this.source = source;
        this.frequency = frequency;
        this.databaseInstance = databaseInstance;
        this.initShim = null;
    }

    /**
     * @return The value of the {@code reporterType} attribute
     */
    @JsonProperty("reporterType")
    @Override
    public MetricsReporterConfig.ReporterType getReporterType() {
        Initializer shim = this.initShim;
        return shim != null
                ? shim.getReporterType()
                : this.reporterType;
    }

    /**
     * @return The value of the {@code host} attribute
     */
    @JsonProperty("host")
    @Override
    public Optional<String> getHost() {
        return Optional.ofNullable(host);
    }

    /**
     * @return The value of the {@code port} attribute
     */
    @JsonProperty("port")
    @Override
    public int getPort() {
        Initializer shim = this.initShim;
        return shim != null
                ? shim.getPort()
                : this.port;
    }

    /**
     * @return The immutable value of the {@code excludeFilterRegexs} attribute
     */
    @JsonProperty("excludeFilterRegexs")
    public ImmutableList<String> getExcludeFilterRegexsImmutable() {
        return excludeFilterRegexs;
    }

    /**
     * @return The immutable value of the {@code includeFilterRegexs} attribute
     */
    @JsonProperty("includeFilterRegexs")
    public ImmutableList<String> getIncludeFilterRegexsImmutable() {
        return includeFilterRegexs;
    }

    @Override
    @JsonProperty("includeFilterRegexs")
    public List<String> getIncludePatterns() {
        return getIncludeFilterRegexsImmutable();
    }

    @Override
    @JsonProperty("excludeFilterRegexs")
    public List<String> getExcludePatterns() {
        return getExcludeFilterRegexsImmutable();
    }

    /**
     * @return The value of the {@code instance} attribute
     */
    @JsonProperty("instance")
    @Override
    public String getMetricsGroup() {
        Initializer shim = this.initShim;
        return shim != null
                ? shim.getInstance()
                : this.instance;
    }

    /**
     * @return The value of the {@code source} attribute
     */
    @JsonProperty("source")
    @Override
    public String getMetricsName() {
        Initializer shim = this.initShim;
        return shim != null
                ? shim.getSource()
                : this.source;
    }

    /**
     * @return The value of the {@code frequency} attribute
     */
    @JsonProperty("frequency")
    @Override
    public Duration getReportingInterval() {
        Initializer shim = this.initShim;
        return shim != null
                ? shim.getFrequency()
                : this.frequency;
    }

    /**
     * @return The value of the {@code databaseInstance} attribute
     */
    @JsonProperty("databaseInstance")
    @Override
    public String getDatabaseName() {
        Initializer shim = this.initShim;
        return shim != null
                ? shim.getDatabaseInstance()
                : this.databaseInstance;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link MetricsReporterConfig#getReporterType() reporterType} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for reporterType
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableMetricsReporterConfig withReporterType(MetricsReporterConfig.ReporterType value) {
        MetricsReporterConfig.ReporterType newValue = Objects.requireNonNull(value, "reporterType");
        if (this.reporterType == newValue) return this;
        return intern(new ImmutableMetricsReporterConfig(
                newValue,
                this.host,
                this.port,
                this.excludeFilterRegexs,
                this.includeFilterRegexs,
                this.instance,
                this.source,
                this.frequency,
                this.databaseInstance));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link MetricsReporterConfig#getHost() host} attribute.
     * An equals check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for host
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableMetricsReporterConfig withHost(String value) {
        @Nullable String newValue = Objects.requireNonNull(value, "host");
        if (Objects.equals(this.host, newValue)) return this;
        return intern(new ImmutableMetricsReporterConfig(
                this.reporterType,
                newValue,
                this.port,
                this.excludeFilterRegexs,
                this.includeFilterRegexs,
                this.instance,
                this.source,
                this.frequency,
                this.databaseInstance));
    }

    /**
     * Copy the current immutable object by setting an optional value for the {@link MetricsReporterConfig#getHost() host} attribute.
     * An equals check is used to prevent copying of the same value by returning {@code this}.
     * @param optional A value for host, non-null
     * @return A modified copy of {@code this} object
     */
    public final ImmutableMetricsReporterConfig withHost(Optional<String> optional) {
        @Nullable String value = optional.orElse(null);
        if (Objects.equals(this.host, value)) return this;
        return intern(new ImmutableMetricsReporterConfig(
                this.reporterType,
                value,
                this.port,
                this.excludeFilterRegexs,
                this.includeFilterRegexs,
                this.instance,
                this.source,
                this.frequency,
                this.databaseInstance));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link MetricsReporterConfig#getPort() port} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for port
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableMetricsReporterConfig withPort(int value) {
        if (this.port == value) return this;
        return intern(new ImmutableMetricsReporterConfig(
                this.reporterType,
                this.host,
                value,
                this.excludeFilterRegexs,
                this.includeFilterRegexs,
                this.instance,
                this.source,
                this.frequency,
                this.databaseInstance));
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link MetricsReporterConfig#getExcludePatterns() excludeFilterRegexs}.
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableMetricsReporterConfig withExcludeFilterRegexs(String... elements) {
        ImmutableList<String> newValue = ImmutableList.copyOf(elements);
        return intern(new ImmutableMetricsReporterConfig(
                this.reporterType,
                this.host,
                this.port,
                newValue,
                this.includeFilterRegexs,
                this.instance,
                this.source,
                this.frequency,
                this.databaseInstance));
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link MetricsReporterConfig#getExcludePatterns() excludeFilterRegexs}.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param elements An iterable of excludeFilterRegexs elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableMetricsReporterConfig withExcludeFilterRegexs(Iterable<String> elements) {
        if (this.excludeFilterRegexs == elements) return this;
        ImmutableList<String> newValue = ImmutableList.copyOf(elements);
        return intern(new ImmutableMetricsReporterConfig(
                this.reporterType,
                this.host,
                this.port,
                newValue,
                this.includeFilterRegexs,
                this.instance,
                this.source,
                this.frequency,
                this.databaseInstance));
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link MetricsReporterConfig#getIncludePatterns() includeFilterRegexs}.
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableMetricsReporterConfig withIncludeFilterRegexs(String... elements) {
        ImmutableList<String> newValue = ImmutableList.copyOf(elements);
        return intern(new ImmutableMetricsReporterConfig(
                this.reporterType,
                this.host,
                this.port,
                this.excludeFilterRegexs,
                newValue,
                this.instance,
                this.source,
                this.frequency,
                this.databaseInstance));
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link MetricsReporterConfig#getIncludePatterns() includeFilterRegexs}.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param elements An iterable of includeFilterRegexs elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableMetricsReporterConfig withIncludeFilterRegexs(Iterable<String> elements) {
        if (this.includeFilterRegexs == elements) return this;
        ImmutableList<String> newValue = ImmutableList.copyOf(elements);
        return intern(new ImmutableMetricsReporterConfig(
                this.reporterType,
                this.host,
                this.port,
                this.excludeFilterRegexs,
                newValue,
                this.instance,
                this.source,
                this.frequency,
                this.databaseInstance));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link MetricsReporterConfig#getMetricsGroup() instance} attribute.
     * An equals check used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for instance
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableMetricsReporterConfig withInstance(String value) {
        String newValue = Objects.requireNonNull(value, "instance");
        if (this.instance.equals(newValue)) return this;
        return intern(new ImmutableMetricsReporterConfig(
                this.reporterType,
                this.host,
                this.port,
                this.excludeFilterRegexs,
                this.includeFilterRegexs,
                newValue,
                this.source,
                this.frequency,
                this.databaseInstance));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link MetricsReporterConfig#getMetricsName() source} attribute.
     * An equals check used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for source
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableMetricsReporterConfig withSource(String value) {
        String newValue = Objects.requireNonNull(value, "source");
        if (this.source.equals(newValue)) return this;
        return intern(new ImmutableMetricsReporterConfig(
                this.reporterType,
                this.host,
                this.port,
                this.excludeFilterRegexs,
                this.includeFilterRegexs,
                this.instance,
                newValue,
                this.frequency,
                this.databaseInstance));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link MetricsReporterConfig#getReportingInterval() frequency} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for frequency
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableMetricsReporterConfig withFrequency(Duration value) {
        if (this.frequency == value) return this;
        Duration newValue = Objects.requireNonNull(value, "frequency");
        return intern(new ImmutableMetricsReporterConfig(
                this.reporterType,
                this.host,
                this.port,
                this.excludeFilterRegexs,
                this.includeFilterRegexs,
                this.instance,
                this.source,
                newValue,
                this.databaseInstance));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link MetricsReporterConfig#getDatabaseName() databaseInstance} attribute.
     * An equals check used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for databaseInstance
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableMetricsReporterConfig withDatabaseInstance(String value) {
        String newValue = Objects.requireNonNull(value, "databaseInstance");
        if (this.databaseInstance.equals(newValue)) return this;
        return intern(new ImmutableMetricsReporterConfig(
                this.reporterType,
                this.host,
                this.port,
                this.excludeFilterRegexs,
                this.includeFilterRegexs,
                this.instance,
                this.source,
                this.frequency,
                newValue));
    }

    /**
     * This instance is equal to all instances of {@code ImmutableMetricsReporterConfig} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableMetricsReporterConfig
                && equalTo(0, (ImmutableMetricsReporterConfig) another);
    }

    private boolean equalTo(int synthetic, ImmutableMetricsReporterConfig another) {
        return reporterType.equals(another.reporterType)
                && Objects.equals(host, another.host)
                && port == another.port
                && excludeFilterRegexs.equals(another.excludeFilterRegexs)
                && includeFilterRegexs.equals(another.includeFilterRegexs)
                && instance.equals(another.instance)
                && source.equals(another.source)
                && frequency.equals(another.frequency)
                && databaseInstance.equals(another.databaseInstance);
    }

    /**
     * Computes a hash code from attributes: {@code reporterType}, {@code host}, {@code port}, {@code excludeFilterRegexs}, {@code includeFilterRegexs}, {@code instance}, {@code source}, {@code frequency}, {@code databaseInstance}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + reporterType.hashCode();
        h += (h << 5) + Objects.hashCode(host);
        h += (h << 5) + port;
        h += (h << 5) + excludeFilterRegexs.hashCode();
        h += (h << 5) + includeFilterRegexs.hashCode();
        h += (h << 5) + instance.hashCode();
        h += (h << 5) + source.hashCode();
        h += (h << 5) + frequency.hashCode();
        h += (h << 5) + databaseInstance.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code MetricsReporterConfig} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper("MetricsReporterConfig")
                .omitNullValues()
                .add("reporterType", reporterType)
                .add("host", host)
                .add("port", port)
                .add("excludeFilterRegexs", excludeFilterRegexs)
                .add("includeFilterRegexs", includeFilterRegexs)
                .add("instance", instance)
                .add("source", source)
                .add("frequency", frequency)
                .add("databaseInstance", databaseInstance)
                .toString();
    }

    /**
     * Utility type used to correctly read immutable object from JSON representation.
     * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
     */
    @Deprecated
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @Generated(from = "MetricsReporterConfig", generator = "Immutables")
    static final class JsonHolder
            implements MetricsReporterConfig {
        @Nullable MetricsReporterConfig.ReporterType reporterType;
        @Nullable Optional<String> host = Optional.empty();
        int port;
        boolean portSet;
        @Nullable List<String> excludeFilterRegexs = ImmutableList.of();
        @Nullable List<String> includeFilterRegexs = ImmutableList.of();
        @Nullable String instance;
        @Nullable String source;
        @Nullable Duration frequency;
        @Nullable String databaseInstance;

        @JsonProperty("reporterType")
        public void setReporterType(MetricsReporterConfig.ReporterType reporterType) {
            this.reporterType = reporterType;
        }

        @JsonProperty("host")
        public void setHost(Optional<String> host) {
            this.host = host;
        }

        @JsonProperty("port")
        public void setPort(int port) {
            this.port = port;
            this.portSet = true;
        }

        @JsonProperty("excludeFilterRegexs")
        public void setExcludeFilterRegexs(List<String> excludeFilterRegexs) {
            this.excludeFilterRegexs = excludeFilterRegexs;
        }

        @JsonProperty("includeFilterRegexs")
        public void setIncludeFilterRegexs(List<String> includeFilterRegexs) {
            this.includeFilterRegexs = includeFilterRegexs;
        }

        @JsonProperty("instance")
        public void setInstance(String instance) {
            this.instance = instance;
        }

        @JsonProperty("source")
        public void setSource(String source) {
            this.source = source;
        }

        @JsonProperty("frequency")
        public void setFrequency(Duration frequency) {
            this.frequency = frequency;
        }

        @JsonProperty("databaseInstance")
        public void setDatabaseInstance(String databaseInstance) {
            this.databaseInstance = databaseInstance;
        }

        @Override
        public MetricsReporterConfig.ReporterType getReporterType() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Optional<String> getHost() {
            throw new UnsupportedOperationException();
        }

        @Override
        public int getPort() {
            throw new UnsupportedOperationException();
        }

        @Override
        public List<String> getExcludePatterns() {
            throw new UnsupportedOperationException();
        }

        @Override
        public List<String> getIncludePatterns() {
            throw new UnsupportedOperationException();
        }

        @Override
        public String getMetricsGroup() {
            throw new UnsupportedOperationException();
        }

        @Override
        public String getMetricsName() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Duration getReportingInterval() {
            throw new UnsupportedOperationException();
        }

        @Override
        public String getDatabaseName() {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
     * @return An instance of {@code ImmutableMetricsReporterConfig}
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ImmutableMetricsReporterConfig fromJson(JsonHolder json) {
        ImmutableMetricsReporterConfig.Builder builder = ImmutableMetricsReporterConfig.builder();
        if (json.reporterType != null) {
            builder.reporterType(json.reporterType);
        }
        if (json.host != null) {
            builder.host(json.host);
        }
        if (json.portSet) {
            builder.port(json.port);
        }
        if (json.excludeFilterRegexs != null) {
            builder.addAllExcludeFilterRegexs(json.excludeFilterRegexs);
        }
        if (json.includeFilterRegexs != null) {
            builder.addAllIncludeFilterRegexs(json.includeFilterRegexs);
        }
        if (json.instance != null) {
            builder.instance(json.instance);
        }
        if (json.source != null) {
            builder.source(json.source);
        }
        if (json.frequency != null) {
            builder.frequency(json.frequency);
        }
        if (json.databaseInstance != null) {
            builder.databaseInstance(json.databaseInstance);
        }
        return builder.build();
    }

    /**
     * Creates an immutable copy of a {@link MetricsReporterConfig} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable MetricsReporterConfig instance
     */
    public static ImmutableMetricsReporterConfig copyOf(MetricsReporterConfig instance) {
        if (instance instanceof ImmutableMetricsReporterConfig) {
            return (ImmutableMetricsReporterConfig) instance;
        }
        return ImmutableMetricsReporterConfig.builder()
                .from(instance)
                .build();
    }

    /**
     * Creates a builder for {@link ImmutableMetricsReporterConfig ImmutableMetricsReporterConfig}.
     * <pre>
     * ImmutableMetricsReporterConfig.builder()
     *    .reporterType(com.torronix.ratpack.metrics.reporter.graphite.MetricsReporterConfig.ReporterType) // {@link MetricsReporterConfig#getReporterType() reporterType}
     *    .host(String | Optional&amp;lt;String&amp;gt;) // optional {@link MetricsReporterConfig#getHost() host}
     *    .port(int) // {@link MetricsReporterConfig#getPort() port}
     *    .addExcludeFilterRegex|addAllExcludeFilterRegexs(String) // {@link MetricsReporterConfig#getExcludePatterns() excludeFilterRegexs} elements
     *    .addIncludeFilterRegex|addAllIncludeFilterRegexs(String) // {@link MetricsReporterConfig#getIncludePatterns() includeFilterRegexs} elements
     *    .instance(String) // {@link MetricsReporterConfig#getMetricsGroup() instance}
     *    .source(String) // {@link MetricsReporterConfig#getMetricsName() source}
     *    .frequency(java.time.Duration) // {@link MetricsReporterConfig#getReportingInterval() frequency}
     *    .databaseInstance(String) // {@link MetricsReporterConfig#getDatabaseName() databaseInstance}
     *    .build();
     * </pre>
     * @return A new ImmutableMetricsReporterConfig builder
     */
    public static ImmutableMetricsReporterConfig.Builder builder() {
        return new ImmutableMetricsReporterConfig.Builder();
    }

    private static final @Nullable ImmutableMetricsReporterConfig INSTANCE =
            intern(new ImmutableMetricsReporterConfig());

    /**
     * Returns a shared instance of a default-constructed {@code ImmutableMetricsReporterConfig}. Instances are strict equivalents to each other.
     * @return A default-constructed ImmutableMetricsReporterConfig
     */
    public static ImmutableMetricsReporterConfig getDefaultInstance() {
        return INSTANCE;
    }

    private static ImmutableMetricsReporterConfig intern(ImmutableMetricsReporterConfig instance) {
        return INSTANCE != null && INSTANCE.equalTo(0, instance) ? INSTANCE : instance;
    }

    /**
     * Builds instances of type {@link ImmutableMetricsReporterConfig ImmutableMetricsReporterConfig}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "MetricsReporterConfig", generator = "Immutables")
    @NotThreadSafe
    public static final class Builder
            implements MetricsReporterConfig.Builder {
        private static final long serialVersionUID = 1L;
        private long initBits;
        private @Nullable MetricsReporterConfig.ReporterType reporterType;
        private @Nullable String host;
        private int port;
        private ImmutableList.Builder<String> excludeFilterRegexsBuilder = ImmutableList.builder();
        private ImmutableList.Builder<String> includeFilterRegexsBuilder = ImmutableList.builder();
        private @Nullable String instance;
        private @Nullable String source;
        private @Nullable Duration frequency;
        private @Nullable String databaseInstance;

        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code MetricsReporterConfig} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * Absent optional values will not replace present values.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @Override
        @CanIgnoreReturnValue
        public final Builder from(MetricsReporterConfig instance) {
            Objects.requireNonNull(instance, "instance");
            reporterType(instance.getReporterType());
            Optional<String> hostOptional = instance.getHost();
            if (hostOptional.isPresent()) {
                host(hostOptional);
            }
            port(instance.getPort());
            addAllExcludeFilterRegexs(instance.getExcludePatterns());
            addAllIncludeFilterRegexs(instance.getIncludePatterns());
            instance(instance.getMetricsGroup());
            source(instance.getMetricsName());
            frequency(instance.getReportingInterval());
            databaseInstance(instance.getDatabaseName());
            return this;
        }

        /**
         * Initializes the value for the {@link MetricsReporterConfig#getReporterType() reporterType} attribute.
         * @param reporterType The value for reporterType
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        @JsonProperty("reporterType")
        public final Builder reporterType(MetricsReporterConfig.ReporterType reporterType) {
            this.reporterType = Objects.requireNonNull(reporterType, "reporterType");
            return this;
        }

        /**
         * Initializes the optional value {@link MetricsReporterConfig#getHost() host} to host.
         * @param host The value for host
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder host(String host) {
            this.host = Objects.requireNonNull(host, "host");
            return this;
        }

        /**
         * Initializes the optional value {@link MetricsReporterConfig#getHost() host} to host.
         * @param host The value for host
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        @JsonProperty("host")
        public final Builder host(Optional<String> host) {
            this.host = host.orElse(null);
            return this;
        }

        /**
         * Initializes the value for the {@link MetricsReporterConfig#getPort() port} attribute.
         * @param port The value for port
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        @JsonProperty("port")
        public final Builder port(int port) {
            this.port = port;
            initBits |= 0x1L;
            return this;
        }

        /**
         * Adds one element to {@link MetricsReporterConfig#getExcludePatterns() excludeFilterRegexs} list.
         * @param element A excludeFilterRegexs element
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder addExcludeFilterRegex(String element) {
            this.excludeFilterRegexsBuilder.add(element);
            return this;
        }

        /**
         * Adds elements to {@link MetricsReporterConfig#getExcludePatterns() excludeFilterRegexs} list.
         * @param elements An array of excludeFilterRegexs elements
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder addExcludeFilterRegexs(String... elements) {
            this.excludeFilterRegexsBuilder.add(elements);
            return this;
        }

        /**
         * Sets or replaces all elements for {@link MetricsReporterConfig#getExcludePatterns() excludeFilterRegexs} list.
         * @param elements An iterable of excludeFilterRegexs elements
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        @JsonProperty("excludeFilterRegexs")
        public final Builder excludeFilterRegexs(Iterable<String> elements) {
            this.excludeFilterRegexsBuilder = ImmutableList.builder();
            return addAllExcludeFilterRegexs(elements);
        }

        /**
         * Adds elements to {@link MetricsReporterConfig#getExcludePatterns() excludeFilterRegexs} list.
         * @param elements An iterable of excludeFilterRegexs elements
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder addAllExcludeFilterRegexs(Iterable<String> elements) {
            this.excludeFilterRegexsBuilder.addAll(elements);
            return this;
        }

        /**
         * Adds one element to {@link MetricsReporterConfig#getIncludePatterns() includeFilterRegexs} list.
         * @param element A includeFilterRegexs element
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder addIncludeFilterRegex(String element) {
            this.includeFilterRegexsBuilder.add(element);
            return this;
        }

        /**
         * Adds elements to {@link MetricsReporterConfig#getIncludePatterns() includeFilterRegexs} list.
         * @param elements An array of includeFilterRegexs elements
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder addIncludeFilterRegexs(String... elements) {
            this.includeFilterRegexsBuilder.add(elements);
            return this;
        }

        /**
         * Sets or replaces all elements for {@link MetricsReporterConfig#getIncludePatterns() includeFilterRegexs} list.
         * @param elements An iterable of includeFilterRegexs elements
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        @JsonProperty("includeFilterRegexs")
        public final Builder includeFilterRegexs(Iterable<String> elements) {
            this.includeFilterRegexsBuilder = ImmutableList.builder();
            return addAllIncludeFilterRegexs(elements);
        }

        /**
         * Adds elements to {@link MetricsReporterConfig#getIncludePatterns() includeFilterRegexs} list.
         * @param elements An iterable of includeFilterRegexs elements
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder addAllIncludeFilterRegexs(Iterable<String> elements) {
            this.includeFilterRegexsBuilder.addAll(elements);
            return this;
        }

        /**
         * Initializes the value for the {@link MetricsReporterConfig#getMetricsGroup() instance} attribute.
         * @param instance The value for instance
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        @JsonProperty("instance")
        public final Builder instance(String instance) {
            this.instance = Objects.requireNonNull(instance, "instance");
            return this;
        }

        /**
         * Initializes the value for the {@link MetricsReporterConfig#getMetricsName() source} attribute.
         * @param source The value for source
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        @JsonProperty("source")
        public final Builder source(String source) {
            this.source = Objects.requireNonNull(source, "source");
            return this;
        }

        /**
         * Initializes the value for the {@link MetricsReporterConfig#getReportingInterval() frequency} attribute.
         * @param frequency The value for frequency
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        @JsonProperty("frequency")
        public final Builder frequency(Duration frequency) {
            this.frequency = Objects.requireNonNull(frequency, "frequency");
            return this;
        }

        /**
         * Initializes the value for the {@link MetricsReporterConfig#getDatabaseName() databaseInstance} attribute.
         * @param databaseInstance The value for databaseInstance
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        @JsonProperty("databaseInstance")
        public final Builder databaseInstance(String databaseInstance) {
            this.databaseInstance = Objects.requireNonNull(databaseInstance, "databaseInstance");
            return this;
        }

        /**
         * Clears the builder, by resetting it to an empty state.
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public Builder clear() {
            initBits = 0;
            reporterType = null;
            host = null;
            port = 0;
            excludeFilterRegexsBuilder = ImmutableList.builder();
            includeFilterRegexsBuilder = ImmutableList.builder();
            instance = null;
            source = null;
            frequency = null;
            databaseInstance = null;
            return this;
        }

        /**
         * Builds a new {@link ImmutableMetricsReporterConfig ImmutableMetricsReporterConfig}.
         * @return An immutable instance of MetricsReporterConfig
         * @throws java.lang.IllegalStateException if attribute initializers form a cycle
         */
        public ImmutableMetricsReporterConfig build() {
            return ImmutableMetricsReporterConfig.intern(new ImmutableMetricsReporterConfig(this));
        }

        private boolean isPortSet() {
            return (initBits & 0x1L) != 0;
        }

        @Override
        public Buildable buildValue() {
            return build();
        }
    }
}
