package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Booleans;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
@Generated(from = "NodeHomePageViewModel", generator = "Immutables")
@SuppressFBWarnings
final class NodeHomePageViewModel implements CacheStatusView {
    private final boolean uiOpenAccessible;
    private final boolean anonymousWritable;
    @Nullable
    private final NodeRegistration2 settingsOpt;
    private final BuildCacheSnapshot snapshot;
    private final UiAccessType uiAccessType;
    private final ConnectionStatusResult status;
    private final LocalDate now;
    private final String appId;
    private final NodeAccessLevel controllerAnonymousAccessLevel;

    NodeHomePageViewModel(boolean uiOpenAccessible, boolean anonymousWritable, @Nullable NodeRegistration2 settingsOpt,
            BuildCacheSnapshot snapshot, UiAccessType uiAccessType, ConnectionStatusResult status, LocalDate now,
            String appId, NodeAccessLevel controllerAnonymousAccessLevel) {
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

    @JsonProperty(value = "uiOpenAccessible", required = true)
    @Override
    public boolean isEnabled() {
        return uiOpenAccessible;
    }
    @JsonProperty(value = "anonymousWritable", required = true)
    @Override
    public boolean isLimited() {
        return anonymousWritable;
    }
    @JsonProperty("settingsOpt")
    @Override
    public Optional<NodeRegistration2> getOwner() {
        return Optional.ofNullable(settingsOpt);
    }
    @JsonProperty(value = "snapshot", required = true)
    @Override
    public BuildCacheSnapshot getSettings() {
        return snapshot;
    }
    @JsonProperty(value = "uiAccessType", required = true)
    @Override
    public UiAccessType getLicense() {
        return uiAccessType;
    }
    @JsonProperty(value = "status", required = true)
    @Override
    public ConnectionStatusResult getConfigSnapshot() {
        return status;
    }
    @JsonProperty(value = "now", required = true)
    @Override
    public LocalDate getExpiryDate() {
        return now;
    }
    @JsonProperty(value = "appId", required = true)
    @Override
    public String getName() {
        return appId;
    }
    @JsonProperty(value = "controllerAnonymousAccessLevel", required = true)
    @Override
    public NodeAccessLevel getSecurityPolicy() {
        return controllerAnonymousAccessLevel;
    }
    /**
     * Copy the current immutable object by setting a value for the {@link CacheStatusView#isEnabled() uiOpenAccessible} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for uiOpenAccessible
     * @return A modified copy of the {@code this} object
     */
    public final NodeHomePageViewModel withUiOpenAccessible(boolean value) {
        if (this.uiOpenAccessible == value) return this;
        return new NodeHomePageViewModel(value, this.anonymousWritable, this.settingsOpt, this.snapshot, this.uiAccessType, this.status, this.now, this.appId, this.controllerAnonymousAccessLevel);
    }
    /**
     * Copy the current immutable object by setting a value for the {@link CacheStatusView#isLimited() anonymousWritable} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for anonymousWritable
     * @return A modified copy of the {@code this} object
     */
    public final NodeHomePageViewModel withAnonymousWritable(boolean value) {
        if (this.anonymousWritable == value) return this;
        return new NodeHomePageViewModel(this.uiOpenAccessible, value, this.settingsOpt, this.snapshot, this.uiAccessType, this.status, this.now, this.appId, this.controllerAnonymousAccessLevel);
    }
    /**
     * Copy the current immutable object by setting a <i>present</i> value for the optional {@link CacheStatusView#getOwner() settingsOpt} attribute.
     * @param value The value for settingsOpt
     * @return A modified copy of {@code this} object
     */
    public final NodeHomePageViewModel withSettingsOpt(NodeRegistration2 value) {
        @Nullable NodeRegistration2 newValue = Objects.requireNonNull(value, "settingsOpt");
        if (this.settingsOpt == newValue) return this;
        return new NodeHomePageViewModel(this.uiOpenAccessible, this.anonymousWritable, newValue, this.snapshot, this.uiAccessType, this.status, this.now, this.appId, this.controllerAnonymousAccessLevel);
    }
    /**
     * Copy the current immutable object by setting an optional value for the {@link CacheStatusView#getOwner() settingsOpt} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param optional A value for settingsOpt
     * @return A modified copy of {@code this} object
     */
    public final NodeHomePageViewModel withSettingsOpt(Optional<? extends NodeRegistration2> optional) {
        @Nullable NodeRegistration2 value = optional.orElse(null);
        if (this.settingsOpt == value) return this;
        return new NodeHomePageViewModel(this.uiOpenAccessible, this.anonymousWritable, value, this.snapshot, this.uiAccessType, this.status, this.now, this.appId, this.controllerAnonymousAccessLevel);
    }
    /**
     * Copy the current immutable object by setting a value for the {@link CacheStatusView#getSettings() snapshot} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for snapshot
     * @return A modified copy of the {@code this} object
     */
    public final NodeHomePageViewModel withSnapshot(BuildCacheSnapshot value) {
        if (this.snapshot == value) return this;
        BuildCacheSnapshot newValue = Objects.requireNonNull(value, "snapshot");
        return new NodeHomePageViewModel(this.uiOpenAccessible, this.anonymousWritable, this.settingsOpt, newValue, this.uiAccessType, this.status, this.now, this.appId, this.controllerAnonymousAccessLevel);
    }
    /**
     * Copy the current immutable object by setting a value for the {@link CacheStatusView#getLicense() uiAccessType} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for uiAccessType
     * @return A modified copy of the {@code this} object
     */
    public final NodeHomePageViewModel withUiAccessType(UiAccessType value) {
        UiAccessType newValue = Objects.requireNonNull(value, "uiAccessType");
        if (this.uiAccessType == newValue) return this;
        return new NodeHomePageViewModel(this.uiOpenAccessible, this.anonymousWritable, this.settingsOpt, this.snapshot, newValue, this.status, this.now, this.appId, this.controllerAnonymousAccessLevel);
    }
    /**
     * Copy the current immutable object by setting a value for the {@link CacheStatusView#getConfigSnapshot() status} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for status
     * @return A modified copy of the {@code this} object
     */
    public final NodeHomePageViewModel withStatus(ConnectionStatusResult value) {
        if (this.status == value) return this;
        ConnectionStatusResult newValue = Objects.requireNonNull(value, "status");
        return new NodeHomePageViewModel(this.uiOpenAccessible, this.anonymousWritable, this.settingsOpt, this.snapshot, this.uiAccessType, newValue, this.now, this.appId, this.controllerAnonymousAccessLevel);
    }
    /**
     * Copy the current immutable object by setting a value for the {@link CacheStatusView#getExpiryDate() now} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for now
     * @return A modified copy of the {@code this} object
     */
    public final NodeHomePageViewModel withNow(LocalDate value) {
        if (this.now == value) return this;
        LocalDate newValue = Objects.requireNonNull(value, "now");
        return new NodeHomePageViewModel(this.uiOpenAccessible, this.anonymousWritable, this.settingsOpt, this.snapshot, this.uiAccessType, this.status, newValue, this.appId, this.controllerAnonymousAccessLevel);
    }
    /**
     * Copy the current immutable object by setting a value for the {@link CacheStatusView#getName() appId} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for appId
     * @return A modified copy of the {@code this} object
     */
    public final NodeHomePageViewModel withAppId(String value) {
        String newValue = Objects.requireNonNull(value, "appId");
        if (this.appId.equals(newValue)) return this;
        return new NodeHomePageViewModel(this.uiOpenAccessible, this.anonymousWritable, this.settingsOpt, this.snapshot, this.uiAccessType, this.status, this.now, newValue, this.controllerAnonymousAccessLevel);
    }
    /**
     * Copy the current immutable object by setting a value for the {@link CacheStatusView#getSecurityPolicy() controllerAnonymousAccessLevel} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for controllerAnonymousAccessLevel
     * @return A modified copy of the {@code this} object
     */
    public final NodeHomePageViewModel withControllerAnonymousAccessLevel(NodeAccessLevel value) {
        NodeAccessLevel newValue = Objects.requireNonNull(value, "controllerAnonymousAccessLevel");
        if (this.controllerAnonymousAccessLevel == newValue) return this;
        return new NodeHomePageViewModel(this.uiOpenAccessible, this.anonymousWritable, this.settingsOpt, this.snapshot, this.uiAccessType, this.status, this.now, this.appId, newValue);
    }
    /**
     * This instance is equal to all instances of {@code NodeHomePageViewModel} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof NodeHomePageViewModel
            && equalTo((NodeHomePageViewModel) another);
    }

    private boolean equalTo(NodeHomePageViewModel another) {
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
     * JSON Deserializer for immutable object {@code NodeHomePageViewModel}.
     */
    @Deprecated
    @JsonDeserialize
    @Generated(from = "NodeHomePageViewModel", generator = "Immutables")
    static final class JsonBuilder implements CacheStatusView {

        @JsonIgnore boolean uiOpenAccessible;
        @JsonIgnore boolean uiOpenAccessibleSet;
        @JsonIgnore boolean anonymousWritable;
        @JsonIgnore boolean anonymousWritableSet;
        @JsonIgnore @Nullable Optional<NodeRegistration2> settingsOpt = Optional.empty();
        @JsonIgnore @Nullable BuildCacheSnapshot snapshot;
        @JsonIgnore @Nullable UiAccessType uiAccessType;
        @JsonIgnore @Nullable ConnectionStatusResult status;
        @JsonIgnore @Nullable LocalDate now;
        @JsonIgnore @Nullable String appId;
        @JsonIgnore @Nullable NodeAccessLevel controllerAnonymousAccessLevel;

        @JsonProperty(value = "uiOpenAccessible", required = true)
        public void setUiOpenAccessible(boolean uiOpenAccessible) {
            this.uiOpenAccessible = uiOpenAccessible;
            this.uiOpenAccessibleSet = true;
        }
        @JsonProperty(value = "anonymousWritable", required = true)
        public void setAnonymousWritable(boolean anonymousWritable) {
            this.anonymousWritable = anonymousWritable;
            this.anonymousWritableSet = true;
        }
        @JsonProperty("settingsOpt")
        public void setSettingsOpt(Optional<NodeRegistration2> settingsOpt) {
            this.settingsOpt = settingsOpt;
        }
        @JsonProperty(value = "snapshot", required = true)
        public void setSnapshot(BuildCacheSnapshot snapshot) {
            this.snapshot = snapshot;
        }
        @JsonProperty(value = "uiAccessType", required = true)
        public void setUiAccessType(UiAccessType uiAccessType) {
            this.uiAccessType = uiAccessType;
        }
        @JsonProperty(value = "status", required = true)
        public void setStatus(ConnectionStatusResult status) {
            this.status = status;
        }
        @JsonProperty(value = "now", required = true)
        public void setNow(LocalDate now) {
            this.now = now;
        }
        @JsonProperty(value = "appId", required = true)
        public void setAppId(String appId) {
            this.appId = appId;
        }
        @JsonProperty(value = "controllerAnonymousAccessLevel", required = true)
        public void setControllerAnonymousAccessLevel(NodeAccessLevel controllerAnonymousAccessLevel) {
            this.controllerAnonymousAccessLevel = controllerAnonymousAccessLevel;
        }

        @Override
        public boolean isEnabled() { throw new UnsupportedOperationException(); }
        @Override
        public boolean isLimited() { throw new UnsupportedOperationException(); }
        @Override
        public Optional<NodeRegistration2> getOwner() { throw new UnsupportedOperationException(); }
        @Override
        public BuildCacheSnapshot getSettings() { throw new UnsupportedOperationException(); }
        @Override
        public UiAccessType getLicense() { throw new UnsupportedOperationException(); }
        @Override
        public ConnectionStatusResult getConfigSnapshot() { throw new UnsupportedOperationException(); }
        @Override
        public LocalDate getExpiryDate() { throw new UnsupportedOperationException(); }
        @Override
        public String getName() { throw new UnsupportedOperationException(); }
        @Override
        public NodeAccessLevel getSecurityPolicy() { throw new UnsupportedOperationException(); }
    }

    /**
     * @param json A JSON-bindable data structure
     * @return An immutable value type
     * @deprecated This instance is used only as a JSON-binding creator. Do not call from your code.
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static NodeHomePageViewModel fromJson(JsonBuilder json) {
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
        return builder.build();
    }

    /**
     * Creates an immutable copy of a {@link CacheStatusView} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable NodeHomePageViewModel instance
     */
    public static NodeHomePageViewModel of(CacheStatusView instance) {
        if (instance instanceof NodeHomePageViewModel) {
            return (NodeHomePageViewModel) instance;
        }
        return NodeHomePageViewModel.builder()
            .from(instance)
            .build();
    }

    /**
     * Creates a builder for {@link NodeHomePageViewModel NodeHomePageViewModel}.
     * <pre>
     * NodeHomePageViewModel.builder()
     *    .setUiOpenAccessible(boolean) // required {@link CacheStatusView#isEnabled() uiOpenAccessible}
     *    .setAnonymousWritable(boolean) // required {@link CacheStatusView#isLimited() anonymousWritable}
     *    .setSettingsOpt(com.torronix.enterprise.edgenode.NodeRegistration2) // optional {@link CacheStatusView#getOwner() settingsOpt}
     *    .setSnapshot(com.torronix.enterprise.edgenode.BuildCacheSnapshot) // required {@link CacheStatusView#getSettings() snapshot}
     *    .setUiAccessType(com.torronix.enterprise.edgenode.UiAccessType) // required {@link CacheStatusView#getLicense() uiAccessType}
     *    .setStatus(com.torronix.enterprise.edgenode.ConnectionStatusResult) // required {@link CacheStatusView#getConfigSnapshot() status}
     *    .setNow(java.time.LocalDate) // required {@link CacheStatusView#getExpiryDate() now}
     *    .setAppId(String) // required {@link CacheStatusView#getName() appId}
     *    .setControllerAnonymousAccessLevel(com.torronix.enterprise.edgenode.NodeAccessLevel) // required {@link CacheStatusView#getSecurityPolicy() controllerAnonymousAccessLevel}
     *    .build();
     * </pre>
     * @return A new NodeHomePageViewModel builder
     */
    public static NodeHomePageViewModel.Builder builder() {
        return new NodeHomePageViewModel.Builder();
    }

    /**
     * Builds instances of type {@link NodeHomePageViewModel NodeHomePageViewModel}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "NodeHomePageViewModel", generator = "Immutables")
    public static final class Builder implements CacheStatusView.Builder {
        private static final long INIT_BIT_UI_OPEN_ACCESSIBLE = 0x1L;
        private static final long INIT_BIT_ANONYMOUS_WRITABLE = 0x2L;
        private static final long INIT_BIT_SNAPSHOT = 0x4L;
        private static final long INIT_BIT_UI_ACCESS_TYPE = 0x8L;
        private static final long INIT_BIT_STATUS = 0x10L;
        private static final long INIT_BIT_NOW = 0x20L;
        private static final long INIT_BIT_APP_ID = 0x40L;
        private static final long INIT_BIT_CONTROLLER_ANONYMOUS_ACCESS_LEVEL = 0x80L;
        private long initBits = 0xffL;

        private boolean uiOpenAccessible;
        private boolean anonymousWritable;
        @Nullable
        private BuildCacheNodeRegistration.Builder settingsBuilder;
        private @Nullable BuildCacheSnapshot snapshot;
        private @Nullable UiAccessType uiAccessType;
        private @Nullable ConnectionStatusResult status;
        private @Nullable LocalDate now;
        private @Nullable String appId;
        private @Nullable NodeAccessLevel controllerAnonymousAccessLevel;

        Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code CacheStatusView} instance.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @Override
        @CanIgnoreReturnValue
        public final NodeHomePageViewModel.Builder from(CacheStatusView instance) {
            Objects.requireNonNull(instance, "instance");
            setUiOpenAccessible(instance.isEnabled());
            setAnonymousWritable(instance.isLimited());
            Optional<NodeRegistration2> settingsOptOptional = instance.getOwner();
            if (settingsOptOptional.isPresent()) {
                setSettingsOpt(settingsOptOptional);
            }
            setSnapshot(instance.getSettings());
            setUiAccessType(instance.getLicense());
            setStatus(instance.getConfigSnapshot());
            setNow(instance.getExpiryDate());
            setAppId(instance.getName());
            setControllerAnonymousAccessLevel(instance.getSecurityPolicy());
            return this;
        }

        /**
         * Initializes the value for the {@link CacheStatusView#isEnabled() uiOpenAccessible} attribute.
         * @param uiOpenAccessible The value for uiOpenAccessible 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty(value = "uiOpenAccessible", required = true)
        @CanIgnoreReturnValue
        public final NodeHomePageViewModel.Builder setUiOpenAccessible(boolean uiOpenAccessible) {
            this.uiOpenAccessible = uiOpenAccessible;
            initBits &= ~INIT_BIT_UI_OPEN_ACCESSIBLE;
            return this;
        }

        /**
         * Initializes the value for the {@link CacheStatusView#isLimited() anonymousWritable} attribute.
         * @param anonymousWritable The value for anonymousWritable 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty(value = "anonymousWritable", required = true)
        @CanIgnoreReturnValue
        public final NodeHomePageViewModel.Builder setAnonymousWritable(boolean anonymousWritable) {
            this.anonymousWritable = anonymousWritable;
            initBits &= ~INIT_BIT_ANONYMOUS_WRITABLE;
            return this;
        }

        /**
         * Initializes the optional value {@link CacheStatusView#getOwner() settingsOpt} to settingsOpt.
         * @param settingsOpt The value for settingsOpt
         * @return {@code this} builder for chained invocation
         */
        @CanIgnoreReturnValue
        public final NodeHomePageViewModel.Builder setSettingsOpt(NodeRegistration2 settingsOpt) {
            this.settingsBuilder = BuildCacheNodeRegistration.builder().fromRegistration(Objects.requireNonNull(settingsOpt, "settingsOpt"));
            return this;
        }

        /**
         * Configures the builder of the optional value {@link CacheStatusView#getOwner() settingsOpt}.
         * @param configureSettingsOpt The action applied to the settingsOpt builder
         * @return {@code this} builder for chained invocation
         */
        @JsonProperty("settingsOpt")
        public final NodeHomePageViewModel.Builder configureSettingsOpt(Consumer<BuildCacheNodeRegistration.Builder> configureSettingsOpt) {
            if (this.settingsBuilder == null) {
                this.settingsBuilder = BuildCacheNodeRegistration.builder();
            }

            configureSettingsOpt.accept(this.settingsBuilder);
            return this;
        }

        /**
         * Gets the builder for the optional value {@link CacheStatusView#getOwner() settingsOpt}, creating it if absent.
         * @return the builder for settingsOpt
         */
        @JsonProperty("settingsOpt")
        public final BuildCacheNodeRegistration.Builder getSettingsBuilder() {
            if (this.settingsBuilder == null) {
                this.settingsBuilder = BuildCacheNodeRegistration.builder();
            }
            return this.settingsBuilder;
        }

        /**
         * Initializes the optional value {@link CacheStatusView#getOwner() settingsOpt} to settingsBuilder.
         * @param settingsOpt The builder for a BuildCacheNodeRegistration 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("settingsOpt")
        @CanIgnoreReturnValue
        public final NodeHomePageViewModel.Builder setSettingsBuilder(BuildCacheNodeRegistration.Builder settingsOpt) {
            this.settingsBuilder = settingsOpt;
            return this;
        }

        /**
         * Initializes the optional value {@link CacheStatusView#getOwner() settingsOpt} to settingsOpt.
         * @param settingsOpt The value for settingsOpt
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("settingsOpt")
        @CanIgnoreReturnValue
        public final NodeHomePageViewModel.Builder setSettingsOpt(Optional<? extends NodeRegistration2> settingsOpt) {
            this.settingsBuilder = toSettingsBuilder(settingsOpt.orElse(null));
            return this;
        }

        /**
         * Initializes the value for the {@link CacheStatusView#getSettings() snapshot} attribute.
         * @param snapshot The value for snapshot 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty(value = "snapshot", required = true)
        @CanIgnoreReturnValue
        public final NodeHomePageViewModel.Builder setSnapshot(BuildCacheSnapshot snapshot) {
            this.snapshot = Objects.requireNonNull(snapshot, "snapshot");
            initBits &= ~INIT_BIT_SNAPSHOT;
            return this;
        }

        /**
         * Initializes the value for the {@link CacheStatusView#getLicense() uiAccessType} attribute.
         * @param uiAccessType The value for uiAccessType 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty(value = "uiAccessType", required = true)
        @CanIgnoreReturnValue
        public final NodeHomePageViewModel.Builder setUiAccessType(UiAccessType uiAccessType) {
            this.uiAccessType = Objects.requireNonNull(uiAccessType, "uiAccessType");
            initBits &= ~INIT_BIT_UI_ACCESS_TYPE;
            return this;
        }

        /**
         * Initializes the value for the {@link CacheStatusView#getConfigSnapshot() status} attribute.
         * @param status The value for status 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty(value = "status", required = true)
        @CanIgnoreReturnValue
        public final NodeHomePageViewModel.Builder setStatus(ConnectionStatusResult status) {
            this.status = Objects.requireNonNull(status, "status");
            initBits &= ~INIT_BIT_STATUS;
            return this;
        }

        /**
         * Initializes the value for the {@link CacheStatusView#getExpiryDate() now} attribute.
         * @param now The value for now 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty(value = "now", required = true)
        @CanIgnoreReturnValue
        public final NodeHomePageViewModel.Builder setNow(LocalDate now) {
            this.now = Objects.requireNonNull(now, "now");
            initBits &= ~INIT_BIT_NOW;
            return this;
        }

        /**
         * Initializes the value for the {@link CacheStatusView#getName() appId} attribute.
         * @param appId The value for appId 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty(value = "appId", required = true)
        @CanIgnoreReturnValue
        public final NodeHomePageViewModel.Builder setAppId(String appId) {
            this.appId = Objects.requireNonNull(appId, "appId");
            initBits &= ~INIT_BIT_APP_ID;
            return this;
        }

        /**
         * Initializes the value for the {@link CacheStatusView#getSecurityPolicy() controllerAnonymousAccessLevel} attribute.
         * @param controllerAnonymousAccessLevel The value for controllerAnonymousAccessLevel 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty(value = "controllerAnonymousAccessLevel", required = true)
        @CanIgnoreReturnValue
        public final NodeHomePageViewModel.Builder setControllerAnonymousAccessLevel(NodeAccessLevel controllerAnonymousAccessLevel) {
            this.controllerAnonymousAccessLevel = Objects.requireNonNull(controllerAnonymousAccessLevel, "controllerAnonymousAccessLevel");
            initBits &= ~INIT_BIT_CONTROLLER_ANONYMOUS_ACCESS_LEVEL;
            return this;
        }

        /**
         * Clears the value of every attribute of this builder.
         * After calling this method, the same builder instance can be reused to build further instances.
         * @return {@code this} builder
         */
        @CanIgnoreReturnValue
        public NodeHomePageViewModel.Builder clear() {
            initBits = 0xffL;
            uiOpenAccessible = false;
            anonymousWritable = false;
            settingsBuilder = null;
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
        public NodeHomePageViewModel build() {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new NodeHomePageViewModel(
                uiOpenAccessible,
                anonymousWritable,
                buildSettings(settingsBuilder),
                snapshot,
                uiAccessType,
                status,
                now,
                appId,
                controllerAnonymousAccessLevel);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_UI_OPEN_ACCESSIBLE) != 0) attributes.add("uiOpenAccessible");
            if ((initBits & INIT_BIT_ANONYMOUS_WRITABLE) != 0) attributes.add("anonymousWritable");
            if ((initBits & INIT_BIT_SNAPSHOT) != 0) attributes.add("snapshot");
            if ((initBits & INIT_BIT_UI_ACCESS_TYPE) != 0) attributes.add("uiAccessType");
            if ((initBits & INIT_BIT_STATUS) != 0) attributes.add("status");
            if ((initBits & INIT_BIT_NOW) != 0) attributes.add("now");
            if ((initBits & INIT_BIT_APP_ID) != 0) attributes.add("appId");
            if ((initBits & INIT_BIT_CONTROLLER_ANONYMOUS_ACCESS_LEVEL) != 0) attributes.add("controllerAnonymousAccessLevel");
            return "Cannot build NodeHomePageViewModel, some of required attributes are not set " + attributes;
        }

