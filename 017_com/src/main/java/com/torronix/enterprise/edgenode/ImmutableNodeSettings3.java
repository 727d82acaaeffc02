package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Longs;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.buildcache.node.config.file.model.model.NodeCacheCredentials_3;
import com.torronix.buildcache.node.config.file.model.model.NodeSettings_5;
import com.torronix.buildcache.node.config.file.model.model.TargetSize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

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
@Generated(from = "NodeSettings_5", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableNodeSettings3 implements NodeSettings_5 {
    private final TargetSize targetSize;
    private final long freeSpaceBufferSize;
    private final long maxArtifactSize;
    private final @Nullable Long maxEntryAgeInHours;
    private final ImmutableNodeCacheCredentials3 accessControl;
    private transient volatile NodeSettingsInitShim initShim = new NodeSettingsInitShim();
    /**
     * Lazily resolves attribute defaults during construction and detects initialization cycles.
     */
    @Generated(from = "NodeSettings_5", generator = "Immutables")
    final class NodeSettingsInitShim {
        private byte targetSizeState;
        private TargetSize targetSize;
        TargetSize getTargetSize3() {
            if (targetSizeState == STATE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
            if (targetSizeState == STATE_UNINITIALIZED) {
                targetSizeState = STATE_INITIALIZING;
                this.targetSize = Objects.requireNonNull(ImmutableNodeSettings3.this.defaultTargetSize(), "targetSize");
                targetSizeState = STATE_INITIALIZED;
            }
            return this.targetSize;
        }
        void setTargetSize(TargetSize targetSize) {
            this.targetSize = targetSize;
            targetSizeState = STATE_INITIALIZED;
        }
        private byte freeSpaceBufferSizeState;
        private long freeSpaceBufferSize;
        long getFreeSpaceBufferSize3() {
            if (freeSpaceBufferSizeState == STATE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
            if (freeSpaceBufferSizeState == STATE_UNINITIALIZED) {
                freeSpaceBufferSizeState = STATE_INITIALIZING;
                this.freeSpaceBufferSize = ImmutableNodeSettings3.this.defaultFreeSpaceBufferSize();
                freeSpaceBufferSizeState = STATE_INITIALIZED;
            }
            return this.freeSpaceBufferSize;
        }
        void setFreeSpaceBufferSize(long freeSpaceBufferSize) {
            this.freeSpaceBufferSize = freeSpaceBufferSize;
            freeSpaceBufferSizeState = STATE_INITIALIZED;
        }
        private byte maxArtifactSizeState;
        private long maxArtifactSize;
        long getMaxArtifactSize3() {
            if (maxArtifactSizeState == STATE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
            if (maxArtifactSizeState == STATE_UNINITIALIZED) {
                maxArtifactSizeState = STATE_INITIALIZING;
                this.maxArtifactSize = ImmutableNodeSettings3.this.defaultMaxArtifactSize();
                maxArtifactSizeState = STATE_INITIALIZED;
            }
            return this.maxArtifactSize;
        }
        void setMaxArtifactSize(long maxArtifactSize) {
            this.maxArtifactSize = maxArtifactSize;
            maxArtifactSizeState = STATE_INITIALIZED;
        }
        private byte accessControlState;
        private ImmutableNodeCacheCredentials3 accessControl;
        ImmutableNodeCacheCredentials3 getAccessControl3() {
            if (accessControlState == STATE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
            if (accessControlState == STATE_UNINITIALIZED) {
                accessControlState = STATE_INITIALIZING;
                this.accessControl = ImmutableNodeSettings3.copyAccessControl(ImmutableNodeSettings3.this.defaultAccessControl());
                accessControlState = STATE_INITIALIZED;
            }
            return this.accessControl;
        }
        void setAccessControl(ImmutableNodeCacheCredentials3 accessControl) {
            this.accessControl = accessControl;
            accessControlState = STATE_INITIALIZED;
        }
        private String formatInitCycleMessage() {
            List<String> attributes = new ArrayList<>();
            if (targetSizeState == STATE_INITIALIZING) attributes.add("targetSize");
            if (freeSpaceBufferSizeState == STATE_INITIALIZING) attributes.add("freeSpaceBufferSize");
            if (maxArtifactSizeState == STATE_INITIALIZING) attributes.add("maxArtifactSize");
            if (accessControlState == STATE_INITIALIZING) attributes.add("accessControl");
            return "Cannot build NodeSettings_5, attribute initializers form cycle " + attributes;
        }
    }
    private static final byte STATE_INITIALIZING = -1;
    private static final byte STATE_UNINITIALIZED = 0;
    private static final byte STATE_INITIALIZED = 1;
    private ImmutableNodeSettings3() {
        this.maxEntryAgeInHours = null;
        this.targetSize = initShim.getTargetSize3();
        this.freeSpaceBufferSize = initShim.getFreeSpaceBufferSize3();
        this.maxArtifactSize = initShim.getMaxArtifactSize3();
        this.accessControl = initShim.getAccessControl3();
        this.initShim = null;
    }
    ImmutableNodeSettings3(NodeSettingsBuilder builder) {
        this.maxEntryAgeInHours = builder.maxEntryAgeInHours;
        if (builder.targetSizeBuilder != null) {
            initShim.setTargetSize(buildTargetSize(builder.targetSizeBuilder));
        }
        if (builder.isFreeSpaceBufferSizeSet()) {
            initShim.setFreeSpaceBufferSize(builder.freeSpaceBufferSize);
        }
        if (builder.isMaxArtifactSizeSet()) {
            initShim.setMaxArtifactSize(builder.maxArtifactSize);
        }
        if (builder.accessControlBuilder != null) {
            initShim.setAccessControl(buildAccessControl(builder.accessControlBuilder));
        }
        this.targetSize = initShim.getTargetSize3();
        this.freeSpaceBufferSize = initShim.getFreeSpaceBufferSize3();
        this.maxArtifactSize = initShim.getMaxArtifactSize3();
        this.accessControl = initShim.getAccessControl3();
        this.initShim = null;
    }
    private ImmutableNodeSettings3(
        TargetSize targetSize,
        long freeSpaceBufferSize,
        long maxArtifactSize,
        @Nullable Long maxEntryAgeInHours,
        ImmutableNodeCacheCredentials3 accessControl) {
        this.targetSize = targetSize;
        this.freeSpaceBufferSize = freeSpaceBufferSize;
        this.maxArtifactSize = maxArtifactSize;
        this.maxEntryAgeInHours = maxEntryAgeInHours;
        this.accessControl = accessControl;
        this.initShim = null;
    }
    TargetSize defaultTargetSize() {
        return NodeSettings_5.super.getTargetSize();
    }
    long defaultFreeSpaceBufferSize() {
        return NodeSettings_5.super.getFreeSpaceBufferSize();
    }
    long defaultMaxArtifactSize() {
        return NodeSettings_5.super.getMaxArtifactSize();
    }
    NodeCacheCredentials_3 defaultAccessControl() {
        return NodeSettings_5.super.getAccessControl();
    }
    @JsonProperty("targetSize")
    @Override
    public TargetSize getTargetSize() {
        NodeSettingsInitShim shim = this.initShim;
        return shim != null
            ? shim.getTargetSize3()
            : this.targetSize;
    }
    @JsonProperty("freeSpaceBufferSize")
    @Override
    public long getFreeSpaceBufferSize() {
        NodeSettingsInitShim shim = this.initShim;
        return shim != null
            ? shim.getFreeSpaceBufferSize3()
            : this.freeSpaceBufferSize;
    }
    @JsonProperty("maxArtifactSize")
    @Override
    public long getMaxArtifactSize() {
        NodeSettingsInitShim shim = this.initShim;
        return shim != null
            ? shim.getMaxArtifactSize3()
            : this.maxArtifactSize;
    }
    @JsonProperty("maxEntryAgeInHours")
    @Override
    public Optional<Long> getMaxEntryAgeInHours() {
        return Optional.ofNullable(maxEntryAgeInHours);
    }
    @JsonIgnore
    public ImmutableNodeCacheCredentials3 getAccessControlInternal() {
        NodeSettingsInitShim shim = this.initShim;
        return shim != null
            ? shim.getAccessControl3()
            : this.accessControl;
    }
    /**
     * Copy the current immutable object by setting a value for the {@link NodeSettings_5#getTargetSize() targetSize} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for targetSize
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableNodeSettings3 withTargetSize(TargetSize value) {
        if (Objects.requireNonNull(value, "targetSize") == this.targetSize) return this;
        return intern(new ImmutableNodeSettings3(value, this.freeSpaceBufferSize, this.maxArtifactSize, this.maxEntryAgeInHours, this.accessControl));
    }
    /**
     * Copy the current immutable object by setting a value for the {@link NodeSettings_5#getFreeSpaceBufferSize() freeSpaceBufferSize} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for freeSpaceBufferSize
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableNodeSettings3 withFreeSpaceBufferSize(long value) {
        if (this.freeSpaceBufferSize == value) return this;
        return intern(new ImmutableNodeSettings3(this.targetSize, value, this.maxArtifactSize, this.maxEntryAgeInHours, this.accessControl));
    }
    /**
     * Copy the current immutable object by setting a value for the {@link NodeSettings_5#getMaxArtifactSize() maxArtifactSize} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for maxArtifactSize
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableNodeSettings3 withMaxArtifactSize(long value) {
        if (this.maxArtifactSize == value) return this;
        return intern(new ImmutableNodeSettings3(this.targetSize, this.freeSpaceBufferSize, value, this.maxEntryAgeInHours, this.accessControl));
    }
    /**
     * Copy the current immutable object by setting a <i>present</i> value for the optional {@link NodeSettings_5#getMaxEntryAgeInHours() maxEntryAgeInHours} attribute.
     * An equality check is used on the boxed value to prevent copying of the same value by returning {@code this}.
     * @param value The value for maxEntryAgeInHours
     * @return A modified copy of {@code this} object
     */
    public final ImmutableNodeSettings3 withMaxEntryAgeInHours(long value) {
        Long newValue = value;
        if (Objects.equals(this.maxEntryAgeInHours, newValue)) return this;
        return intern(new ImmutableNodeSettings3(this.targetSize, this.freeSpaceBufferSize, this.maxArtifactSize, newValue, this.accessControl));
    }
    /**
     * Copy the current immutable object by setting a value for the optional {@link NodeSettings_5#getMaxEntryAgeInHours() maxEntryAgeInHours} attribute.
     * An equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
     * @param optional A value for maxEntryAgeInHours
     * @return A modified copy of {@code this} object
     */
    public final ImmutableNodeSettings3 withMaxEntryAgeInHours(Optional<Long> optional) {
        Long value = optional.orElse(null);
        if (Objects.equals(this.maxEntryAgeInHours, value)) return this;
        return intern(new ImmutableNodeSettings3(this.targetSize, this.freeSpaceBufferSize, this.maxArtifactSize, value, this.accessControl));
    }
    /**
     * Copy the current immutable object by setting a value for the {@link NodeSettings_5#getAccessControl() accessControl} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for accessControl
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableNodeSettings3 withAccessControl(NodeCacheCredentials_3 value) {
        if (this.accessControl == value) return this;
        ImmutableNodeCacheCredentials3 newValue = ImmutableNodeCacheCredentials3.builder().from(value).build();
        return intern(new ImmutableNodeSettings3(this.targetSize, this.freeSpaceBufferSize, this.maxArtifactSize, this.maxEntryAgeInHours, newValue));
    }
    /**
     * This instance is equal to all instances of {@code ImmutableNodeSettings3} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableNodeSettings3
            && equalTo((ImmutableNodeSettings3) another);
    }
    private boolean equalTo(ImmutableNodeSettings3 another) {
        return targetSize.equals(another.targetSize)
            && freeSpaceBufferSize == another.freeSpaceBufferSize
            && maxArtifactSize == another.maxArtifactSize
            && Objects.equals(maxEntryAgeInHours, another.maxEntryAgeInHours)
            && accessControl.equals(another.accessControl);
    }
    /**
     * Computes a hash code from attributes: {@code targetSize}, {@code freeSpaceBufferSize}, {@code maxArtifactSize}, {@code maxEntryAgeInHours}, {@code accessControl}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + targetSize.hashCode();
        h += (h << 5) + Longs.hashCode(freeSpaceBufferSize);
        h += (h << 5) + Longs.hashCode(maxArtifactSize);
        h += (h << 5) + Objects.hashCode(maxEntryAgeInHours);
        h += (h << 5) + accessControl.hashCode();
        return h;
    }
    /**
     * Prints the immutable value {@code NodeSettings_5} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper("NodeSettings_5")
            .omitNullValues()
            .add("targetSize", targetSize)
            .add("freeSpaceBufferSize", freeSpaceBufferSize)
            .add("maxArtifactSize", maxArtifactSize)
            .add("maxEntryAgeInHours", maxEntryAgeInHours)
            .add("accessControl", accessControl)
            .toString();
    }
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ImmutableNodeSettings3 fromJson(NodeSettingsJson json) {
        NodeSettingsBuilder builder = ImmutableNodeSettings3.builder();
        if (json.targetSize != null) {
            builder.setTargetSize(json.targetSize);
        }
        if (json.freeSpaceBufferSizeSet) {
            builder.setFreeSpaceBufferSize(json.freeSpaceBufferSize);
        }
        if (json.maxArtifactSizeSet) {
            builder.setMaxArtifactSize(json.maxArtifactSize);
        }
        if (json.maxEntryAgeInHours != null) {
            builder.setMaxEntryAgeInHours(json.maxEntryAgeInHours);
        }
        if (json.accessControl != null) {
            builder.setAccessControl(json.accessControl);
        }
        return builder.build();
    }
    private static final ImmutableNodeSettings3 DEFAULT_INSTANCE = intern(new ImmutableNodeSettings3());
    /**
     * Returns the default immutable instance of {@link NodeSettings_5}.
     * This instance has default or derived attribute values.
     */
    public static ImmutableNodeSettings3 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
    static ImmutableNodeSettings3 intern(ImmutableNodeSettings3 instance) {
        return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.equalTo(instance)
            ? DEFAULT_INSTANCE
            : instance;
    }
    /**
     * Creates an immutable copy of a {@link NodeSettings_5} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable NodeSettings_5 instance
     */
    public static ImmutableNodeSettings3 copyOf(NodeSettings_5 instance) {
        if (instance instanceof ImmutableNodeSettings3) {
            return (ImmutableNodeSettings3) instance;
        }
        return ImmutableNodeSettings3.builder()
            .from(instance)
            .build();
    }
    /**
     * Creates a builder for {@link NodeSettings_5}.
     * @return A new NodeSettings_5 builder
     */
    public static NodeSettingsBuilder builder() {
        return new NodeSettingsBuilder();
    }
    private static @Nullable TargetSize buildTargetSize(@Nullable TargetSize.TargetSizeEditor builder) {
        return builder == null ? null : builder.build();
    }
    private static @Nullable TargetSize copyTargetSize(@Nullable TargetSize value) {
        return value == null ? null : new TargetSize.TargetSizeEditor(value).build();
    }
    private static @Nullable TargetSize.TargetSizeEditor toTargetSizeBuilder(@Nullable TargetSize value) {
        return value == null ? null : new TargetSize.TargetSizeEditor(value);
    }
    private static @Nullable ImmutableNodeCacheCredentials3 buildAccessControl(@Nullable ImmutableNodeCacheCredentials3.ImmutableNodeCacheCredentials3Builder builder) {
        return builder == null ? null : builder.build();
    }
    static @Nullable ImmutableNodeCacheCredentials3 copyAccessControl(@Nullable NodeCacheCredentials_3 value) {
        return value == null ? null : ImmutableNodeCacheCredentials3.builder().from(value).build();
    }
    private static @Nullable ImmutableNodeCacheCredentials3.ImmutableNodeCacheCredentials3Builder toAccessControlBuilder(@Nullable NodeCacheCredentials_3 value) {
        return value == null ? null : ImmutableNodeCacheCredentials3.builder().from(value);
    }
    @JsonProperty("accessControl")
    @Override
    public NodeCacheCredentials_3 getAccessControl() {
        return getAccessControlInternal();
    }
    @Generated(from = "NodeSettings_5", generator = "Immutables")
    public static final class NodeSettingsBuilder implements NodeSettings_5.Builder {
        private static final long INIT_BIT_FREE_SPACE_BUFFER_SIZE = 0x1L;
        private static final long INIT_BIT_MAX_ARTIFACT_SIZE = 0x2L;
        private long initBits = 0x3L;
        @Nullable TargetSize.TargetSizeEditor targetSizeBuilder;
        long freeSpaceBufferSize;
        long maxArtifactSize;
        @Nullable Long maxEntryAgeInHours;
        @Nullable ImmutableNodeCacheCredentials3.ImmutableNodeCacheCredentials3Builder accessControlBuilder;
        NodeSettingsBuilder() {
        }
        /**
         * Fill a builder with attribute values from the provided {@code NodeSettings_5} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * Absent optional values will not replace present values.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @Override
        @CanIgnoreReturnValue 
        public final NodeSettingsBuilder from(NodeSettings_5 instance) {
            Objects.requireNonNull(instance, "instance");
            setTargetSize(instance.getTargetSize());
            setFreeSpaceBufferSize(instance.getFreeSpaceBufferSize());
            setMaxArtifactSize(instance.getMaxArtifactSize());
            Optional<Long> maxEntryAgeInHoursOptional = instance.getMaxEntryAgeInHours();
            if (maxEntryAgeInHoursOptional.isPresent()) {
                setMaxEntryAgeInHours(maxEntryAgeInHoursOptional);
            }
            setAccessControl(instance.getAccessControl());
            return this;
        }
        /**
         * Initializes the value for the {@link NodeSettings_5#getTargetSize() targetSize} attribute.
         * @param targetSize The value for targetSize 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("targetSize")
        @CanIgnoreReturnValue 
        public final NodeSettingsBuilder setTargetSize(TargetSize targetSize) {
            this.targetSizeBuilder = new TargetSize.TargetSizeEditor(Objects.requireNonNull(targetSize, "targetSize"));
            return this;
        }
        /**
         * Initializes a builder which will be lazily used to build the {@link TargetSize}
         * to be used as the value of {@link NodeSettings_5#getTargetSize() targetSize} attribute.
         * @param newBuilder The function which will apply changes to the builder
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("targetSize")
        public final NodeSettingsBuilder configureTargetSize(Consumer<TargetSize.TargetSizeEditor> newBuilder) {
            if (this.targetSizeBuilder == null) { 
                this.targetSizeBuilder = new TargetSize.TargetSizeEditor();
            }
            newBuilder.accept(this.targetSizeBuilder);
            return this;
        }
        @JsonProperty("targetSize")
        public final TargetSize.TargetSizeEditor getTargetSizeBuilder() {
            if (this.targetSizeBuilder == null) {
                this.targetSizeBuilder = new TargetSize.TargetSizeEditor();
            }
            return this.targetSizeBuilder;
        }
        /**
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("targetSize")
        @CanIgnoreReturnValue 
        public final NodeSettingsBuilder setTargetSizeBuilder(TargetSize.TargetSizeEditor targetSize) {
            this.targetSizeBuilder = targetSize;
            return this;
        }
        /**
         * Initializes the value for the {@link NodeSettings_5#getFreeSpaceBufferSize() freeSpaceBufferSize} attribute.
         * @param freeSpaceBufferSize The value for freeSpaceBufferSize 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("freeSpaceBufferSize")
        @CanIgnoreReturnValue 
        public final NodeSettingsBuilder setFreeSpaceBufferSize(long freeSpaceBufferSize) {
            this.freeSpaceBufferSize = freeSpaceBufferSize;
            initBits &= ~INIT_BIT_FREE_SPACE_BUFFER_SIZE;
            return this;
        }
        /**
         * Initializes the value for the {@link NodeSettings_5#getMaxArtifactSize() maxArtifactSize} attribute.
         * @param maxArtifactSize The value for maxArtifactSize 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("maxArtifactSize")
        @CanIgnoreReturnValue 
        public final NodeSettingsBuilder setMaxArtifactSize(long maxArtifactSize) {
            this.maxArtifactSize = maxArtifactSize;
            initBits &= ~INIT_BIT_MAX_ARTIFACT_SIZE;
            return this;
        }
        /**
         * Initializes the optional value {@link NodeSettings_5#getMaxEntryAgeInHours() maxEntryAgeInHours} to maxEntryAgeInHours.
         * @param maxEntryAgeInHours The value for maxEntryAgeInHours
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final NodeSettingsBuilder setMaxEntryAgeInHours(long maxEntryAgeInHours) {
            this.maxEntryAgeInHours = maxEntryAgeInHours;
            return this;
        }
        /**
         * Initializes the optional value {@link NodeSettings_5#getMaxEntryAgeInHours() maxEntryAgeInHours} to maxEntryAgeInHours.
         * @param maxEntryAgeInHours The value for maxEntryAgeInHours
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("maxEntryAgeInHours")
        @CanIgnoreReturnValue 
        public final NodeSettingsBuilder setMaxEntryAgeInHours(Optional<Long> maxEntryAgeInHours) {
            this.maxEntryAgeInHours = maxEntryAgeInHours.orElse(null);
            return this;
        }
        /**
         * Initializes the value for the {@link NodeSettings_5#getAccessControl() accessControl} attribute.
         * @param accessControl The value for accessControl 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("accessControl")
        @CanIgnoreReturnValue 
        public final NodeSettingsBuilder setAccessControl(NodeCacheCredentials_3 accessControl) {
            this.accessControlBuilder = ImmutableNodeCacheCredentials3.builder().from(copyAccessControl(accessControl));
            return this;
        }
        /**
         * Initializes a builder which will be lazily used to build {@link ImmutableNodeCacheCredentials3} 
         * to be used as the value of {@link NodeSettings_5#getAccessControl() accessControl} attribute.
         * @param newBuilder The function which will apply changes to the builder
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("accessControl")
        public final NodeSettingsBuilder configureAccessControl(Consumer<ImmutableNodeCacheCredentials3.ImmutableNodeCacheCredentials3Builder> newBuilder) {
            if (this.accessControlBuilder == null) { 
                this.accessControlBuilder = ImmutableNodeCacheCredentials3.builder();
            }
            newBuilder.accept(this.accessControlBuilder);
            return this;
        }
        @JsonProperty("accessControl")
        public final ImmutableNodeCacheCredentials3.ImmutableNodeCacheCredentials3Builder getAccessControlBuilder() {
            if (this.accessControlBuilder == null) {
                this.accessControlBuilder = ImmutableNodeCacheCredentials3.builder();
            }
            return this.accessControlBuilder;
        }
        /**
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("accessControl")
        @CanIgnoreReturnValue 
        public final NodeSettingsBuilder setAccessControlBuilder(ImmutableNodeCacheCredentials3.ImmutableNodeCacheCredentials3Builder accessControl) {
            this.accessControlBuilder = accessControl;
            return this;
        }
        /**
         * Clears the value of this builder and returns it to an uninitialized state.
         * 
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public NodeSettingsBuilder clear() {
            initBits = 0x3L;
            targetSizeBuilder = null;
            freeSpaceBufferSize = 0L;
            maxArtifactSize = 0L;
            maxEntryAgeInHours = null;
            accessControlBuilder = null;
            return this;
        }
        /**
         * Builds a new {@link NodeSettings_5 NodeSettings_5}.
         * @return An immutable instance of NodeSettings_5
         */
        public ImmutableNodeSettings3 build() {
            return ImmutableNodeSettings3.intern(new ImmutableNodeSettings3(this));
        }
        boolean isFreeSpaceBufferSizeSet() {
            return (initBits & INIT_BIT_FREE_SPACE_BUFFER_SIZE) == 0;
        }
        boolean isMaxArtifactSizeSet() {
            return (initBits & INIT_BIT_MAX_ARTIFACT_SIZE) == 0;
        }
        private static @Nullable TargetSize buildTargetSize(@Nullable TargetSize.TargetSizeEditor builder) {
            return builder == null ? null : builder.build();
        }
        private static @Nullable TargetSize copyTargetSize(@Nullable TargetSize value) {
            return value == null ? null : new TargetSize.TargetSizeEditor(value).build();
        }
        private static @Nullable TargetSize.TargetSizeEditor toTargetSizeBuilder(@Nullable TargetSize value) {
            return value == null ? null : new TargetSize.TargetSizeEditor(value);
        }
        private static @Nullable ImmutableNodeCacheCredentials3 buildAccessControl(@Nullable ImmutableNodeCacheCredentials3.ImmutableNodeCacheCredentials3Builder builder) {
            return builder == null ? null : builder.build();
        }
        private static @Nullable ImmutableNodeCacheCredentials3 copyAccessControl(@Nullable NodeCacheCredentials_3 value) {
            return value == null ? null : ImmutableNodeCacheCredentials3.builder().from(value).build();
        }
        private static @Nullable ImmutableNodeCacheCredentials3.ImmutableNodeCacheCredentials3Builder toAccessControlBuilder(@Nullable NodeCacheCredentials_3 value) {
            return value == null ? null : ImmutableNodeCacheCredentials3.builder().from(value);
        }
        public BuildableValue build4() {
            return build();
        }
    }
    @Deprecated
    @JsonDeserialize
    @Generated(from = "NodeSettings_5", generator = "Immutables")
    static final class NodeSettingsJson implements NodeSettings_5 {
        @JsonIgnore @Nullable TargetSize targetSize;
        @JsonIgnore long freeSpaceBufferSize;
        @JsonIgnore boolean freeSpaceBufferSizeSet;
        @JsonIgnore long maxArtifactSize;
        @JsonIgnore boolean maxArtifactSizeSet;
        @JsonIgnore @Nullable Optional<Long> maxEntryAgeInHours = Optional.empty();
        @JsonIgnore @Nullable NodeCacheCredentials_3 accessControl;
        @JsonProperty("targetSize")
        public void setTargetSize(TargetSize targetSize) {
            this.targetSize = targetSize;
        }
        @JsonProperty("freeSpaceBufferSize")
        public void setFreeSpaceBufferSize(long freeSpaceBufferSize) {
            this.freeSpaceBufferSize = freeSpaceBufferSize;
            this.freeSpaceBufferSizeSet = true;
        }
        @JsonProperty("maxArtifactSize")
        public void setMaxArtifactSize(long maxArtifactSize) {
            this.maxArtifactSize = maxArtifactSize;
            this.maxArtifactSizeSet = true;
        }
        @JsonProperty("maxEntryAgeInHours")
        public void setMaxEntryAgeInHours(Optional<Long> maxEntryAgeInHours) {
            this.maxEntryAgeInHours = maxEntryAgeInHours;
        }
        @JsonProperty("accessControl")
        public void setAccessControl(NodeCacheCredentials_3 accessControl) {
            this.accessControl = accessControl;
        }
        @Override
        public TargetSize getTargetSize() { throw new UnsupportedOperationException(); }
        @Override
        public long getFreeSpaceBufferSize() { throw new UnsupportedOperationException(); }
        @Override
        public long getMaxArtifactSize() { throw new UnsupportedOperationException(); }
        @Override
        public Optional<Long> getMaxEntryAgeInHours() { throw new UnsupportedOperationException(); }
        @Override
        public NodeCacheCredentials_3 getAccessControl() { throw new UnsupportedOperationException(); }
    }
}
