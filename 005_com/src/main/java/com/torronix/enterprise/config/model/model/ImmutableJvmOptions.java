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

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(
        from = "JvmOptions",
        generator = "Immutables"
)
@SuppressFBWarnings
@Immutable
public final class ImmutableJvmOptions implements JvmOptions {
    private final ImmutableBuildScanAppJvmOptions buildScans;
    private final ImmutableBuildCacheAppJvmOptions buildCache;
    private final ImmutableBuiltInBuildCacheNodeJvmOptions buildCacheNode;
    private final ImmutableAdminAppJvmOptions admin;
    private final ImmutableDistributionBrokerAppJvmOptions distributionBroker;
    private final ImmutableEnterpriseAppJvmOptions app;

    private ImmutableJvmOptions() {
        this.buildScans = initializer.resolveBuildScans();
        this.buildCache = initializer.resolveBuildCache();
        this.buildCacheNode = initializer.resolveBuildCacheNode();
        this.admin = initializer.resolveAdmin();
        this.distributionBroker = initializer.resolveDistributionBroker();
        this.app = initializer.resolveApp();
        this.initializer = null;
    }

    private ImmutableJvmOptions(ImmutableJvmOptions.Builder builder) {
        if (builder.buildScansBuilder != null) {
            initializer.setBuildScans(buildScansOrNull(builder.buildScansBuilder));
        }
        if (builder.buildCacheBuilder != null) {
            initializer.setBuildCache(buildCacheOrNull(builder.buildCacheBuilder));
        }
        if (builder.buildCacheNodeBuilder != null) {
            initializer.setBuildCacheNode(buildCacheNodeOrNull(builder.buildCacheNodeBuilder));
        }
        if (builder.adminBuilder != null) {
            initializer.setAdmin(adminOrNull(builder.adminBuilder));
        }
        if (builder.distributionBrokerBuilder != null) {
            initializer.setDistributionBroker(distributionBrokerOrNull(builder.distributionBrokerBuilder));
        }
        if (builder.appBuilder != null) {
            initializer.setApp(appOrNull(builder.appBuilder));
        }
        this.buildScans = initializer.resolveBuildScans();
        this.buildCache = initializer.resolveBuildCache();
        this.buildCacheNode = initializer.resolveBuildCacheNode();
        this.admin = initializer.resolveAdmin();
        this.distributionBroker = initializer.resolveDistributionBroker();
        this.app = initializer.resolveApp();
        this.initializer = null;
    }

    private ImmutableJvmOptions(
            ImmutableBuildScanAppJvmOptions buildScans,
            ImmutableBuildCacheAppJvmOptions buildCache,
            ImmutableBuiltInBuildCacheNodeJvmOptions buildCacheNode,
            ImmutableAdminAppJvmOptions admin,
            ImmutableDistributionBrokerAppJvmOptions distributionBroker,
            ImmutableEnterpriseAppJvmOptions app) {
        this.buildScans = buildScans;
        this.buildCache = buildCache;
        this.buildCacheNode = buildCacheNode;
        this.admin = admin;
        this.distributionBroker = distributionBroker;
        this.app = app;
        this.initializer = null;
    }

    private static final byte STAGE_INITIALIZING = -1;
    private static final byte STAGE_UNINITIALIZED = 0;
    private static final byte STAGE_INITIALIZED = 1;
    private transient volatile Initializer initializer = new Initializer();

    @Generated(
            from = "JvmOptions",
            generator = "Immutables"
    )
    private final class Initializer {
        private byte buildScansState = STAGE_UNINITIALIZED;
        private ImmutableBuildScanAppJvmOptions buildScans;

        ImmutableBuildScanAppJvmOptions resolveBuildScans() {
            if (buildScansState == STAGE_INITIALIZING) {
                throw new IllegalStateException(describeCycle());
            }
            if (buildScansState == STAGE_UNINITIALIZED) {
                buildScansState = STAGE_INITIALIZING;
                this.buildScans = buildScansOf(ImmutableJvmOptions.this.superBuildScans());
                buildScansState = STAGE_INITIALIZED;
            }
            return this.buildScans;
        }

        void setBuildScans(ImmutableBuildScanAppJvmOptions buildScans) {
            this.buildScans = buildScans;
            buildScansState = STAGE_INITIALIZED;
        }

        private byte buildCacheState = STAGE_UNINITIALIZED;
        private ImmutableBuildCacheAppJvmOptions buildCache;

        ImmutableBuildCacheAppJvmOptions resolveBuildCache() {
            if (buildCacheState == STAGE_INITIALIZING) {
                throw new IllegalStateException(describeCycle());
            }
            if (buildCacheState == STAGE_UNINITIALIZED) {
                buildCacheState = STAGE_INITIALIZING;
                this.buildCache = buildCacheOf(ImmutableJvmOptions.this.superBuildCache());
                buildCacheState = STAGE_INITIALIZED;
            }
            return this.buildCache;
        }

        void setBuildCache(ImmutableBuildCacheAppJvmOptions buildCache) {
            this.buildCache = buildCache;
            buildCacheState = STAGE_INITIALIZED;
        }

        private byte buildCacheNodeState = STAGE_UNINITIALIZED;
        private ImmutableBuiltInBuildCacheNodeJvmOptions buildCacheNode;

