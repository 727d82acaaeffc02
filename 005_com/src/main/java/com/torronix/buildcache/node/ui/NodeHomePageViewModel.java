package com.torronix.buildcache.node.ui;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Booleans;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.BuildCacheNodeRegistration;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.NodeConfig;
import com.torronix.enterprise.edgenode.NodeAccessLevel;
import com.torronix.enterprise.edgenode.UiAccessType;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.LocalDate;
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
 * Data object passed to the UI for templating
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "NodeHomePageViewModel", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class NodeHomePageViewModel implements BuildCacheNodeHomeModel {
    private final boolean uiOpenAccessible;
    private final boolean anonymousWritable;
    private final @Nullable NodeConfig settingsOpt;
    private final StorageSnapshot snapshot;
    private final UiAccessType uiAccessType;
    private final ImmutableHealthCheck status;
    private final LocalDate now;
    private final String appId;
    private final NodeAccessLevel controllerAnonymousAccessLevel;

    private NodeHomePageViewModel(
            boolean uiOpenAccessible,
            boolean anonymousWritable,
            @Nullable NodeConfig settingsOpt,
            StorageSnapshot snapshot,
            UiAccessType uiAccessType,
            ImmutableHealthCheck status,
            LocalDate now,
            String appId,
            NodeAccessLevel controllerAnonymousAccessLevel) {
        this.uiOpenAccessible = uiOpenAccessible;
        this.anonymousWritable = anonymousWritable;
        this.settingsOpt = settingsOpt;
        this.snapshot = snapshot;
        this.uiAccessType = uiAccessType;
        this.status = status;
        this.now = now;
        this.appId = appId;
        this.controllerAnonymousAccessLevel = controllerAnonymousAccessLevel;
    }

    /**
     * @return The value of the {@code uiOpenAccessible} attribute
     */
    @JsonProperty("uiOpenAccessible")
    @Override
    public boolean isAnonymousWriteEnabled() {
        return uiOpenAccessible;
    }

    /**
     * @return The value of the {@code anonymousWritable} attribute
     */
    @JsonProperty("anonymousWritable")
    @Override
    public boolean isUiAccessEnabled() {
        return anonymousWritable;
    }

    /**
     * @return The value of the {@code settingsOpt} attribute
     */
    @JsonProperty("settingsOpt")
    @Override
    public Optional<NodeConfig> getRegistration() {
        return Optional.ofNullable(settingsOpt);
    }

    /**
     * @return The value of the {@code snapshot} attribute
     */
    @JsonProperty("snapshot")
    @Override
    public StorageSnapshot getConfiguration() {
        return snapshot;
    }

    /**
     * @return The value of the {@code uiAccessType} attribute
     */
    @JsonProperty("uiAccessType")
    @Override
    public UiAccessType getCacheStatistics() {
        return uiAccessType;
    }

    @JsonProperty("status")
    @Override
    public ImmutableHealthCheck getStatus() {
        return status;
    }

    @JsonProperty("now")
    @Override
    public LocalDate getCurrentDate() {
        return now;
    }

    @JsonProperty("appId")
    @Override
    public String getDescription() {
        return appId;
    }

    @JsonProperty("controllerAnonymousAccessLevel")
    @Override
    public NodeAccessLevel getAccessLevel() {
        return controllerAnonymousAccessLevel;
    }

    /**
     * Copy the current immutable object with a different value for the {@code uiOpenAccessible} attribute
     * @param value new value to set
     * @return A modified copy of {@code this} object
     */
    public final NodeHomePageViewModel withUiOpenAccessible(boolean value) {
        if (this.uiOpenAccessible == value) return this;
        return new NodeHomePageViewModel(
                value,
                this.anonymousWritable,
                this.settingsOpt,
                this.snapshot,
                this.uiAccessType,
                this.status,
                this.now,
                this.appId,
                this.controllerAnonymousAccessLevel);
    }

    /**
     * Copy the current immutable object with a different value for the {@code anonymousWritable} attribute
     * @param value new value to set
     * @return A modified copy of {@code this} object
     */
    public final NodeHomePageViewModel withAnonymousWritable(boolean value) {
        if (this.anonymousWritable == value) return this;
        return new NodeHomePageViewModel(
                this.uiOpenAccessible,
                value,
                this.settingsOpt,
                this.snapshot,
                this.uiAccessType,
                this.status,
                this.now,
                this.appId,
                this.controllerAnonymousAccessLevel);
    }

    /**
     * Copy the current immutable object with a different value for the {@code settingsOpt} attribute to a non-absent {@link java.util.Optional Optional} value
     * A shallow reference equality check is used on unboxed value of {@code settingsOpt} to prevent copying of the same value by returning {@code this}.
     * @param value new non-{@code null} attribute value
     * @return A modified copy of {@code this} object
     */
    public final NodeHomePageViewModel withSettingsOpt(NodeConfig value) {
        @Nullable NodeConfig newValue = Objects.requireNonNull(value, "settingsOpt");
        if (this.settingsOpt == newValue) return this;
        return new NodeHomePageViewModel(
                this.uiOpenAccessible,
                this.anonymousWritable,
                newValue,
                this.snapshot,
                this.uiAccessType,
                this.status,
                this.now,
                this.appId,
                this.controllerAnonymousAccessLevel);
    }

    /**
     * Copy the current immutable object with an {@code Optional} value for the {@code settingsOpt} attribute
     * A shallow reference equality check is used on unboxed value of {@code settingsOpt} to prevent copying of the same value by returning {@code this}.
     * @param optional A value for settingsOpt
     * @return A modified copy of {@code this} object
     */
    public final NodeHomePageViewModel withSettingsOpt(Optional<? extends NodeConfig> optional) {
        @Nullable NodeConfig value = optional.orElse(null);
        if (this.settingsOpt == value) return this;
        return new NodeHomePageViewModel(
                this.uiOpenAccessible,
                this.anonymousWritable,
                value,
                this.snapshot,
                this.uiAccessType,
                this.status,
                this.now,
                this.appId,
                this.controllerAnonymousAccessLevel);
    }

    /**
     * Copy the current immutable object with a different value for the {@code snapshot} attribute
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value new value to set
     * @return A modified copy of {@code this} object
     */
    public final NodeHomePageViewModel withSnapshot(StorageSnapshot value) {
        if (this.snapshot == value) return this;
        StorageSnapshot newValue = Objects.requireNonNull(value, "snapshot");
        return new NodeHomePageViewModel(
                this.uiOpenAccessible,
                this.anonymousWritable,
                this.settingsOpt,
                newValue,
                this.uiAccessType,
                this.status,
                this.now,
                this.appId,
                this.controllerAnonymousAccessLevel);
    }

    /**
     * Copy the current immutable object with a different value for the {@code uiAccessType} attribute
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value new value to set
     * @return A modified copy of {@code this} object
     */
    public final NodeHomePageViewModel withUiAccessType(UiAccessType value) {
        UiAccessType newValue = Objects.requireNonNull(value, "uiAccessType");
        if (this.uiAccessType == newValue) return this;
        return new NodeHomePageViewModel(
                this.uiOpenAccessible,
                this.anonymousWritable,
                this.settingsOpt,
                this.snapshot,
                newValue,
                this.status,
                this.now,
                this.appId,
                this.controllerAnonymousAccessLevel);
    }

    /**
     * Copy the current immutable object with a different value for the {@code status} attribute
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value new value to set
     * @return A modified copy of {@code this} object
     */
    public final NodeHomePageViewModel withStatus(ImmutableHealthCheck value) {
        if (this.status == value) return this;
        ImmutableHealthCheck newValue = Objects.requireNonNull(value, "status");
        return new NodeHomePageViewModel(
                this.uiOpenAccessible,
                this.anonymousWritable,
                this.settingsOpt,
                this.snapshot,
                this.uiAccessType,
                newValue,
                this.now,
                this.appId,
                this.controllerAnonymousAccessLevel);
    }

    /**
     * Copy the current immutable object with a different value for the {@code now} attribute
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value new value to set
     * @return A modified copy of {@code this} object
     */
    public final NodeHomePageViewModel withNow(LocalDate value) {
        if (this.now == value) return this;
        LocalDate newValue = Objects.requireNonNull(value, "now");
        return new NodeHomePageViewModel(
                this.uiOpenAccessible,
                this.anonymousWritable,
                this.settingsOpt,
                this.snapshot,
                this.uiAccessType,
                this.status,
                newValue,
                this.appId,
                this.controllerAnonymousAccessLevel);
    }

    /**
     * Copy the current immutable object with a different value for the {@code appId} attribute
     * An equals check used to prevent copying of the same value by returning {@code this}.
     * @param value new value to set
     * @return A modified copy of the {@code this} object
     */
    public final NodeHomePageViewModel withAppId(String value) {
        String newValue = Objects.requireNonNull(value, "appId");
        if (this.appId.equals(newValue)) return this;
        return new NodeHomePageViewModel(
                this.uiOpenAccessible,
                this.anonymousWritable,
                this.settingsOpt,
                this.snapshot,
                this.uiAccessType,
                this.status,
                this.now,
                newValue,
                this.controllerAnonymousAccessLevel);
    }

    /**
     * Copy the current immutable object with a different value for the {@code controllerAnonymousAccessLevel} attribute
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value new value to set
     * @return A modified copy of {@code this} object
     */
    public final NodeHomePageViewModel withControllerAnonymousAccessLevel(NodeAccessLevel value) {
        NodeAccessLevel newValue = Objects.requireNonNull(value, "controllerAnonymousAccessLevel");
        if (this.controllerAnonymousAccessLevel == newValue) return this;
        return new NodeHomePageViewModel(
                this.uiOpenAccessible,
                this.anonymousWritable,
                this.settingsOpt,
                this.snapshot,
                this.uiAccessType,
                this.status,
                this.now,
                this.appId,
                newValue);
    }

    /**
     * This instance is equal to all instances of {@code NodeHomePageViewModel} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof NodeHomePageViewModel
                && fieldsEqual(0, (NodeHomePageViewModel) another);
    }

    private boolean fieldsEqual(int synthetic, NodeHomePageViewModel another) {
        return uiOpenAccessible == another.uiOpenAccessible
                && anonymousWritable == another.anonymousWritable
                && Objects.equals(settingsOpt, another.settingsOpt)
                && snapshot.equals(another.snapshot)
                && uiAccessType.equals(another.uiAccessType)
                && status.equals(another.status)
                && now.equals(another.now)
                && appId.equals(another.appId)
                && controllerAnonymousAccessLevel.equals(another.controllerAnonymousAccessLevel);
    }

    /**
     * Computes a hash code from attributes: {@code uiOpenAccessible}, {@code anonymousWritable}, {@code settingsOpt}, {@code snapshot}, {@code uiAccessType}, {@code status}, {@code now}, {@code appId}, {@code controllerAnonymousAccessLevel}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + Booleans.hashCode(uiOpenAccessible);
        h += (h << 5) + Booleans.hashCode(anonymousWritable);
        h += (h << 5) + Objects.hashCode(settingsOpt);
        h += (h << 5) + snapshot.hashCode();
        h += (h << 5) + uiAccessType.hashCode();
        h += (h << 5) + status.hashCode();
        h += (h << 5) + now.hashCode();
        h += (h << 5) + appId.hashCode();
        h += (h << 5) + controllerAnonymousAccessLevel.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code NodeHomePageViewModel} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper("NodeHomePageViewModel")
                .omitNullValues()
                .add("uiOpenAccessible", uiOpenAccessible)
                .add("anonymousWritable", anonymousWritable)
                .add("settingsOpt", settingsOpt)
                .add("snapshot", snapshot)
                .add("uiAccessType", uiAccessType)
                .add("status", status)
                .add("now", now)
                .add("appId", appId)
                .add("controllerAnonymousAccessLevel", controllerAnonymousAccessLevel)
                .toString();
    }

    /**
     * Utility type used to correctly read immutable object from JSON representation.
     * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
     */
    @Deprecated
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @Generated(from = "NodeHomePageViewModel", generator = "Immutables")
    static final class JsonDraft implements BuildCacheNodeHomeModel {
        boolean uiOpenAccessible;
        boolean uiOpenAccessibleSet;
        boolean anonymousWritable;
        boolean anonymousWritableSet;
        @Nullable Optional<NodeConfig> settingsOpt = Optional.empty();
        @Nullable StorageSnapshot snapshot;
        @Nullable UiAccessType uiAccessType;
        @Nullable ImmutableHealthCheck status;
        @Nullable LocalDate now;
        @Nullable String appId;
        @Nullable NodeAccessLevel controllerAnonymousAccessLevel;

        @JsonProperty("uiOpenAccessible")
        public void setUiOpenAccessible(boolean uiOpenAccessible) {
            this.uiOpenAccessible = uiOpenAccessible;
            this.uiOpenAccessibleSet = true;
        }

        @JsonProperty("anonymousWritable")
        public void setAnonymousWritable(boolean anonymousWritable) {
            this.anonymousWritable = anonymousWritable;
            this.anonymousWritableSet = true;
        }

        @JsonProperty("settingsOpt")
        public void setSettingsOpt(Optional<NodeConfig> settingsOpt) {
            this.settingsOpt = settingsOpt;
        }

        @JsonProperty("snapshot")
        public void setSnapshot(StorageSnapshot snapshot) {
            this.snapshot = snapshot;
        }

        @JsonProperty("uiAccessType")
        public void setUiAccessType(UiAccessType uiAccessType) {
            this.uiAccessType = uiAccessType;
        }

        @JsonProperty("status")
        public void setStatus(ImmutableHealthCheck status) {
            this.status = status;
        }

        @JsonProperty("now")
        public void setNow(LocalDate now) {
            this.now = now;
        }

        @JsonProperty("appId")
        public void setAppId(String appId) {
            this.appId = appId;
        }

        @JsonProperty("controllerAnonymousAccessLevel")
        public void setControllerAnonymousAccessLevel(NodeAccessLevel controllerAnonymousAccessLevel) {
            this.controllerAnonymousAccessLevel = controllerAnonymousAccessLevel;
        }

        @Override
        public boolean isAnonymousWriteEnabled() { throw new UnsupportedOperationException(); }

        @Override
        public boolean isUiAccessEnabled() { throw new UnsupportedOperationException(); }

        @Override
        public Optional<NodeConfig> getRegistration() { throw new UnsupportedOperationException(); }

        @Override
        public StorageSnapshot getConfiguration() { throw new UnsupportedOperationException(); }

        @Override
        public UiAccessType getCacheStatistics() { throw new UnsupportedOperationException(); }

        @Override
        public ImmutableHealthCheck getStatus() { throw new UnsupportedOperationException(); }

        @Override
        public LocalDate getCurrentDate() { throw new UnsupportedOperationException(); }

        @Override
        public String getDescription() { throw new UnsupportedOperationException(); }

        @Override
        public NodeAccessLevel getAccessLevel() { throw new UnsupportedOperationException(); }
    }

    /**
     * @param json A JSON-bindable data structure
     * @return An immutable value type
     * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static NodeHomePageViewModel fromJson(JsonDraft json) {
        NodeHomePageViewModel.Builder builder = NodeHomePageViewModel.builder();
        if (json.uiOpenAccessibleSet) {
            builder.setUiOpenAccessible(json.uiOpenAccessible);
        }
        if (json.anonymousWritableSet) {
            builder.setAnonymousWritable(json.anonymousWritable);
        }
        if (json.settingsOpt != null) {
            builder.setSettingsOpt(json.settingsOpt);
        }
        if (json.snapshot != null) {
            builder.setSnapshot(json.snapshot);
        }
        if (json.uiAccessType != null) {
            builder.setUiAccessType(json.uiAccessType);
        }
        if (json.status != null) {
            builder.setStatus(json.status);
        }
        if (json.now != null) {
            builder.setNow(json.now);
        }
        if (json.appId != null) {
            builder.setAppId(json.appId);
        }
        if (json.controllerAnonymousAccessLevel != null) {
            builder.setControllerAnonymousAccessLevel(json.controllerAnonymousAccessLevel);
        }
        return builder.buildNodeHomePageViewModel();
    }

    /**
     * Creates an immutable copy of a {@link BuildCacheNodeHomeModel} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable NodeHomePageViewModel instance
     */
    public static NodeHomePageViewModel copyOf(BuildCacheNodeHomeModel instance) {
        if (instance instanceof NodeHomePageViewModel) {
            return (NodeHomePageViewModel) instance;
        }
        return NodeHomePageViewModel.builder()
                .from(instance)
                .buildNodeHomePageViewModel();
    }

    /**
     * Creates a builder for {@link NodeHomePageViewModel NodeHomePageViewModel}.
     * <pre>
     * NodeHomePageViewModel.builder()
     *    .setUiOpenAccessible(boolean) // required {@link NodeHomePageViewModel#isAnonymousWriteEnabled() uiOpenAccessible}
     *    .setAnonymousWritable(boolean) // required {@link NodeHomePageViewModel#isUiAccessEnabled() anonymousWritable}
     *    .setSettingsOpt(Optional&lt;? extends NodeConfig&gt; | NodeConfig) // optional {@link NodeHomePageViewModel#getRegistration() settingsOpt}
     *    .setSnapshot(com.torronix.buildcache.node.ui.StorageSnapshot) // required {@link NodeHomePageViewModel#getConfiguration() snapshot}
     *    .setUiAccessType(com.torronix.enterprise.buildcachenode.UiAccessType) // required {@link NodeHomePageViewModel#getCacheStatistics() uiAccessType}
     *    .setStatus(com.torronix.buildcache.node.ui.ImmutableHealthCheck) // required {@link NodeHomePageViewModel#getStatus() status}
     *    .setNow(java.time.LocalDate) // required {@link NodeHomePageViewModel#getCurrentDate() now}
     *    .setAppId(String) // required {@link NodeHomePageViewModel#getDescription() appId}
     *    .setControllerAnonymousAccessLevel(com.torronix.enterprise.buildcachenode.NodeAccessLevel) // required {@link NodeHomePageViewModel#getAccessLevel() controllerAnonymousAccessLevel}
     *    .buildNodeHomePageViewModel();
     * </pre>
     * @return A new NodeHomePageViewModel builder
     */
    public static NodeHomePageViewModel.Builder builder() {
        return new NodeHomePageViewModel.Builder();
    }

    /**
     * Builds instances of type {@link NodeHomePageViewModel NodeHomePageViewModel}.
     * Initialize attributes and then invoke the {@link #buildNodeHomePageViewModel()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "NodeHomePageViewModel", generator = "Immutables")
    @NotThreadSafe
    public static final class Builder implements BuildCacheNodeHomeModel.Builder {
        private static final long UI_OPEN_ACCESSIBLE_BIT = 0x1L;
        private static final long ANONYMOUS_WRITABLE_BIT = 0x2L;
        private static final long SNAPSHOT_BIT = 0x4L;
        private static final long UI_ACCESS_TYPE_BIT = 0x8L;
        private static final long STATUS_BIT = 0x10L;
        private static final long NOW_BIT = 0x20L;
        private static final long APP_ID_BIT = 0x40L;
        private static final long CONTROLLER_ANONYMOUS_ACCESS_LEVEL_BIT = 0x80L;

        private long initBits = 0xffL;

        private boolean uiOpenAccessible;
        private boolean anonymousWritable;
        private @Nullable BuildCacheNodeRegistration.Builder settingsOptBuilder;
        private @Nullable StorageSnapshot snapshot;
        private @Nullable UiAccessType uiAccessType;
        private @Nullable ImmutableHealthCheck status;
        private @Nullable LocalDate now;
        private @Nullable String appId;
        private @Nullable NodeAccessLevel controllerAnonymousAccessLevel;

        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code BuildCacheNodeHomeModel} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * Absent optional values will not replace present values.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @Override
        @CanIgnoreReturnValue 
        public final Builder from(BuildCacheNodeHomeModel instance) {
            Objects.requireNonNull(instance, "instance");
            setUiOpenAccessible(instance.isAnonymousWriteEnabled());
            setAnonymousWritable(instance.isUiAccessEnabled());
            Optional<NodeConfig> settingsOptOptional = instance.getRegistration();
            if (settingsOptOptional.isPresent()) {
                setSettingsOpt(settingsOptOptional);
            }
            setSnapshot(instance.getConfiguration());
            setUiAccessType(instance.getCacheStatistics());
            setStatus(instance.getStatus());
            setNow(instance.getCurrentDate());
            setAppId(instance.getDescription());
            setControllerAnonymousAccessLevel(instance.getAccessLevel());
            return this;
        }

        /**
         * Initializes the value for the {@link NodeHomePageViewModel#isAnonymousWriteEnabled() uiOpenAccessible} attribute.
         * @param uiOpenAccessible The value for uiOpenAccessible 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("uiOpenAccessible")
        @CanIgnoreReturnValue 
        public final Builder setUiOpenAccessible(boolean uiOpenAccessible) {
            this.uiOpenAccessible = uiOpenAccessible;
            initBits &= ~UI_OPEN_ACCESSIBLE_BIT;
            return this;
        }

        /**
         * Initializes the value for the {@link NodeHomePageViewModel#isUiAccessEnabled() anonymousWritable} attribute.
         * @param anonymousWritable The value for anonymousWritable 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("anonymousWritable")
        @CanIgnoreReturnValue 
        public final Builder setAnonymousWritable(boolean anonymousWritable) {
            this.anonymousWritable = anonymousWritable;
            initBits &= ~ANONYMOUS_WRITABLE_BIT;
            return this;
        }

        /**
         * Initializes the optional value {@link NodeHomePageViewModel#getRegistration() settingsOpt} to settingsOpt.
         * @param settingsOpt The value for settingsOpt
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder setSettingsOpt(NodeConfig settingsOpt) {
            this.settingsOptBuilder = BuildCacheNodeRegistration.builder().from(Objects.requireNonNull(settingsOpt, "settingsOpt"));
            return this;
        }

        /**
         * Returns the builder for the optional {@link NodeHomePageViewModel#getRegistration() settingsOpt} attribute,
         * creating it if it is not set yet.
         * @return the builder for settingsOpt
         */
        @JsonProperty("settingsOpt")
        public final BuildCacheNodeRegistration.Builder getSettingsOptBuilder() {
            if (settingsOptBuilder == null) {
                settingsOptBuilder = BuildCacheNodeRegistration.builder();
            }
            return settingsOptBuilder;
        }

        /**
         * Sets the builder for the optional value {@link NodeHomePageViewModel#getRegistration() settingsOpt}.
         * @param settingsOpt The builder for settingsOpt
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("settingsOpt")
        @CanIgnoreReturnValue
        public final Builder setSettingsOptBuilder(BuildCacheNodeRegistration.Builder settingsOpt) {
            this.settingsOptBuilder = settingsOpt;
            return this;
        }

        /**
         * Sets or replaces the value for {@link NodeHomePageViewModel#getRegistration() settingsOpt} attribute.
         * @param settingsOpt The Optional value settingsOpt
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("settingsOpt")
        @CanIgnoreReturnValue
        public final Builder setSettingsOpt(Optional<? extends NodeConfig> settingsOpt) {
            this.settingsOptBuilder = toSettingsBuilder(settingsOpt.orElse(null));
            return this;
        }

        /**
         * Initializes the value for the {@link NodeHomePageViewModel#getConfiguration() snapshot} attribute.
         * @param snapshot The value for snapshot 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("snapshot")
        @CanIgnoreReturnValue 
        public final Builder setSnapshot(StorageSnapshot snapshot) {
            this.snapshot = Objects.requireNonNull(snapshot, "snapshot");
            initBits &= ~SNAPSHOT_BIT;
            return this;
        }

        /**
         * Initializes the value for the {@link NodeHomePageViewModel#getCacheStatistics() uiAccessType} attribute.
         * @param uiAccessType The value for uiAccessType 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("uiAccessType")
        @CanIgnoreReturnValue 
        public final Builder setUiAccessType(UiAccessType uiAccessType) {
            this.uiAccessType = Objects.requireNonNull(uiAccessType, "uiAccessType");
            initBits &= ~UI_ACCESS_TYPE_BIT;
            return this;
        }

        /**
         * Initializes the value for the {@link NodeHomePageViewModel#getStatus() status} attribute.
         * @param status The value for status 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("status")
        @CanIgnoreReturnValue 
        public final Builder setStatus(ImmutableHealthCheck status) {
            this.status = Objects.requireNonNull(status, "status");
            initBits &= ~STATUS_BIT;
            return this;
        }

        /**
         * Initializes the value for the {@link NodeHomePageViewModel#getCurrentDate() now} attribute.
         * @param now The value for now 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("now")
        @CanIgnoreReturnValue 
        public final Builder setNow(LocalDate now) {
            this.now = Objects.requireNonNull(now, "now");
            initBits &= ~NOW_BIT;
            return this;
        }

        /**
         * Initializes the value for the {@link NodeHomePageViewModel#getDescription() appId} attribute.
         * @param appId The value for appId 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("appId")
        @CanIgnoreReturnValue 
        public final Builder setAppId(String appId) {
            this.appId = Objects.requireNonNull(appId, "appId");
            initBits &= ~APP_ID_BIT;
            return this;
        }

        /**
         * Initializes the value for the {@link NodeHomePageViewModel#getAccessLevel() controllerAnonymousAccessLevel} attribute.
         * @param controllerAnonymousAccessLevel The value for controllerAnonymousAccessLevel 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("controllerAnonymousAccessLevel")
        @CanIgnoreReturnValue 
        public final Builder setControllerAnonymousAccessLevel(NodeAccessLevel controllerAnonymousAccessLevel) {
            this.controllerAnonymousAccessLevel = Objects.requireNonNull(controllerAnonymousAccessLevel, "controllerAnonymousAccessLevel");
            initBits &= ~CONTROLLER_ANONYMOUS_ACCESS_LEVEL_BIT;
            return this;
        }

        /**
         * Clears the values of all attributes for this {@code Builder}.
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public Builder clear() {
            initBits = 0xffL;
            uiOpenAccessible = false;
            anonymousWritable = false;
            settingsOptBuilder = null;
            snapshot = null;
            uiAccessType = null;
            status = null;
            now = null;
            appId = null;
            controllerAnonymousAccessLevel = null;
            return this;
        }

        /**
         * Builds a new {@link NodeHomePageViewModel NodeHomePageViewModel}.
         * @return An immutable instance of NodeHomePageViewModel
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        public NodeHomePageViewModel buildNodeHomePageViewModel() {
            if (initBits != 0) {
                throw new IllegalStateException(missingAttributesMessage());
            }
            return new NodeHomePageViewModel(
                    uiOpenAccessible,
                    anonymousWritable,
                    buildSettings(settingsOptBuilder),
                    snapshot,
                    uiAccessType,
                    status,
                    now,
                    appId,
                    controllerAnonymousAccessLevel);
        }

        private String missingAttributesMessage() {
            List<String> attributes = new ArrayList<String>();
            if ((initBits & UI_OPEN_ACCESSIBLE_BIT) != 0) attributes.add("uiOpenAccessible");
            if ((initBits & ANONYMOUS_WRITABLE_BIT) != 0) attributes.add("anonymousWritable");
            if ((initBits & SNAPSHOT_BIT) != 0) attributes.add("snapshot");
            if ((initBits & UI_ACCESS_TYPE_BIT) != 0) attributes.add("uiAccessType");
            if ((initBits & STATUS_BIT) != 0) attributes.add("status");
            if ((initBits & NOW_BIT) != 0) attributes.add("now");
            if ((initBits & APP_ID_BIT) != 0) attributes.add("appId");
            if ((initBits & CONTROLLER_ANONYMOUS_ACCESS_LEVEL_BIT) != 0) attributes.add("controllerAnonymousAccessLevel");
            return "Cannot build NodeHomePageViewModel, some of required attributes are not set " + attributes;
        }

        private static @Nullable BuildCacheNodeRegistration buildSettings(@Nullable BuildCacheNodeRegistration.Builder builder) {
            if (builder == null) return null;
            return builder.build();
        }

        private static @Nullable BuildCacheNodeRegistration toSettings(@Nullable NodeConfig value) {
            if (value == null) return null;
            return BuildCacheNodeRegistration.builder().from(value).build();
        }

        private static @Nullable BuildCacheNodeRegistration.Builder toSettingsBuilder(@Nullable NodeConfig value) {
            if (value == null) return null;
            return BuildCacheNodeRegistration.builder().from(value);
        }
        @Override public NodeHomePageViewModel build() { return buildNodeHomePageViewModel(); }
    }

    private static @Nullable BuildCacheNodeRegistration buildSettings(@Nullable BuildCacheNodeRegistration.Builder builder) {
        if (builder == null) return null;
        return builder.build();
    }

    private static @Nullable BuildCacheNodeRegistration toSettings(@Nullable NodeConfig value) {
        if (value == null) return null;
        return BuildCacheNodeRegistration.builder().from(value).build();
    }

    private static @Nullable BuildCacheNodeRegistration.Builder toSettingsBuilder(@Nullable NodeConfig value) {
        if (value == null) return null;
        return BuildCacheNodeRegistration.builder().from(value);
    }
}