        @Nullable
        private static BuildCacheNodeRegistration buildSettings(@Nullable BuildCacheNodeRegistration.Builder settings) {
            return settings == null ? null : settings.build();
        }

        @Nullable
        private static BuildCacheNodeRegistration toSettingsOpt(@Nullable NodeRegistration2 instance) {
            return instance == null ? null : BuildCacheNodeRegistration.builder().fromRegistration(instance).build();
        }

        @Nullable
        private static BuildCacheNodeRegistration.Builder toSettingsBuilder(@Nullable NodeRegistration2 instance) {
            return instance == null ? null : BuildCacheNodeRegistration.builder().fromRegistration(instance);
        }

        @Override
        public ConfigBuilder buildValue() {
            return build();
        }
    }

    @Nullable
    private static BuildCacheNodeRegistration buildSettingsOpt(@Nullable BuildCacheNodeRegistration.Builder settingsOpt) {
        return settingsOpt == null ? null : settingsOpt.build();
    }

    @Nullable
    private static BuildCacheNodeRegistration toSettingsOpt(@Nullable NodeRegistration2 instance) {
        return instance == null ? null : BuildCacheNodeRegistration.builder().fromRegistration(instance).build();
    }

    @Nullable
    private static BuildCacheNodeRegistration.Builder toSettingsBuilder(@Nullable NodeRegistration2 instance) {
        return instance == null ? null : BuildCacheNodeRegistration.builder().fromRegistration(instance);
    }
}