        ImmutableBuiltInBuildCacheNodeJvmOptions resolveBuildCacheNode() {
            if (buildCacheNodeState == STAGE_INITIALIZING) {
                throw new IllegalStateException(describeCycle());
            }
            if (buildCacheNodeState == STAGE_UNINITIALIZED) {
                buildCacheNodeState = STAGE_INITIALIZING;
                this.buildCacheNode = buildCacheNodeOf(ImmutableJvmOptions.this.superBuildCacheNode());
                buildCacheNodeState = STAGE_INITIALIZED;
            }
            return this.buildCacheNode;
        }

        void setBuildCacheNode(ImmutableBuiltInBuildCacheNodeJvmOptions buildCacheNode) {
            this.buildCacheNode = buildCacheNode;
            buildCacheNodeState = STAGE_INITIALIZED;
        }

        private byte adminState = STAGE_UNINITIALIZED;
        private ImmutableAdminAppJvmOptions admin;

        ImmutableAdminAppJvmOptions resolveAdmin() {
            if (adminState == STAGE_INITIALIZING) {
                throw new IllegalStateException(describeCycle());
            }
            if (adminState == STAGE_UNINITIALIZED) {
                adminState = STAGE_INITIALIZING;
                this.admin = adminOf(ImmutableJvmOptions.this.superAdmin());
                adminState = STAGE_INITIALIZED;
            }
            return this.admin;
        }

        void setAdmin(ImmutableAdminAppJvmOptions admin) {
            this.admin = admin;
            adminState = STAGE_INITIALIZED;
        }

        private byte distributionBrokerState = STAGE_UNINITIALIZED;
        private ImmutableDistributionBrokerAppJvmOptions distributionBroker;

        ImmutableDistributionBrokerAppJvmOptions resolveDistributionBroker() {
            if (distributionBrokerState == STAGE_INITIALIZING) {
                throw new IllegalStateException(describeCycle());
            }
            if (distributionBrokerState == STAGE_UNINITIALIZED) {
                distributionBrokerState = STAGE_INITIALIZING;
                this.distributionBroker = distributionBrokerOf(ImmutableJvmOptions.this.superDistributionBroker());
                distributionBrokerState = STAGE_INITIALIZED;
            }
            return this.distributionBroker;
        }

        void setDistributionBroker(ImmutableDistributionBrokerAppJvmOptions distributionBroker) {
            this.distributionBroker = distributionBroker;
            distributionBrokerState = STAGE_INITIALIZED;
        }

        private byte appState = STAGE_UNINITIALIZED;
        private ImmutableEnterpriseAppJvmOptions app;

        ImmutableEnterpriseAppJvmOptions resolveApp() {
            if (appState == STAGE_INITIALIZING) {
                throw new IllegalStateException(describeCycle());
            }
            if (appState == STAGE_UNINITIALIZED) {
                appState = STAGE_INITIALIZING;
                this.app = appOf(ImmutableJvmOptions.this.superApp());
                appState = STAGE_INITIALIZED;
            }
            return this.app;
        }

        void setApp(ImmutableEnterpriseAppJvmOptions app) {
            this.app = app;
            appState = STAGE_INITIALIZED;
        }

        private String describeCycle() {
            List<String> attributes = new ArrayList<>();
            if (buildScansState == STAGE_INITIALIZING) attributes.add("buildScans");
            if (buildCacheState == STAGE_INITIALIZING) attributes.add("buildCache");
            if (buildCacheNodeState == STAGE_INITIALIZING) attributes.add("buildCacheNode");
            if (adminState == STAGE_INITIALIZING) attributes.add("admin");
            if (distributionBrokerState == STAGE_INITIALIZING) attributes.add("distributionBroker");
            if (appState == STAGE_INITIALIZING) attributes.add("app");
            return "Cannot build JvmOptions, attribute initializers form cycle " + attributes;
        }
    }

    private BuildScanAppJvmOptions superBuildScans() {
        return JvmOptions.super.getBuildScans();
    }

    private BuildCacheAppJvmOptions superBuildCache() {
        return JvmOptions.super.getBuildCache();
    }

    private BuiltInBuildCacheNodeJvmOptions superBuildCacheNode() {
        return JvmOptions.super.getBuildCacheNode();
    }

    private AdminAppJvmOptions superAdmin() {
        return JvmOptions.super.getAdmin();
    }

    private DistributionBrokerAppJvmOptions superDistributionBroker() {
        return JvmOptions.super.getDistributionBroker();
    }

    private EnterpriseAppJvmOptions superApp() {
        return JvmOptions.super.getApp();
    }

    /**
     * @return The computed-at-construction value of the {@code buildScans} attribute
     */
    @JsonProperty("buildScans")
    public ImmutableBuildScanAppJvmOptions getBuildScansImpl() {
        Initializer initializer = this.initializer;
        return initializer != null
                ? initializer.resolveBuildScans()
                : this.buildScans;
    }

    /**
     * @return The computed-at-construction value of the {@code buildCache} attribute
     */
    @JsonProperty("buildCache")
    public ImmutableBuildCacheAppJvmOptions getBuildCacheImpl() {
        Initializer initializer = this.initializer;
        return initializer != null
                ? initializer.resolveBuildCache()
                : this.buildCache;
    }

    /**
     * @return The computed-at-construction value of the {@code buildCacheNode} attribute
     */
    @JsonProperty("buildCacheNode")
    public ImmutableBuiltInBuildCacheNodeJvmOptions getBuildCacheNodeImpl() {
        Initializer initializer = this.initializer;
        return initializer != null
                ? initializer.resolveBuildCacheNode()
                : this.buildCacheNode;
    }

