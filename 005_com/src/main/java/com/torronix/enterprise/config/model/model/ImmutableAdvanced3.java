package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Generated(from = "Advanced_3", generator = "Immutables")
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class ImmutableAdvanced3 implements Advanced_3 {
    private final ImmutableAdvancedApp app;
    private final ImmutableAdvancedBuiltInBuildCacheNode buildCacheNode;
    private final ImmutableAdvancedDistributionBroker distributionBroker;

    private ImmutableAdvanced3() {
        this.app = this.lazyAttributes.resolveApp();
        this.buildCacheNode = this.lazyAttributes.resolveBuildCacheNode();
        this.distributionBroker = this.lazyAttributes.resolveDistributionBroker();
        this.lazyAttributes = null;
    }

    private ImmutableAdvanced3(ImmutableAdvanced3.Advanced3Builder builder) {
        if (builder.appBuilder != null) {
            this.lazyAttributes.setApp(buildApp(builder.appBuilder));
        }

        if (builder.buildCacheNodeBuilder != null) {
            this.lazyAttributes.setBuildCacheNode(buildBuildCacheNode(builder.buildCacheNodeBuilder));
        }

        if (builder.distributionBrokerBuilder != null) {
            this.lazyAttributes.setDistributionBroker(buildDistributionBroker(builder.distributionBrokerBuilder));
        }

        this.app = this.lazyAttributes.resolveApp();
        this.buildCacheNode = this.lazyAttributes.resolveBuildCacheNode();
        this.distributionBroker = this.lazyAttributes.resolveDistributionBroker();
        this.lazyAttributes = null;
    }

    private ImmutableAdvanced3(ImmutableAdvancedApp app, ImmutableAdvancedBuiltInBuildCacheNode buildCacheNode, ImmutableAdvancedDistributionBroker distributionBroker) {
        this.app = app;
        this.buildCacheNode = buildCacheNode;
        this.distributionBroker = distributionBroker;
        this.lazyAttributes = null;
    }

    private AdvancedApp defaultApp() {
        return Advanced_3.super.getApp();
    }

    private AdvancedBuiltInBuildCacheNode defaultBuildCacheNode() {
        return Advanced_3.super.getBuildCacheNode();
    }

    private AdvancedDistributionBroker defaultDistributionBroker() {
        return Advanced_3.super.getDistributionBroker();
    }

    @JsonProperty("app")
    public ImmutableAdvancedApp getInternalApp() {
        ImmutableAdvanced3.LazyAttributes lazyAttributes = this.lazyAttributes;
        return lazyAttributes != null ? lazyAttributes.resolveApp() : this.app;
    }

    @JsonProperty("buildCacheNode")
    public ImmutableAdvancedBuiltInBuildCacheNode getInternalBuildCacheNode() {
        ImmutableAdvanced3.LazyAttributes lazyAttributes = this.lazyAttributes;
        return lazyAttributes != null ? lazyAttributes.resolveBuildCacheNode() : this.buildCacheNode;
    }

    @JsonProperty("distributionBroker")
    public ImmutableAdvancedDistributionBroker getInternalDistributionBroker() {
        ImmutableAdvanced3.LazyAttributes lazyAttributes = this.lazyAttributes;
        return lazyAttributes != null ? lazyAttributes.resolveDistributionBroker() : this.distributionBroker;
    }

    public final ImmutableAdvanced3 withApp(AdvancedApp value) {
        if (this.app == value) {
            return this;
        } else {
            ImmutableAdvancedApp newValue = ImmutableAdvancedApp.builder().from(value).build();
            return canonicalize(new ImmutableAdvanced3(newValue, this.buildCacheNode, this.distributionBroker));
        }
    }

    public final ImmutableAdvanced3 withBuildCacheNode(AdvancedBuiltInBuildCacheNode value) {
        if (this.buildCacheNode == value) {
            return this;
        } else {
            ImmutableAdvancedBuiltInBuildCacheNode newValue = ImmutableAdvancedBuiltInBuildCacheNode.builder().from(value).build();
            return canonicalize(new ImmutableAdvanced3(this.app, newValue, this.distributionBroker));
        }
    }

    public final ImmutableAdvanced3 withDistributionBroker(AdvancedDistributionBroker value) {
        if (this.distributionBroker == value) {
            return this;
        } else {
            ImmutableAdvancedDistributionBroker newValue = ImmutableAdvancedDistributionBroker.builder().mergeFrom(value).build();
            return canonicalize(new ImmutableAdvanced3(this.app, this.buildCacheNode, newValue));
        }
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) {
            return true;
        } else {
            return another instanceof ImmutableAdvanced3 && this.isEqualTo(0, (ImmutableAdvanced3)another);
        }
    }

    private boolean isEqualTo(int synthetic, ImmutableAdvanced3 another) {
        return this.app.equals(another.app) && this.buildCacheNode.equals(another.buildCacheNode) && this.distributionBroker.equals(another.distributionBroker);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + this.app.hashCode();
        h += (h << 5) + this.buildCacheNode.hashCode();
        h += (h << 5) + this.distributionBroker.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper("Advanced_3").omitNullValues().add("app", this.app).add("buildCacheNode", this.buildCacheNode).add("distributionBroker", this.distributionBroker).toString();
    }

    @Deprecated
    @JsonCreator(
        mode = JsonCreator.Mode.DELEGATING
    )
    static ImmutableAdvanced3 fromJson(Advanced3Json json) {
        ImmutableAdvanced3.Advanced3Builder builder = builder();
        if (json.app != null) {
            builder.setApp(json.app);
        }

        if (json.buildCacheNode != null) {
            builder.setBuildCacheNode(json.buildCacheNode);
        }

        if (json.distributionBroker != null) {
            builder.setDistributionBroker(json.distributionBroker);
        }

        return builder.build();
    }

    public static ImmutableAdvanced3 getDefault() {
        return DEFAULT;
    }

    private static ImmutableAdvanced3 canonicalize(ImmutableAdvanced3 instance) {
        return DEFAULT != null && DEFAULT.isEqualTo(0, instance) ? DEFAULT : instance;
    }

    public static ImmutableAdvanced3 copyOf(Advanced_3 instance) {
        return instance instanceof ImmutableAdvanced3 ? (ImmutableAdvanced3)instance : builder().from(instance).build();
    }

    public static ImmutableAdvanced3.Advanced3Builder builder() {
        return new ImmutableAdvanced3.Advanced3Builder();
    }

    @Nullable
    private static ImmutableAdvancedApp buildApp(@Nullable ImmutableAdvancedApp.Builder builder) {
        return builder == null ? null : builder.build();
    }

    @Nullable
    private static ImmutableAdvancedApp createApp(@Nullable AdvancedApp value) {
        return value == null ? null : ImmutableAdvancedApp.builder().from(value).build();
    }

    @Nullable
    private static ImmutableAdvancedApp.Builder newAppBuilder(@Nullable AdvancedApp value) {
        return value == null ? null : ImmutableAdvancedApp.builder().from(value);
    }

    @Nullable
    private static ImmutableAdvancedBuiltInBuildCacheNode buildBuildCacheNode(@Nullable ImmutableAdvancedBuiltInBuildCacheNode.Builder builder) {
        return builder == null ? null : builder.build();
    }

    @Nullable
    private static ImmutableAdvancedBuiltInBuildCacheNode createBuildCacheNode(@Nullable AdvancedBuiltInBuildCacheNode value) {
        return value == null ? null : ImmutableAdvancedBuiltInBuildCacheNode.builder().from(value).build();
    }

    @Nullable
    private static ImmutableAdvancedBuiltInBuildCacheNode.Builder newBuildCacheNodeBuilder(@Nullable AdvancedBuiltInBuildCacheNode value) {
        return value == null ? null : ImmutableAdvancedBuiltInBuildCacheNode.builder().from(value);
    }

    @Nullable
    private static ImmutableAdvancedDistributionBroker buildDistributionBroker(@Nullable ImmutableAdvancedDistributionBroker.DistributionBrokerBuilder builder) {
        return builder == null ? null : builder.build();
    }

    @Nullable
    private static ImmutableAdvancedDistributionBroker createDistributionBroker(@Nullable AdvancedDistributionBroker value) {
        return value == null ? null : ImmutableAdvancedDistributionBroker.builder().mergeFrom(value).build();
    }

    @Nullable
    private static ImmutableAdvancedDistributionBroker.DistributionBrokerBuilder newDistributionBrokerBuilder(@Nullable AdvancedDistributionBroker value) {
        return value == null ? null : ImmutableAdvancedDistributionBroker.builder().mergeFrom(value);
    }

    @Override
    @JsonProperty("distributionBroker")
    public AdvancedDistributionBroker getDistributionBroker() {
        return this.getInternalDistributionBroker();
    }

    @Override
    @JsonProperty("buildCacheNode")
    public AdvancedBuiltInBuildCacheNode getBuildCacheNode() {
        return this.getInternalBuildCacheNode();
    }

    @Override
    @JsonProperty("app")
    public AdvancedApp getApp() {
        return this.getInternalApp();
    }

    private transient volatile ImmutableAdvanced3.LazyAttributes lazyAttributes = new ImmutableAdvanced3.LazyAttributes();
    private static final byte STATE_INITIALIZING = -1;
    private static final byte STATE_UNSET = 0;
    private static final byte STATE_INITIALIZED = 1;
    private static final ImmutableAdvanced3 DEFAULT = canonicalize(new ImmutableAdvanced3());

    // Resolves default attribute values during construction and reports initializer cycles.
    @Generated(from = "Advanced_3", generator = "Immutables")
    private final class LazyAttributes {
        private byte appState;
        private ImmutableAdvancedApp app;
        private byte buildCacheNodeState;
        private ImmutableAdvancedBuiltInBuildCacheNode buildCacheNode;
        private byte distributionBrokerState;
        private ImmutableAdvancedDistributionBroker distributionBroker;

        private LazyAttributes() {
            this.appState = 0;
            this.buildCacheNodeState = 0;
            this.distributionBrokerState = 0;
        }

        ImmutableAdvancedApp resolveApp() {
            if (this.appState == -1) {
                throw new IllegalStateException(this.cycleMessage());
            } else {
                if (this.appState == 0) {
                    this.appState = -1;
                    this.app = ImmutableAdvanced3.createApp(ImmutableAdvanced3.this.defaultApp());
                    this.appState = 1;
                }

                return this.app;
            }
        }

        void setApp(ImmutableAdvancedApp app) {
            this.app = app;
            this.appState = 1;
        }

        ImmutableAdvancedBuiltInBuildCacheNode resolveBuildCacheNode() {
            if (this.buildCacheNodeState == -1) {
                throw new IllegalStateException(this.cycleMessage());
            } else {
                if (this.buildCacheNodeState == 0) {
                    this.buildCacheNodeState = -1;
                    this.buildCacheNode = ImmutableAdvanced3.createBuildCacheNode(ImmutableAdvanced3.this.defaultBuildCacheNode());
                    this.buildCacheNodeState = 1;
                }

                return this.buildCacheNode;
            }
        }

        void setBuildCacheNode(ImmutableAdvancedBuiltInBuildCacheNode buildCacheNode) {
            this.buildCacheNode = buildCacheNode;
            this.buildCacheNodeState = 1;
        }

        ImmutableAdvancedDistributionBroker resolveDistributionBroker() {
            if (this.distributionBrokerState == -1) {
                throw new IllegalStateException(this.cycleMessage());
            } else {
                if (this.distributionBrokerState == 0) {
                    this.distributionBrokerState = -1;
                    this.distributionBroker = ImmutableAdvanced3.createDistributionBroker(ImmutableAdvanced3.this.defaultDistributionBroker());
                    this.distributionBrokerState = 1;
                }

                return this.distributionBroker;
            }
        }

        void setDistributionBroker(ImmutableAdvancedDistributionBroker distributionBroker) {
            this.distributionBroker = distributionBroker;
            this.distributionBrokerState = 1;
        }

        private String cycleMessage() {
            List<String> attributes = new ArrayList();
            if (this.appState == -1) {
                attributes.add("app");
            }

            if (this.buildCacheNodeState == -1) {
                attributes.add("buildCacheNode");
            }

            if (this.distributionBrokerState == -1) {
                attributes.add("distributionBroker");
            }

            return "Cannot build Advanced_3, attribute initializers form cycle " + attributes;
        }
    }

    @Deprecated
    @JsonDeserialize
    @JsonAutoDetect(
        fieldVisibility = JsonAutoDetect.Visibility.NONE
    )
    @Generated(from = "Advanced_3", generator = "Immutables")
    static final class Advanced3Json implements Advanced_3 {
        @Nullable
        AdvancedApp app;
        @Nullable
        AdvancedBuiltInBuildCacheNode buildCacheNode;
        @Nullable
        AdvancedDistributionBroker distributionBroker;

        Advanced3Json() {
        }

        @JsonProperty("app")
        public void setApp(AdvancedApp app) {
            this.app = app;
        }

        @JsonProperty("buildCacheNode")
        public void setBuildCacheNode(AdvancedBuiltInBuildCacheNode buildCacheNode) {
            this.buildCacheNode = buildCacheNode;
        }

        @JsonProperty("distributionBroker")
        public void setDistributionBroker(AdvancedDistributionBroker distributionBroker) {
            this.distributionBroker = distributionBroker;
        }

        @Override
        public AdvancedApp getApp() {
            throw new UnsupportedOperationException();
        }

        @Override
        public AdvancedBuiltInBuildCacheNode getBuildCacheNode() {
            throw new UnsupportedOperationException();
        }

        @Override
        public AdvancedDistributionBroker getDistributionBroker() {
            throw new UnsupportedOperationException();
        }
    }

    @Generated(from = "Advanced_3", generator = "Immutables")
    @NotThreadSafe
    public static final class Advanced3Builder implements Advanced_3.Builder {
        private Advanced3Builder() {
        }

        @Override
        @CanIgnoreReturnValue
        public final ImmutableAdvanced3.Advanced3Builder from(Advanced_3 instance) {
            Objects.requireNonNull(instance, "instance");
            this.setApp(instance.getApp());
            this.setBuildCacheNode(instance.getBuildCacheNode());
            this.setDistributionBroker(instance.getDistributionBroker());
            return this;
        }

        @JsonProperty("app")
        @CanIgnoreReturnValue
        public final ImmutableAdvanced3.Advanced3Builder setApp(AdvancedApp app) {
            this.appBuilder = ImmutableAdvancedApp.builder().from(createApp(app));
            return this;
        }

        @JsonProperty("app")
        public final ImmutableAdvancedApp.Builder getAppBuilder() {
            if (this.appBuilder == null) {
                this.appBuilder = ImmutableAdvancedApp.builder();
            }

            return this.appBuilder;
        }

        @JsonProperty("app")
        @CanIgnoreReturnValue
        public final ImmutableAdvanced3.Advanced3Builder setAppBuilder(ImmutableAdvancedApp.Builder app) {
            this.appBuilder = app;
            return this;
        }

        @JsonProperty("buildCacheNode")
        @CanIgnoreReturnValue
        public final ImmutableAdvanced3.Advanced3Builder setBuildCacheNode(AdvancedBuiltInBuildCacheNode buildCacheNode) {
            this.buildCacheNodeBuilder = ImmutableAdvancedBuiltInBuildCacheNode.builder().from(createBuildCacheNode(buildCacheNode));
            return this;
        }

        @JsonProperty("buildCacheNode")
        public final ImmutableAdvancedBuiltInBuildCacheNode.Builder getBuildCacheNodeBuilder() {
            if (this.buildCacheNodeBuilder == null) {
                this.buildCacheNodeBuilder = ImmutableAdvancedBuiltInBuildCacheNode.builder();
            }

            return this.buildCacheNodeBuilder;
        }

        @JsonProperty("buildCacheNode")
        @CanIgnoreReturnValue
        public final ImmutableAdvanced3.Advanced3Builder setBuildCacheNodeBuilder(ImmutableAdvancedBuiltInBuildCacheNode.Builder buildCacheNode) {
            this.buildCacheNodeBuilder = buildCacheNode;
            return this;
        }

        @JsonProperty("distributionBroker")
        @CanIgnoreReturnValue
        public final ImmutableAdvanced3.Advanced3Builder setDistributionBroker(AdvancedDistributionBroker distributionBroker) {
            this.distributionBrokerBuilder = ImmutableAdvancedDistributionBroker.builder().mergeFrom(createDistributionBroker(distributionBroker));
            return this;
        }

        @JsonProperty("distributionBroker")
        public final ImmutableAdvancedDistributionBroker.DistributionBrokerBuilder getDistributionBrokerBuilder() {
            if (this.distributionBrokerBuilder == null) {
                this.distributionBrokerBuilder = ImmutableAdvancedDistributionBroker.builder();
            }

            return this.distributionBrokerBuilder;
        }

        @JsonProperty("distributionBroker")
        @CanIgnoreReturnValue
        public final ImmutableAdvanced3.Advanced3Builder setDistributionBrokerBuilder(ImmutableAdvancedDistributionBroker.DistributionBrokerBuilder distributionBroker) {
            this.distributionBrokerBuilder = distributionBroker;
            return this;
        }

        @CanIgnoreReturnValue
        public ImmutableAdvanced3.Advanced3Builder clear() {
            this.appBuilder = null;
            this.buildCacheNodeBuilder = null;
            this.distributionBrokerBuilder = null;
            return this;
        }

        public ImmutableAdvanced3 build() {
            return ImmutableAdvanced3.canonicalize(new ImmutableAdvanced3(this));
        }

        @Nullable
        private static ImmutableAdvancedApp buildApp(@Nullable ImmutableAdvancedApp.Builder builder) {
            return builder == null ? null : builder.build();
        }

        @Nullable
        private static ImmutableAdvancedApp createApp(@Nullable AdvancedApp value) {
            return value == null ? null : ImmutableAdvancedApp.builder().from(value).build();
        }

        @Nullable
        private static ImmutableAdvancedApp.Builder newAppBuilder(@Nullable AdvancedApp value) {
            return value == null ? null : ImmutableAdvancedApp.builder().from(value);
        }

        @Nullable
        private static ImmutableAdvancedBuiltInBuildCacheNode buildBuildCacheNode(@Nullable ImmutableAdvancedBuiltInBuildCacheNode.Builder builder) {
            return builder == null ? null : builder.build();
        }

        @Nullable
        private static ImmutableAdvancedBuiltInBuildCacheNode createBuildCacheNode(@Nullable AdvancedBuiltInBuildCacheNode value) {
            return value == null ? null : ImmutableAdvancedBuiltInBuildCacheNode.builder().from(value).build();
        }

        @Nullable
        private static ImmutableAdvancedBuiltInBuildCacheNode.Builder newBuildCacheNodeBuilder(@Nullable AdvancedBuiltInBuildCacheNode value) {
            return value == null ? null : ImmutableAdvancedBuiltInBuildCacheNode.builder().from(value);
        }

        @Nullable
        private static ImmutableAdvancedDistributionBroker buildDistributionBroker(@Nullable ImmutableAdvancedDistributionBroker.DistributionBrokerBuilder builder) {
            return builder == null ? null : builder.build();
        }

        @Nullable
        private static ImmutableAdvancedDistributionBroker createDistributionBroker(@Nullable AdvancedDistributionBroker value) {
            return value == null ? null : ImmutableAdvancedDistributionBroker.builder().mergeFrom(value).build();
        }

        @Nullable
        private static ImmutableAdvancedDistributionBroker.DistributionBrokerBuilder newDistributionBrokerBuilder(@Nullable AdvancedDistributionBroker value) {
            return value == null ? null : ImmutableAdvancedDistributionBroker.builder().mergeFrom(value);
        }

        @Nullable
        private ImmutableAdvancedApp.Builder appBuilder;
        @Nullable
        private ImmutableAdvancedBuiltInBuildCacheNode.Builder buildCacheNodeBuilder;
        @Nullable
        private ImmutableAdvancedDistributionBroker.DistributionBrokerBuilder distributionBrokerBuilder;

        @Override
        public Buildable buildValue() {
            return this.build();
        }
    }
}