    /**
     * @return The computed-at-construction value of the {@code admin} attribute
     */
    @JsonProperty("admin")
    public ImmutableAdminAppJvmOptions getAdminImpl() {
        Initializer initializer = this.initializer;
        return initializer != null
                ? initializer.resolveAdmin()
                : this.admin;
    }

    /**
     * @return The computed-at-construction value of the {@code distributionBroker} attribute
     */
    @JsonProperty("distributionBroker")
    public ImmutableDistributionBrokerAppJvmOptions getDistributionBrokerImpl() {
        Initializer initializer = this.initializer;
        return initializer != null
                ? initializer.resolveDistributionBroker()
                : this.distributionBroker;
    }

    /**
     * @return The computed-at-construction value of the {@code app} attribute
     */
    @JsonProperty("app")
    public ImmutableEnterpriseAppJvmOptions getAppImpl() {
        Initializer initializer = this.initializer;
        return initializer != null
                ? initializer.resolveApp()
                : this.app;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link JvmOptions#getBuildScans() buildScans} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for buildScans
     * @return A modified copy of {@code this} object
     */
    public final ImmutableJvmOptions withBuildScans(BuildScanAppJvmOptions value) {
        if (this.buildScans == value) return this;
        ImmutableBuildScanAppJvmOptions newValue = ImmutableBuildScanAppJvmOptions.builder().from(value).build();
        return deduplicate(new ImmutableJvmOptions(newValue, this.buildCache, this.buildCacheNode, this.admin, this.distributionBroker, this.app));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link JvmOptions#getBuildCache() buildCache} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for buildCache
     * @return A modified copy of {@code this} object
     */
    public final ImmutableJvmOptions withBuildCache(BuildCacheAppJvmOptions value) {
        if (this.buildCache == value) return this;
        ImmutableBuildCacheAppJvmOptions newValue = ImmutableBuildCacheAppJvmOptions.builder().copyFrom(value).build();
        return deduplicate(new ImmutableJvmOptions(this.buildScans, newValue, this.buildCacheNode, this.admin, this.distributionBroker, this.app));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link JvmOptions#getBuildCacheNode() buildCacheNode} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for buildCacheNode
     * @return A modified copy of {@code this} object
     */
    public final ImmutableJvmOptions withBuildCacheNode(BuiltInBuildCacheNodeJvmOptions value) {
        if (this.buildCacheNode == value) return this;
        ImmutableBuiltInBuildCacheNodeJvmOptions newValue = ImmutableBuiltInBuildCacheNodeJvmOptions.builder().copyFrom(value).build();
        return deduplicate(new ImmutableJvmOptions(this.buildScans, this.buildCache, newValue, this.admin, this.distributionBroker, this.app));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link JvmOptions#getAdmin() admin} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for admin
     * @return A modified copy of {@code this} object
     */
    public final ImmutableJvmOptions withAdmin(AdminAppJvmOptions value) {
        if (this.admin == value) return this;
        ImmutableAdminAppJvmOptions newValue = ImmutableAdminAppJvmOptions.builder().mergeFrom(value).build();
        return deduplicate(new ImmutableJvmOptions(this.buildScans, this.buildCache, this.buildCacheNode, newValue, this.distributionBroker, this.app));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link JvmOptions#getDistributionBroker() distributionBroker} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for distributionBroker
     * @return A modified copy of {@code this} object
     */
    public final ImmutableJvmOptions withDistributionBroker(DistributionBrokerAppJvmOptions value) {
        if (this.distributionBroker == value) return this;
        ImmutableDistributionBrokerAppJvmOptions newValue = ImmutableDistributionBrokerAppJvmOptions.builder().from(value).build();
        return deduplicate(new ImmutableJvmOptions(this.buildScans, this.buildCache, this.buildCacheNode, this.admin, newValue, this.app));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link JvmOptions#getApp() app} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for app
     * @return A modified copy of {@code this} object
     */
    public final ImmutableJvmOptions withApp(EnterpriseAppJvmOptions value) {
        if (this.app == value) return this;
        ImmutableEnterpriseAppJvmOptions newValue = ImmutableEnterpriseAppJvmOptions.builder().from(value).build();
        return deduplicate(new ImmutableJvmOptions(this.buildScans, this.buildCache, this.buildCacheNode, this.admin, this.distributionBroker, newValue));
    }

    /**
     * This instance is equal to all instances of {@code ImmutableJvmOptions} that have equal attribute values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableJvmOptions
                && sameFields(0, (ImmutableJvmOptions) another);
    }

    private boolean sameFields(int $stage, ImmutableJvmOptions another) {
        return buildScans.equals(another.buildScans)
                && buildCache.equals(another.buildCache)
                && buildCacheNode.equals(another.buildCacheNode)
                && admin.equals(another.admin)
                && distributionBroker.equals(another.distributionBroker)
                && app.equals(another.app);
    }

    /**
     * Computes a hash code from attributes: {@code buildScans}, {@code buildCache}, {@code buildCacheNode}, {@code admin}, {@code distributionBroker}, {@code app}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + buildScans.hashCode();
        h += (h << 5) + buildCache.hashCode();
        h += (h << 5) + buildCacheNode.hashCode();
        h += (h << 5) + admin.hashCode();
        h += (h << 5) + distributionBroker.hashCode();
        h += (h << 5) + app.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code JvmOptions} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper("JvmOptions")
                .omitNullValues()
                .add("buildScans", buildScans)
                .add("buildCache", buildCache)
                .add("buildCacheNode", buildCacheNode)
                .add("admin", admin)
                .add("distributionBroker", distributionBroker)
                .add("app", app)
                .toString();
    }

    /**
     * @deprecated this method is for use by JSON framework only
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ImmutableJvmOptions fromJson(JsonValues json) {
        ImmutableJvmOptions.Builder builder = ImmutableJvmOptions.builder();
        if (json.buildScans != null) {
            builder.setBuildScans(json.buildScans);
        }
        if (json.buildCache != null) {
            builder.setBuildCache(json.buildCache);
        }
        if (json.buildCacheNode != null) {
            builder.setBuildCacheNode(json.buildCacheNode);
        }
        if (json.admin != null) {
            builder.setAdmin(json.admin);
        }
        if (json.distributionBroker != null) {
            builder.setDistributionBroker(json.distributionBroker);
        }
        if (json.app != null) {
            builder.setApp(json.app);
        }
        return builder.build();
    }

    /**
     * Returns the constant "default instance" of {@link ImmutableJvmOptions}.
     *
     * @return A default instance (value object)
     */
    public static ImmutableJvmOptions getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final ImmutableJvmOptions DEFAULT_INSTANCE = deduplicate(new ImmutableJvmOptions());

    private static ImmutableJvmOptions deduplicate(ImmutableJvmOptions instance) {
        return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.sameFields(0, instance)
                ? DEFAULT_INSTANCE
                : instance;
    }

    /**
     * Returns the given value if it is already an {@code ImmutableJvmOptions}, otherwise an immutable copy of it.
     *
     * @return An immutable instance of {@code JvmOptions}
     */
    public static ImmutableJvmOptions fromInstance(JvmOptions instance) {
        if (instance instanceof ImmutableJvmOptions) return (ImmutableJvmOptions) instance;
        return ImmutableJvmOptions.builder().from(instance).build();
    }

    /**
     * Creates a builder for {@link ImmutableJvmOptions ImmutableJvmOptions}.
     * <pre>
     * ImmutableJvmOptions.builder()
     *    .setBuildScans(BuildScanAppJvmOptions) // {@link JvmOptions#getBuildScans() buildScans} (optional)
     *    .setBuildCache(BuildCacheAppJvmOptions) // {@link JvmOptions#getBuildCache() buildCache} (optional)
     *    .setBuildCacheNode(BuiltInBuildCacheNodeJvmOptions) // {@link JvmOptions#getBuildCacheNode() buildCacheNode} (optional)
     *    .setAdmin(AdminAppJvmOptions) // {@link JvmOptions#getAdmin() admin} (optional)
     *    .setDistributionBroker(DistributionBrokerAppJvmOptions) // {@link JvmOptions#getDistributionBroker() distributionBroker} (optional)
     *    .setApp(EnterpriseAppJvmOptions) // {@link JvmOptions#getApp() app} (optional)
     *    .build();
     * </pre>
     * @return A new ImmutableJvmOptions builder
     */
    public static ImmutableJvmOptions.Builder builder() {
        return new ImmutableJvmOptions.Builder();
    }

    @Nullable
    private static ImmutableBuildScanAppJvmOptions buildScansOrNull(@Nullable ImmutableBuildScanAppJvmOptions.ImmutableBuildScanAppJvmOptionsBuilder builder) {
        if (builder == null) return null;
        return builder.build();
    }

    @Nullable
    private static ImmutableBuildScanAppJvmOptions buildScansOf(@Nullable BuildScanAppJvmOptions instance) {
        if (instance == null) return null;
        return ImmutableBuildScanAppJvmOptions.builder().from(instance).build();
    }

    @Nullable
    private static ImmutableBuildScanAppJvmOptions.ImmutableBuildScanAppJvmOptionsBuilder buildScansBuilderOf(@Nullable BuildScanAppJvmOptions instance) {
        if (instance == null) return null;
        return ImmutableBuildScanAppJvmOptions.builder().from(instance);
    }

    @Nullable
    private static ImmutableBuildCacheAppJvmOptions buildCacheOrNull(@Nullable ImmutableBuildCacheAppJvmOptions.BuildCacheAppJvmOptionsBuilder builder) {
        if (builder == null) return null;
        return builder.build();
    }

    @Nullable
    private static ImmutableBuildCacheAppJvmOptions buildCacheOf(@Nullable BuildCacheAppJvmOptions instance) {
        if (instance == null) return null;
        return ImmutableBuildCacheAppJvmOptions.builder().copyFrom(instance).build();
    }

    @Nullable
    private static ImmutableBuildCacheAppJvmOptions.BuildCacheAppJvmOptionsBuilder buildCacheBuilderOf(@Nullable BuildCacheAppJvmOptions instance) {
        if (instance == null) return null;
        return ImmutableBuildCacheAppJvmOptions.builder().copyFrom(instance);
    }

    @Nullable
    private static ImmutableBuiltInBuildCacheNodeJvmOptions buildCacheNodeOrNull(@Nullable ImmutableBuiltInBuildCacheNodeJvmOptions.BuiltInBuildCacheNodeJvmOptionsBuilder builder) {
        if (builder == null) return null;
        return builder.build();
    }

    @Nullable
    private static ImmutableBuiltInBuildCacheNodeJvmOptions buildCacheNodeOf(@Nullable BuiltInBuildCacheNodeJvmOptions instance) {
        if (instance == null) return null;
        return ImmutableBuiltInBuildCacheNodeJvmOptions.builder().copyFrom(instance).build();
    }

    @Nullable
    private static ImmutableBuiltInBuildCacheNodeJvmOptions.BuiltInBuildCacheNodeJvmOptionsBuilder buildCacheNodeBuilderOf(@Nullable BuiltInBuildCacheNodeJvmOptions instance) {
        if (instance == null) return null;
        return ImmutableBuiltInBuildCacheNodeJvmOptions.builder().copyFrom(instance);
    }

    @Nullable
    private static ImmutableAdminAppJvmOptions adminOrNull(@Nullable ImmutableAdminAppJvmOptions.Builder builder) {
        if (builder == null) return null;
        return builder.build();
    }

    @Nullable
    private static ImmutableAdminAppJvmOptions adminOf(@Nullable AdminAppJvmOptions instance) {
        if (instance == null) return null;
        return ImmutableAdminAppJvmOptions.builder().from(instance).build();
    }

    @Nullable
    private static ImmutableAdminAppJvmOptions.Builder adminBuilderOf(@Nullable AdminAppJvmOptions instance) {
        if (instance == null) return null;
        return ImmutableAdminAppJvmOptions.builder().from(instance);
    }

    @Nullable
    private static ImmutableDistributionBrokerAppJvmOptions distributionBrokerOrNull(@Nullable ImmutableDistributionBrokerAppJvmOptions.Builder builder) {
        if (builder == null) return null;
        return builder.build();
    }

    @Nullable
    private static ImmutableDistributionBrokerAppJvmOptions distributionBrokerOf(@Nullable DistributionBrokerAppJvmOptions instance) {
        if (instance == null) return null;
        return ImmutableDistributionBrokerAppJvmOptions.builder().from(instance).build();
    }

    @Nullable
    private static ImmutableDistributionBrokerAppJvmOptions.Builder distributionBrokerBuilderOf(@Nullable DistributionBrokerAppJvmOptions instance) {
        if (instance == null) return null;
        return ImmutableDistributionBrokerAppJvmOptions.builder().from(instance);
    }

    @Nullable
    private static ImmutableEnterpriseAppJvmOptions appOrNull(@Nullable ImmutableEnterpriseAppJvmOptions.ImmutableEnterpriseAppJvmOptionsBuilder builder) {
        if (builder == null) return null;
        return builder.build();
    }

    @Nullable
    private static ImmutableEnterpriseAppJvmOptions appOf(@Nullable EnterpriseAppJvmOptions instance) {
        if (instance == null) return null;
        return ImmutableEnterpriseAppJvmOptions.builder().from(instance).build();
    }

    @Nullable
    private static ImmutableEnterpriseAppJvmOptions.ImmutableEnterpriseAppJvmOptionsBuilder appBuilderOf(@Nullable EnterpriseAppJvmOptions instance) {
        if (instance == null) return null;
        return ImmutableEnterpriseAppJvmOptions.builder().from(instance);
    }

    @Override
    public EnterpriseAppJvmOptions getApp() {
        return getAppImpl();
    }

    @Override
    public DistributionBrokerAppJvmOptions getDistributionBroker() {
        return getDistributionBrokerImpl();
    }

    @Override
    public AdminAppJvmOptions getAdmin() {
        return getAdminImpl();
    }

    @Override
    public BuiltInBuildCacheNodeJvmOptions getBuildCacheNode() {
        return getBuildCacheNodeImpl();
    }

    @Override
    public BuildCacheAppJvmOptions getBuildCache() {
        return getBuildCacheImpl();
    }

    @Override
    public BuildScanAppJvmOptions getBuildScans() {
        return getBuildScansImpl();
    }

    /**
     * Builds instances of type {@link ImmutableJvmOptions ImmutableJvmOptions}.
     */
    @NotThreadSafe
    @Generated(
            from = "JvmOptions",
            generator = "Immutables"
    )
    public static final class Builder implements JvmOptions.Builder {
        private @Nullable ImmutableBuildScanAppJvmOptions.ImmutableBuildScanAppJvmOptionsBuilder buildScansBuilder;
        private @Nullable ImmutableBuildCacheAppJvmOptions.BuildCacheAppJvmOptionsBuilder buildCacheBuilder;
        private @Nullable ImmutableBuiltInBuildCacheNodeJvmOptions.BuiltInBuildCacheNodeJvmOptionsBuilder buildCacheNodeBuilder;
        private @Nullable ImmutableAdminAppJvmOptions.Builder adminBuilder;
        private @Nullable ImmutableDistributionBrokerAppJvmOptions.Builder distributionBrokerBuilder;
        private @Nullable ImmutableEnterpriseAppJvmOptions.ImmutableEnterpriseAppJvmOptionsBuilder appBuilder;

        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code instance}.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @Override
        @CanIgnoreReturnValue 
        public final ImmutableJvmOptions.Builder from(JvmOptions instance) {
            Objects.requireNonNull(instance, "instance");
            setBuildScans(instance.getBuildScans());
            setBuildCache(instance.getBuildCache());
            setBuildCacheNode(instance.getBuildCacheNode());
            setAdmin(instance.getAdmin());
            setDistributionBroker(instance.getDistributionBroker());
            setApp(instance.getApp());
            return this;
        }

        /**
         * Initializes the value for the {@link JvmOptions#getBuildScans() buildScans} attribute.
         * @param buildScans The value for buildScans 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("buildScans")
        @CanIgnoreReturnValue 
        public final ImmutableJvmOptions.Builder setBuildScans(BuildScanAppJvmOptions buildScans) {
            this.buildScansBuilder = ImmutableBuildScanAppJvmOptions.builder().from(buildScansOf(buildScans));
            return this;
        }

        /**
         * Returns builder for the {@link JvmOptions#getBuildScans() buildScans} attribute initializing it if necessary.
         * @return builder value
         */
        @JsonProperty("buildScans")
        public final ImmutableBuildScanAppJvmOptions.ImmutableBuildScanAppJvmOptionsBuilder getBuildScansBuilder() {
            return buildScansBuilder != null
                    ? buildScansBuilder
                    : (buildScansBuilder = ImmutableBuildScanAppJvmOptions.builder());
        }

        /**
         * Initializes the value for the {@link JvmOptions#getBuildScans() buildScans} attribute with builder.
         * @param buildScans builder for BuildScanAppJvmOptions
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("buildScans")
        @CanIgnoreReturnValue
        public final ImmutableJvmOptions.Builder setBuildScansBuilder(ImmutableBuildScanAppJvmOptions.ImmutableBuildScanAppJvmOptionsBuilder buildScans) {
            this.buildScansBuilder = buildScans;
            return this;
        }

        /**
         * Initializes the value for the {@link JvmOptions#getBuildCache() buildCache} attribute.
         * @param buildCache The value for buildCache 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("buildCache")
        @CanIgnoreReturnValue 
        public final ImmutableJvmOptions.Builder setBuildCache(BuildCacheAppJvmOptions buildCache) {
            this.buildCacheBuilder = ImmutableBuildCacheAppJvmOptions.builder().copyFrom(buildCacheOf(buildCache));
            return this;
        }

        /**
         * Returns builder for the {@link JvmOptions#getBuildCache() buildCache} attribute initializing it if necessary.
         * @return builder value
         */
        @JsonProperty("buildCache")
        public final ImmutableBuildCacheAppJvmOptions.BuildCacheAppJvmOptionsBuilder getBuildCacheBuilder() {
            return buildCacheBuilder != null
                    ? buildCacheBuilder
                    : (buildCacheBuilder = ImmutableBuildCacheAppJvmOptions.builder());
        }

        /**
         * Initializes the value for the {@link JvmOptions#getBuildCache() buildCache} attribute with builder.
         * @param buildCache builder for BuildCacheAppJvmOptions
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("buildCache")
        @CanIgnoreReturnValue
        public final ImmutableJvmOptions.Builder setBuildCacheBuilder(ImmutableBuildCacheAppJvmOptions.BuildCacheAppJvmOptionsBuilder buildCache) {
            this.buildCacheBuilder = buildCache;
            return this;
        }

        /**
         * Initializes the value for the {@link JvmOptions#getBuildCacheNode() buildCacheNode} attribute.
         * @param buildCacheNode The value for buildCacheNode 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("buildCacheNode")
        @CanIgnoreReturnValue 
        public final ImmutableJvmOptions.Builder setBuildCacheNode(BuiltInBuildCacheNodeJvmOptions buildCacheNode) {
            this.buildCacheNodeBuilder = ImmutableBuiltInBuildCacheNodeJvmOptions.builder().copyFrom(buildCacheNodeOf(buildCacheNode));
            return this;
        }

        /**
         * Returns builder for the {@link JvmOptions#getBuildCacheNode() buildCacheNode} attribute initializing it if necessary.
         * @return builder value
         */
        @JsonProperty("buildCacheNode")
        public final ImmutableBuiltInBuildCacheNodeJvmOptions.BuiltInBuildCacheNodeJvmOptionsBuilder getBuildCacheNodeBuilder() {
            return buildCacheNodeBuilder != null
                    ? buildCacheNodeBuilder
                    : (buildCacheNodeBuilder = ImmutableBuiltInBuildCacheNodeJvmOptions.builder());
        }

        /**
         * Initializes the value for the {@link JvmOptions#getBuildCacheNode() buildCacheNode} attribute with builder.
         * @param buildCacheNode builder for BuiltInBuildCacheNodeJvmOptions
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("buildCacheNode")
        @CanIgnoreReturnValue
        public final ImmutableJvmOptions.Builder setBuildCacheNodeBuilder(ImmutableBuiltInBuildCacheNodeJvmOptions.BuiltInBuildCacheNodeJvmOptionsBuilder buildCacheNode) {
            this.buildCacheNodeBuilder = buildCacheNode;
            return this;
        }

        /**
         * Initializes the value for the {@link JvmOptions#getAdmin() admin} attribute.
         * @param admin The value for admin 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("admin")
        @CanIgnoreReturnValue 
        public final ImmutableJvmOptions.Builder setAdmin(AdminAppJvmOptions admin) {
            this.adminBuilder = ImmutableAdminAppJvmOptions.builder().mergeFrom(adminOf(admin));
            return this;
        }

        /**
         * Returns builder for the {@link JvmOptions#getAdmin() admin} attribute initializing it if necessary.
         * @return builder value
         */
        @JsonProperty("admin")
        public final ImmutableAdminAppJvmOptions.Builder getAdminBuilder() {
            return adminBuilder != null
                    ? adminBuilder
                    : (adminBuilder = ImmutableAdminAppJvmOptions.builder());
        }

        /**
         * Initializes the value for the {@link JvmOptions#getAdmin() admin} attribute with builder.
         * @param admin builder for AdminAppJvmOptions
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("admin")
        @CanIgnoreReturnValue
        public final ImmutableJvmOptions.Builder setAdminBuilder(ImmutableAdminAppJvmOptions.Builder admin) {
            this.adminBuilder = admin;
            return this;
        }

        /**
         * Initializes the value for the {@link JvmOptions#getDistributionBroker() distributionBroker} attribute.
         * @param distributionBroker The value for distributionBroker 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("distributionBroker")
        @CanIgnoreReturnValue 
        public final ImmutableJvmOptions.Builder setDistributionBroker(DistributionBrokerAppJvmOptions distributionBroker) {
            this.distributionBrokerBuilder = ImmutableDistributionBrokerAppJvmOptions.builder().from(distributionBrokerOf(distributionBroker));
            return this;
        }

        /**
         * Returns builder for the {@link JvmOptions#getDistributionBroker() distributionBroker} attribute initializing it if necessary.
         * @return builder value
         */
        @JsonProperty("distributionBroker")
        public final ImmutableDistributionBrokerAppJvmOptions.Builder getDistributionBrokerBuilder() {
            return distributionBrokerBuilder != null
                    ? distributionBrokerBuilder
                    : (distributionBrokerBuilder = ImmutableDistributionBrokerAppJvmOptions.builder());
        }

        /**
         * Initializes the value for the {@link JvmOptions#getDistributionBroker() distributionBroker} attribute with builder.
         * @param distributionBroker builder for DistributionBrokerAppJvmOptions
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("distributionBroker")
        @CanIgnoreReturnValue
        public final ImmutableJvmOptions.Builder setDistributionBrokerBuilder(ImmutableDistributionBrokerAppJvmOptions.Builder distributionBroker) {
            this.distributionBrokerBuilder = distributionBroker;
            return this;
        }

        /**
         * Initializes the value for the {@link JvmOptions#getApp() app} attribute.
         * @param app The value for app 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("app")
        @CanIgnoreReturnValue 
        public final ImmutableJvmOptions.Builder setApp(EnterpriseAppJvmOptions app) {
            this.appBuilder = ImmutableEnterpriseAppJvmOptions.builder().from(appOf(app));
            return this;
        }

        /**
         * Returns builder for the {@link JvmOptions#getApp() app} attribute initializing it if necessary.
         * @return builder value
         */
        @JsonProperty("app")
        public final ImmutableEnterpriseAppJvmOptions.ImmutableEnterpriseAppJvmOptionsBuilder getAppBuilder() {
            return appBuilder != null
                    ? appBuilder
                    : (appBuilder = ImmutableEnterpriseAppJvmOptions.builder());
        }

        /**
         * Initializes the value for the {@link JvmOptions#getApp() app} attribute with builder.
         * @param app builder for EnterpriseAppJvmOptions
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("app")
        @CanIgnoreReturnValue
        public final ImmutableJvmOptions.Builder setAppBuilder(ImmutableEnterpriseAppJvmOptions.ImmutableEnterpriseAppJvmOptionsBuilder app) {
            this.appBuilder = app;
            return this;
        }

        /**
         * Resets all attribute builders, so that a following build uses the default values.
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public ImmutableJvmOptions.Builder clear() {
            buildScansBuilder = null;
            buildCacheBuilder = null;
            buildCacheNodeBuilder = null;
            adminBuilder = null;
            distributionBrokerBuilder = null;
            appBuilder = null;
            return this;
        }

        /**
         * Builds a new {@link ImmutableJvmOptions ImmutableJvmOptions}.
         * @return An immutable instance of JvmOptions
         */
        public ImmutableJvmOptions build() {
            return ImmutableJvmOptions.deduplicate(new ImmutableJvmOptions(this));
        }

        @Nullable
        private static ImmutableBuildScanAppJvmOptions buildScansOrNull(@Nullable ImmutableBuildScanAppJvmOptions.ImmutableBuildScanAppJvmOptionsBuilder builder) {
            if (builder == null) return null;
            return builder.build();
        }

        @Nullable
        private static ImmutableBuildScanAppJvmOptions buildScansOf(@Nullable BuildScanAppJvmOptions instance) {
            if (instance == null) return null;
            return ImmutableBuildScanAppJvmOptions.builder().from(instance).build();
        }

        @Nullable
        private static ImmutableBuildScanAppJvmOptions.ImmutableBuildScanAppJvmOptionsBuilder buildScansBuilderOf(@Nullable BuildScanAppJvmOptions instance) {
            if (instance == null) return null;
            return ImmutableBuildScanAppJvmOptions.builder().from(instance);
        }

        @Nullable
        private static ImmutableBuildCacheAppJvmOptions buildCacheOrNull(@Nullable ImmutableBuildCacheAppJvmOptions.BuildCacheAppJvmOptionsBuilder builder) {
            if (builder == null) return null;
            return builder.build();
        }

        @Nullable
        private static ImmutableBuildCacheAppJvmOptions buildCacheOf(@Nullable BuildCacheAppJvmOptions instance) {
            if (instance == null) return null;
            return ImmutableBuildCacheAppJvmOptions.builder().copyFrom(instance).build();
        }

        @Nullable
        private static ImmutableBuildCacheAppJvmOptions.BuildCacheAppJvmOptionsBuilder buildCacheBuilderOf(@Nullable BuildCacheAppJvmOptions instance) {
            if (instance == null) return null;
            return ImmutableBuildCacheAppJvmOptions.builder().copyFrom(instance);
        }

        @Nullable
        private static ImmutableBuiltInBuildCacheNodeJvmOptions buildCacheNodeOrNull(@Nullable ImmutableBuiltInBuildCacheNodeJvmOptions.BuiltInBuildCacheNodeJvmOptionsBuilder builder) {
            if (builder == null) return null;
            return builder.build();
        }

        @Nullable
        private static ImmutableBuiltInBuildCacheNodeJvmOptions buildCacheNodeOf(@Nullable BuiltInBuildCacheNodeJvmOptions instance) {
            if (instance == null) return null;
            return ImmutableBuiltInBuildCacheNodeJvmOptions.builder().copyFrom(instance).build();
        }

        @Nullable
        private static ImmutableBuiltInBuildCacheNodeJvmOptions.BuiltInBuildCacheNodeJvmOptionsBuilder buildCacheNodeBuilderOf(@Nullable BuiltInBuildCacheNodeJvmOptions instance) {
            if (instance == null) return null;
            return ImmutableBuiltInBuildCacheNodeJvmOptions.builder().copyFrom(instance);
        }

        @Nullable
        private static ImmutableAdminAppJvmOptions adminOrNull(@Nullable ImmutableAdminAppJvmOptions.Builder builder) {
            if (builder == null) return null;
            return builder.build();
        }

        @Nullable
        private static ImmutableAdminAppJvmOptions adminOf(@Nullable AdminAppJvmOptions instance) {
            if (instance == null) return null;
            return ImmutableAdminAppJvmOptions.builder().from(instance).build();
        }

        @Nullable
        private static ImmutableAdminAppJvmOptions.Builder adminBuilderOf(@Nullable AdminAppJvmOptions instance) {
            if (instance == null) return null;
            return ImmutableAdminAppJvmOptions.builder().from(instance);
        }

        @Nullable
        private static ImmutableDistributionBrokerAppJvmOptions distributionBrokerOrNull(@Nullable ImmutableDistributionBrokerAppJvmOptions.Builder builder) {
            if (builder == null) return null;
            return builder.build();
        }

        @Nullable
        private static ImmutableDistributionBrokerAppJvmOptions distributionBrokerOf(@Nullable DistributionBrokerAppJvmOptions instance) {
            if (instance == null) return null;
            return ImmutableDistributionBrokerAppJvmOptions.builder().from(instance).build();
        }

        @Nullable
        private static ImmutableDistributionBrokerAppJvmOptions.Builder distributionBrokerBuilderOf(@Nullable DistributionBrokerAppJvmOptions instance) {
            if (instance == null) return null;
            return ImmutableDistributionBrokerAppJvmOptions.builder().from(instance);
        }

        @Nullable
        private static ImmutableEnterpriseAppJvmOptions appOrNull(@Nullable ImmutableEnterpriseAppJvmOptions.ImmutableEnterpriseAppJvmOptionsBuilder builder) {
            if (builder == null) return null;
            return builder.build();
        }

        @Nullable
        private static ImmutableEnterpriseAppJvmOptions appOf(@Nullable EnterpriseAppJvmOptions instance) {
            if (instance == null) return null;
            return ImmutableEnterpriseAppJvmOptions.builder().from(instance).build();
        }

        @Nullable
        private static ImmutableEnterpriseAppJvmOptions.ImmutableEnterpriseAppJvmOptionsBuilder appBuilderOf(@Nullable EnterpriseAppJvmOptions instance) {
            if (instance == null) return null;
            return ImmutableEnterpriseAppJvmOptions.builder().from(instance);
        }

        @Override
        public Buildable buildConfig() {
            return build();
        }
    }

    /**
     * @deprecated this class is for use by JSON framework only
     */
    @Deprecated
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @JsonDeserialize
    @Generated(
            from = "JvmOptions",
            generator = "Immutables"
    )
    static final class JsonValues implements JvmOptions {
        @Nullable BuildScanAppJvmOptions buildScans;
        @Nullable BuildCacheAppJvmOptions buildCache;
        @Nullable BuiltInBuildCacheNodeJvmOptions buildCacheNode;
        @Nullable AdminAppJvmOptions admin;
        @Nullable DistributionBrokerAppJvmOptions distributionBroker;
        @Nullable EnterpriseAppJvmOptions app;

        @JsonProperty("buildScans")
        public void setBuildScans(BuildScanAppJvmOptions buildScans) {
            this.buildScans = buildScans;
        }

        @JsonProperty("buildCache")
        public void setBuildCache(BuildCacheAppJvmOptions buildCache) {
            this.buildCache = buildCache;
        }

        @JsonProperty("buildCacheNode")
        public void setBuildCacheNode(BuiltInBuildCacheNodeJvmOptions buildCacheNode) {
            this.buildCacheNode = buildCacheNode;
        }

        @JsonProperty("admin")
        public void setAdmin(AdminAppJvmOptions admin) {
            this.admin = admin;
        }

        @JsonProperty("distributionBroker")
        public void setDistributionBroker(DistributionBrokerAppJvmOptions distributionBroker) {
            this.distributionBroker = distributionBroker;
        }

        @JsonProperty("app")
        public void setApp(EnterpriseAppJvmOptions app) {
            this.app = app;
        }


        @Override
        public BuildScanAppJvmOptions getBuildScans() { throw new UnsupportedOperationException(); }


        @Override
        public BuildCacheAppJvmOptions getBuildCache() { throw new UnsupportedOperationException(); }


        @Override
        public BuiltInBuildCacheNodeJvmOptions getBuildCacheNode() { throw new UnsupportedOperationException(); }


        @Override
        public AdminAppJvmOptions getAdmin() { throw new UnsupportedOperationException(); }


        @Override
        public DistributionBrokerAppJvmOptions getDistributionBroker() { throw new UnsupportedOperationException(); }


        @Override
        public EnterpriseAppJvmOptions getApp() { throw new UnsupportedOperationException(); }

    }
}
