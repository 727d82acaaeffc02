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
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Immutable
@ParametersAreNonnullByDefault
@CheckReturnValue
@SuppressFBWarnings
@Generated(from = "EnterpriseConfig_10", generator = "Immutables") public final class EnterpriseConfigValue
    implements EnterpriseConfig_10
{
    private final HashedSecret systemPassword;
    private final ImmutableHelpContact helpContact;
    private final TimeOfDay dailyMaintenanceTime;
    private final ImmutableAuth auth;
    private final @Nullable Backups backups;
    private final @Nullable EmailConfig email;
    private final ImmutableBuildCache buildCache;
    private final ImmutableBuildScans buildScans;
    private final ImmutableLegacyObjectStorage legacyObjectStorage;
    private final @Nullable Network network;
    private final @Nullable EdgeConfig edge;
    private final ImmutableAdvanced4 advanced;
    private static final byte STAGE_INITIALIZING = -1;
    private static final byte STAGE_UNINITIALIZED = 0;
    private static final byte STAGE_INITIALIZED = 1;
    private transient volatile EnterpriseConfigValue.AttributeInitializer initializer;

    private EnterpriseConfigValue(EnterpriseConfigValue.Builder builder) {
        initializer = new EnterpriseConfigValue.AttributeInitializer();
        this.systemPassword = builder.systemPassword;
        this.backups = buildBackups(builder.backupsBuilder);
        this.email = buildEmail(builder.emailBuilder);
        this.network = buildNetwork(builder.networkBuilder);
        this.edge = buildEdge(builder.edgeBuilder);
        if (builder.helpContactBuilder != null) {
            initializer.setHelpContact(buildHelpContact(builder.helpContactBuilder));
        }

        if (builder.dailyMaintenanceTime != null) {
            initializer.setDailyMaintenanceTime(builder.dailyMaintenanceTime);
        }

        if (builder.authBuilder != null) {
            initializer.setAuth(buildAuth(builder.authBuilder));
        }

        if (builder.buildCacheBuilder != null) {
            initializer.setBuildCache(buildBuildCache(builder.buildCacheBuilder));
        }

        if (builder.buildScansBuilder != null) {
            initializer.setBuildScans(buildBuildScans(builder.buildScansBuilder));
        }

        if (builder.legacyObjectStorageBuilder != null) {
            initializer.setLegacyObjectStorage(buildLegacyObjectStorage(builder.legacyObjectStorageBuilder));
        }

        if (builder.advancedBuilder != null) {
            initializer.setAdvanced(buildAdvanced(builder.advancedBuilder));
        }

        this.helpContact = initializer.getHelpContact();
        this.dailyMaintenanceTime = initializer.getDailyMaintenanceTime();
        this.auth = initializer.getAuth();
        this.buildCache = initializer.getBuildCache();
        this.buildScans = initializer.getBuildScans();
        this.legacyObjectStorage = initializer.getLegacyObjectStorage();
        this.advanced = initializer.getAdvanced();
        this.initializer = null;
    }

    private EnterpriseConfigValue(
            HashedSecret systemPassword,
            ImmutableHelpContact helpContact,
            TimeOfDay dailyMaintenanceTime,
            ImmutableAuth auth,
            @Nullable Backups backups,
            @Nullable EmailConfig email,
            ImmutableBuildCache buildCache,
            ImmutableBuildScans buildScans,
            ImmutableLegacyObjectStorage legacyObjectStorage,
            @Nullable Network network,
            @Nullable EdgeConfig edge,
            ImmutableAdvanced4 advanced) {
        this.initializer = new EnterpriseConfigValue.AttributeInitializer();
        this.systemPassword = systemPassword;
        this.helpContact = helpContact;
        this.dailyMaintenanceTime = dailyMaintenanceTime;
        this.auth = auth;
        this.backups = backups;
        this.email = email;
        this.buildCache = buildCache;
        this.buildScans = buildScans;
        this.legacyObjectStorage = legacyObjectStorage;
        this.network = network;
        this.edge = edge;
        this.advanced = advanced;
        this.initializer = null;
    }

    private HelpContact getHelpContactDefault() {
        return EnterpriseConfig_10.super.getHelpContact();
    }

    private TimeOfDay getDailyMaintenanceTimeDefault() {
        return EnterpriseConfig_10.super.getDailyMaintenanceTime();
    }

    private Auth getAuthDefault() {
        return EnterpriseConfig_10.super.getAuth();
    }

    private BuildCache getBuildCacheDefault() {
        return EnterpriseConfig_10.super.getBuildCache();
    }

    private BuildScans getBuildScansDefault() {
        return EnterpriseConfig_10.super.getBuildScans();
    }

    private LegacyObjectStorage getLegacyObjectStorageDefault() {
        return EnterpriseConfig_10.super.getLegacyObjectStorage();
    }

    private Advanced_4 getAdvancedDefault() {
        return EnterpriseConfig_10.super.getAdvanced();
    }

    @Override
    @JsonProperty("systemPassword")
    public HashedSecret getSystemPassword() {
        return this.systemPassword;
    }

    @JsonProperty("helpContact")
    public ImmutableHelpContact getHelpContactImpl() {
        EnterpriseConfigValue.AttributeInitializer initializer = this.initializer;
        return initializer != null ? initializer.getHelpContact() : this.helpContact;
    }

    @Override
    @JsonProperty("dailyMaintenanceTime")
    public TimeOfDay getDailyMaintenanceTime() {
        EnterpriseConfigValue.AttributeInitializer initializer = this.initializer;
        return initializer != null ? initializer.getDailyMaintenanceTime() : this.dailyMaintenanceTime;
    }

    @JsonProperty("auth")
    public ImmutableAuth getAuthImpl() {
        EnterpriseConfigValue.AttributeInitializer initializer = this.initializer;
        return initializer != null ? initializer.getAuth() : this.auth;
    }

    @Override
    @JsonProperty("backups")
    public Optional<Backups> getBackups() {
        return Optional.ofNullable(this.backups);
    }

    @Override
    @JsonProperty("email")
    public Optional<EmailConfig> getEmail() {
        return Optional.ofNullable(this.email);
    }

    @JsonProperty("buildCache")
    public ImmutableBuildCache getBuildCacheImpl() {
        EnterpriseConfigValue.AttributeInitializer initializer = this.initializer;
        return initializer != null ? initializer.getBuildCache() : this.buildCache;
    }

    @JsonProperty("buildScans")
    public ImmutableBuildScans getBuildScansImpl() {
        EnterpriseConfigValue.AttributeInitializer initializer = this.initializer;
        return initializer != null ? initializer.getBuildScans() : this.buildScans;
    }

    @JsonProperty("legacyObjectStorage")
    public ImmutableLegacyObjectStorage getLegacyObjectStorageImpl() {
        EnterpriseConfigValue.AttributeInitializer initializer = this.initializer;
        return initializer != null ? initializer.getLegacyObjectStorage() : this.legacyObjectStorage;
    }

    @Override
    @JsonProperty("network")
    public Optional<Network> getNetwork() {
        return Optional.ofNullable(this.network);
    }

    @Override
    @JsonProperty("edge")
    public Optional<EdgeConfig> getEdge() {
        return Optional.ofNullable(this.edge);
    }

    @JsonProperty("advanced")
    public ImmutableAdvanced4 getAdvancedImpl() {
        EnterpriseConfigValue.AttributeInitializer initializer = this.initializer;
        return initializer != null ? initializer.getAdvanced() : this.advanced;
    }

    public final EnterpriseConfigValue withSystemPassword(HashedSecret value) {
        if (this.systemPassword == value) {
            return this;
        } else {
            HashedSecret newValue = Objects.requireNonNull(value, "systemPassword");
            return new EnterpriseConfigValue(newValue, this.helpContact, this.dailyMaintenanceTime, this.auth, this.backups, this.email, this.buildCache, this.buildScans, this.legacyObjectStorage, this.network, this.edge, this.advanced);
        }
    }

    public final EnterpriseConfigValue withHelpContact(HelpContact value) {
        if (this.helpContact == value) {
            return this;
        } else {
            ImmutableHelpContact newValue = ImmutableHelpContact.builder().from(value).build();
            return new EnterpriseConfigValue(this.systemPassword, newValue, this.dailyMaintenanceTime, this.auth, this.backups, this.email, this.buildCache, this.buildScans, this.legacyObjectStorage, this.network, this.edge, this.advanced);
        }
    }

    public final EnterpriseConfigValue withDailyMaintenanceTime(TimeOfDay value) {
        if (this.dailyMaintenanceTime == value) {
            return this;
        } else {
            TimeOfDay newValue = Objects.requireNonNull(value, "dailyMaintenanceTime");
            return new EnterpriseConfigValue(this.systemPassword, this.helpContact, newValue, this.auth, this.backups, this.email, this.buildCache, this.buildScans, this.legacyObjectStorage, this.network, this.edge, this.advanced);
        }
    }

    public final EnterpriseConfigValue withAuth(Auth value) {
        if (this.auth == value) {
            return this;
        } else {
            ImmutableAuth newValue = ImmutableAuth.builder().setFrom(value).buildImmutable();
            return new EnterpriseConfigValue(this.systemPassword, this.helpContact, this.dailyMaintenanceTime, newValue, this.backups, this.email, this.buildCache, this.buildScans, this.legacyObjectStorage, this.network, this.edge, this.advanced);
        }
    }

    public final EnterpriseConfigValue withBackups(Backups value) {
        @Nullable Backups newValue = Objects.requireNonNull(value, "backups");
        return this.backups == newValue ? this : new EnterpriseConfigValue(this.systemPassword, this.helpContact, this.dailyMaintenanceTime, this.auth, newValue, this.email, this.buildCache, this.buildScans, this.legacyObjectStorage, this.network, this.edge, this.advanced);
    }

    public final EnterpriseConfigValue withBackups(Optional<? extends Backups> optional) {
        @Nullable Backups value = optional.orElse(null);
        return this.backups == value ? this : new EnterpriseConfigValue(this.systemPassword, this.helpContact, this.dailyMaintenanceTime, this.auth, value, this.email, this.buildCache, this.buildScans, this.legacyObjectStorage, this.network, this.edge, this.advanced);
    }

    public final EnterpriseConfigValue withEmail(EmailConfig value) {
        @Nullable EmailConfig newValue = Objects.requireNonNull(value, "email");
        return this.email == newValue ? this : new EnterpriseConfigValue(this.systemPassword, this.helpContact, this.dailyMaintenanceTime, this.auth, this.backups, newValue, this.buildCache, this.buildScans, this.legacyObjectStorage, this.network, this.edge, this.advanced);
    }

    public final EnterpriseConfigValue withEmail(Optional<? extends EmailConfig> optional) {
        @Nullable EmailConfig value = optional.orElse(null);
        return this.email == value ? this : new EnterpriseConfigValue(this.systemPassword, this.helpContact, this.dailyMaintenanceTime, this.auth, this.backups, value, this.buildCache, this.buildScans, this.legacyObjectStorage, this.network, this.edge, this.advanced);
    }

    public final EnterpriseConfigValue withBuildCache(BuildCache value) {
        if (this.buildCache == value) {
            return this;
        } else {
            ImmutableBuildCache newValue = ImmutableBuildCache.builder().from(value).build();
            return new EnterpriseConfigValue(this.systemPassword, this.helpContact, this.dailyMaintenanceTime, this.auth, this.backups, this.email, newValue, this.buildScans, this.legacyObjectStorage, this.network, this.edge, this.advanced);
        }
    }

    public final EnterpriseConfigValue withBuildScans(BuildScans value) {
        if (this.buildScans == value) {
            return this;
        } else {
            ImmutableBuildScans newValue = ImmutableBuildScans.builder().from(value).build();
            return new EnterpriseConfigValue(this.systemPassword, this.helpContact, this.dailyMaintenanceTime, this.auth, this.backups, this.email, this.buildCache, newValue, this.legacyObjectStorage, this.network, this.edge, this.advanced);
        }
    }

    public final EnterpriseConfigValue withLegacyObjectStorage(LegacyObjectStorage value) {
        if (this.legacyObjectStorage == value) {
            return this;
        } else {
            ImmutableLegacyObjectStorage newValue = ImmutableLegacyObjectStorage.builder().from(value).build();
            return new EnterpriseConfigValue(this.systemPassword, this.helpContact, this.dailyMaintenanceTime, this.auth, this.backups, this.email, this.buildCache, this.buildScans, newValue, this.network, this.edge, this.advanced);
        }
    }

    public final EnterpriseConfigValue withNetwork(Network value) {
        @Nullable Network newValue = Objects.requireNonNull(value, "network");
        return this.network == newValue ? this : new EnterpriseConfigValue(this.systemPassword, this.helpContact, this.dailyMaintenanceTime, this.auth, this.backups, this.email, this.buildCache, this.buildScans, this.legacyObjectStorage, newValue, this.edge, this.advanced);
    }

    public final EnterpriseConfigValue withNetwork(Optional<? extends Network> optional) {
        @Nullable Network value = optional.orElse(null);
        return this.network == value ? this : new EnterpriseConfigValue(this.systemPassword, this.helpContact, this.dailyMaintenanceTime, this.auth, this.backups, this.email, this.buildCache, this.buildScans, this.legacyObjectStorage, value, this.edge, this.advanced);
    }

    public final EnterpriseConfigValue withEdge(EdgeConfig value) {
        @Nullable EdgeConfig newValue = Objects.requireNonNull(value, "edge");
        return this.edge == newValue ? this : new EnterpriseConfigValue(this.systemPassword, this.helpContact, this.dailyMaintenanceTime, this.auth, this.backups, this.email, this.buildCache, this.buildScans, this.legacyObjectStorage, this.network, newValue, this.advanced);
    }

    public final EnterpriseConfigValue withEdge(Optional<? extends EdgeConfig> optional) {
        @Nullable EdgeConfig value = optional.orElse(null);
        return this.edge == value ? this : new EnterpriseConfigValue(this.systemPassword, this.helpContact, this.dailyMaintenanceTime, this.auth, this.backups, this.email, this.buildCache, this.buildScans, this.legacyObjectStorage, this.network, value, this.advanced);
    }

    public final EnterpriseConfigValue withAdvanced(Advanced_4 value) {
        if (this.advanced == value) {
            return this;
        } else {
            ImmutableAdvanced4 newValue = ImmutableAdvanced4.builder().from(value).build();
            return new EnterpriseConfigValue(this.systemPassword, this.helpContact, this.dailyMaintenanceTime, this.auth, this.backups, this.email, this.buildCache, this.buildScans, this.legacyObjectStorage, this.network, this.edge, newValue);
        }
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) {
            return true;
        } else {
            return another instanceof EnterpriseConfigValue && this.equalTo(0, (EnterpriseConfigValue)another);
        }
    }

    private boolean equalTo(int synthetic, EnterpriseConfigValue another) {
        return this.systemPassword.equals(another.systemPassword) && this.helpContact.equals(another.helpContact) && this.dailyMaintenanceTime.equals(another.dailyMaintenanceTime) && this.auth.equals(another.auth) && Objects.equals(this.backups, another.backups) && Objects.equals(this.email, another.email) && this.buildCache.equals(another.buildCache) && this.buildScans.equals(another.buildScans) && this.legacyObjectStorage.equals(another.legacyObjectStorage) && Objects.equals(this.network, another.network) && Objects.equals(this.edge, another.edge) && this.advanced.equals(another.advanced);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + this.systemPassword.hashCode();
        h += (h << 5) + this.helpContact.hashCode();
        h += (h << 5) + this.dailyMaintenanceTime.hashCode();
        h += (h << 5) + this.auth.hashCode();
        h += (h << 5) + Objects.hashCode(this.backups);
        h += (h << 5) + Objects.hashCode(this.email);
        h += (h << 5) + this.buildCache.hashCode();
        h += (h << 5) + this.buildScans.hashCode();
        h += (h << 5) + this.legacyObjectStorage.hashCode();
        h += (h << 5) + Objects.hashCode(this.network);
        h += (h << 5) + Objects.hashCode(this.edge);
        h += (h << 5) + this.advanced.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper("EnterpriseConfig_10").omitNullValues().add("systemPassword", this.systemPassword).add("helpContact", this.helpContact).add("dailyMaintenanceTime", this.dailyMaintenanceTime).add("auth", this.auth).add("backups", this.backups).add("email", this.email).add("buildCache", this.buildCache).add("buildScans", this.buildScans).add("legacyObjectStorage", this.legacyObjectStorage).add("network", this.network).add("edge", this.edge).add("advanced", this.advanced).toString();
    }

    @Deprecated
    @JsonCreator(
            mode = JsonCreator.Mode.DELEGATING
    )
    static EnterpriseConfigValue fromJson(EnterpriseConfigValue.JsonDelegate json) {
        EnterpriseConfigValue.Builder builder = builder();
        if (json.systemPassword != null) {
            builder.withSystemPassword(json.systemPassword);
        }

        if (json.helpContact != null) {
            builder.withHelpContact(json.helpContact);
        }

        if (json.dailyMaintenanceTime != null) {
            builder.withDailyMaintenanceTime(json.dailyMaintenanceTime);
        }

        if (json.auth != null) {
            builder.withAuth(json.auth);
        }

        if (json.backups != null) {
            builder.withBackups(json.backups);
        }

        if (json.email != null) {
            builder.withEmail(json.email);
        }

        if (json.buildCache != null) {
            builder.withBuildCache(json.buildCache);
        }

        if (json.buildScans != null) {
            builder.withBuildScans(json.buildScans);
        }

        if (json.legacyObjectStorage != null) {
            builder.withLegacyObjectStorage(json.legacyObjectStorage);
        }

        if (json.network != null) {
            builder.withNetwork(json.network);
        }

        if (json.edge != null) {
            builder.withEdge(json.edge);
        }

        if (json.advanced != null) {
            builder.withAdvanced(json.advanced);
        }

        return builder.build();
    }

    public static EnterpriseConfigValue of(EnterpriseConfig_10 instance) {
        return instance instanceof EnterpriseConfigValue ? (EnterpriseConfigValue)instance : builder().from(instance).build();
    }

    public static EnterpriseConfigValue.Builder builder() {
        return new EnterpriseConfigValue.Builder();
    }

    private static @Nullable ImmutableHelpContact buildHelpContact(@Nullable ImmutableHelpContact.Builder builder) {
        return builder == null ? null : builder.build();
    }

    private static @Nullable ImmutableHelpContact copyHelpContact(@Nullable HelpContact direct) {
        return direct == null ? null : ImmutableHelpContact.builder().from(direct).build();
    }

    private static @Nullable ImmutableHelpContact.Builder helpContactBuilderOf(@Nullable HelpContact direct) {
        return direct == null ? null : ImmutableHelpContact.builder().from(direct);
    }

    private static @Nullable ImmutableAuth buildAuth(@Nullable ImmutableAuth.Builder builder) {
        return builder == null ? null : builder.buildImmutable();
    }

    private static @Nullable ImmutableAuth copyAuth(@Nullable Auth direct) {
        return direct == null ? null : ImmutableAuth.builder().setFrom(direct).buildImmutable();
    }

    private static @Nullable ImmutableAuth.Builder authBuilderOf(@Nullable Auth direct) {
        return direct == null ? null : ImmutableAuth.builder().setFrom(direct);
    }

    private static @Nullable ImmutableBackups buildBackups(@Nullable ImmutableBackups.Builder builder) {
        return builder == null ? null : builder.build();
    }

    private static @Nullable ImmutableBackups copyBackups(@Nullable Backups direct) {
        return direct == null ? null : ImmutableBackups.builder().from(direct).build();
    }

    private static @Nullable ImmutableBackups.Builder backupsBuilderOf(@Nullable Backups direct) {
        return direct == null ? null : ImmutableBackups.builder().from(direct);
    }

    private static @Nullable ImmutableEmailConfig buildEmail(@Nullable ImmutableEmailConfig.Builder builder) {
        return builder == null ? null : builder.build();
    }

    private static @Nullable ImmutableEmailConfig copyEmail(@Nullable EmailConfig direct) {
        return direct == null ? null : ImmutableEmailConfig.builder().from(direct).build();
    }

    private static @Nullable ImmutableEmailConfig.Builder emailBuilderOf(@Nullable EmailConfig direct) {
        return direct == null ? null : ImmutableEmailConfig.builder().from(direct);
    }

    private static @Nullable ImmutableBuildCache buildBuildCache(@Nullable ImmutableBuildCache.Builder builder) {
        return builder == null ? null : builder.build();
    }

    private static @Nullable ImmutableBuildCache copyBuildCache(@Nullable BuildCache direct) {
        return direct == null ? null : ImmutableBuildCache.builder().from(direct).build();
    }

    private static @Nullable ImmutableBuildCache.Builder buildCacheBuilderOf(@Nullable BuildCache direct) {
        return direct == null ? null : ImmutableBuildCache.builder().from(direct);
    }

    private static @Nullable ImmutableBuildScans buildBuildScans(@Nullable ImmutableBuildScans.Builder builder) {
        return builder == null ? null : builder.build();
    }

    private static @Nullable ImmutableBuildScans copyBuildScans(@Nullable BuildScans direct) {
        return direct == null ? null : ImmutableBuildScans.builder().from(direct).build();
    }

    private static @Nullable ImmutableBuildScans.Builder buildScansBuilderOf(@Nullable BuildScans direct) {
        return direct == null ? null : ImmutableBuildScans.builder().from(direct);
    }

    private static @Nullable ImmutableLegacyObjectStorage buildLegacyObjectStorage(@Nullable ImmutableLegacyObjectStorage.Builder builder) {
        return builder == null ? null : builder.build();
    }

    private static @Nullable ImmutableLegacyObjectStorage copyLegacyObjectStorage(@Nullable LegacyObjectStorage direct) {
        return direct == null ? null : ImmutableLegacyObjectStorage.builder().from(direct).build();
    }

    private static @Nullable ImmutableLegacyObjectStorage.Builder legacyObjectStorageBuilderOf(@Nullable LegacyObjectStorage direct) {
        return direct == null ? null : ImmutableLegacyObjectStorage.builder().from(direct);
    }

    private static @Nullable ImmutableNetwork buildNetwork(@Nullable ImmutableNetwork.Builder builder) {
        return builder == null ? null : builder.build();
    }

    private static @Nullable ImmutableNetwork copyNetwork(@Nullable Network direct) {
        return direct == null ? null : ImmutableNetwork.builder().copyFrom(direct).build();
    }

    private static @Nullable ImmutableNetwork.Builder networkBuilderOf(@Nullable Network direct) {
        return direct == null ? null : ImmutableNetwork.builder().copyFrom(direct);
    }

    private static @Nullable ImmutableEdgeConfig buildEdge(@Nullable ImmutableEdgeConfig.Builder builder) {
        return builder == null ? null : builder.build();
    }

    private static @Nullable ImmutableEdgeConfig copyEdge(@Nullable EdgeConfig direct) {
        return direct == null ? null : ImmutableEdgeConfig.builder().from(direct).build();
    }

    private static @Nullable ImmutableEdgeConfig.Builder edgeBuilderOf(@Nullable EdgeConfig direct) {
        return direct == null ? null : ImmutableEdgeConfig.builder().from(direct);
    }

    private static @Nullable ImmutableAdvanced4 buildAdvanced(@Nullable ImmutableAdvanced4.Builder builder) {
        return builder == null ? null : builder.build();
    }

    private static @Nullable ImmutableAdvanced4 copyAdvanced(@Nullable Advanced_4 direct) {
        return direct == null ? null : ImmutableAdvanced4.builder().from(direct).build();
    }

    private static @Nullable ImmutableAdvanced4.Builder advancedBuilderOf(@Nullable Advanced_4 direct) {
        return direct == null ? null : ImmutableAdvanced4.builder().from(direct);
    }

    @Override
    @JsonProperty("advanced")
    public Advanced_4 getAdvanced() {
        return this.getAdvancedImpl();
    }

    @Override
    @JsonProperty("legacyObjectStorage")
    public LegacyObjectStorage getLegacyObjectStorage() {
        return this.getLegacyObjectStorageImpl();
    }

    @Override
    @JsonProperty("buildScans")
    public BuildScans getBuildScans() {
        return this.getBuildScansImpl();
    }

    @Override
    @JsonProperty("buildCache")
    public BuildCache getBuildCache() {
        return this.getBuildCacheImpl();
    }

    @Override
    @JsonProperty("auth")
    public Auth getAuth() {
        return this.getAuthImpl();
    }

    @Override
    @JsonProperty("helpContact")
    public HelpContact getHelpContact() {
        return this.getHelpContactImpl();
    }

    @Generated(
            from = "EnterpriseConfig_10",
            generator = "Immutables"
    )
    @NotThreadSafe
    public static final class Builder implements EnterpriseConfig_10.Builder {
        private static final long INIT_BIT_SYSTEM_PASSWORD = 1L;
        private long initBits = 1L;
        private @Nullable HashedSecret systemPassword;
        private @Nullable ImmutableHelpContact.Builder helpContactBuilder;
        private @Nullable TimeOfDay dailyMaintenanceTime;
        private @Nullable ImmutableAuth.Builder authBuilder;
        private @Nullable ImmutableBackups.Builder backupsBuilder;
        private @Nullable ImmutableEmailConfig.Builder emailBuilder;
        private @Nullable ImmutableBuildCache.Builder buildCacheBuilder;
        private @Nullable ImmutableBuildScans.Builder buildScansBuilder;
        private @Nullable ImmutableLegacyObjectStorage.Builder legacyObjectStorageBuilder;
        private @Nullable ImmutableNetwork.Builder networkBuilder;
        private @Nullable ImmutableEdgeConfig.Builder edgeBuilder;
        private @Nullable ImmutableAdvanced4.Builder advancedBuilder;

        private Builder() {
        }

        @Override
        @CanIgnoreReturnValue
        public final Builder from(EnterpriseConfig_10 instance) {
            Objects.requireNonNull(instance, "instance");
            this.withSystemPassword(instance.getSystemPassword());
            this.withHelpContact(instance.getHelpContact());
            this.withDailyMaintenanceTime(instance.getDailyMaintenanceTime());
            this.withAuth(instance.getAuth());
            Optional<Backups> backupsOptional = instance.getBackups();
            if (backupsOptional.isPresent()) {
                this.withBackups(backupsOptional);
            }

            Optional<EmailConfig> emailOptional = instance.getEmail();
            if (emailOptional.isPresent()) {
                this.withEmail(emailOptional);
            }

            this.withBuildCache(instance.getBuildCache());
            this.withBuildScans(instance.getBuildScans());
            this.withLegacyObjectStorage(instance.getLegacyObjectStorage());
            Optional<Network> networkOptional = instance.getNetwork();
            if (networkOptional.isPresent()) {
                this.withNetwork(networkOptional);
            }

            Optional<EdgeConfig> edgeOptional = instance.getEdge();
            if (edgeOptional.isPresent()) {
                this.withEdge(edgeOptional);
            }

            this.withAdvanced(instance.getAdvanced());
            return this;
        }

        @JsonProperty("systemPassword")
        @CanIgnoreReturnValue
        public final Builder withSystemPassword(HashedSecret systemPassword) {
            this.systemPassword = Objects.requireNonNull(systemPassword, "systemPassword");
            this.initBits &= -2L;
            return this;
        }

        @JsonProperty("helpContact")
        @CanIgnoreReturnValue
        public final Builder withHelpContact(HelpContact helpContact) {
            this.helpContactBuilder = ImmutableHelpContact.builder().from(copyHelpContact(helpContact));
            return this;
        }

        @JsonProperty("helpContact")
        public final ImmutableHelpContact.Builder getHelpContactBuilder() {
            if (this.helpContactBuilder == null) {
                this.helpContactBuilder = ImmutableHelpContact.builder();
            }

            return this.helpContactBuilder;
        }

        @JsonProperty("helpContact")
        @CanIgnoreReturnValue
        public final Builder withHelpContactBuilder(ImmutableHelpContact.Builder helpContactBuilder) {
            this.helpContactBuilder = helpContactBuilder;
            return this;
        }

        @JsonProperty("dailyMaintenanceTime")
        @CanIgnoreReturnValue
        public final Builder withDailyMaintenanceTime(TimeOfDay dailyMaintenanceTime) {
            this.dailyMaintenanceTime = Objects.requireNonNull(dailyMaintenanceTime, "dailyMaintenanceTime");
            return this;
        }

        @JsonProperty("auth")
        @CanIgnoreReturnValue
        public final Builder withAuth(Auth auth) {
            this.authBuilder = ImmutableAuth.builder().setFrom(copyAuth(auth));
            return this;
        }

        @JsonProperty("auth")
        public final ImmutableAuth.Builder getAuthBuilder() {
            if (this.authBuilder == null) {
                this.authBuilder = ImmutableAuth.builder();
            }

            return this.authBuilder;
        }

        @JsonProperty("auth")
        @CanIgnoreReturnValue
        public final Builder withAuthBuilder(ImmutableAuth.Builder authBuilder) {
            this.authBuilder = authBuilder;
            return this;
        }

        @CanIgnoreReturnValue
        public final Builder withBackups(Backups backups) {
            this.backupsBuilder = ImmutableBackups.builder().from(Objects.requireNonNull(backups, "backups"));
            return this;
        }

        @JsonProperty("backups")
        public final ImmutableBackups.Builder getBackupsBuilder() {
            if (this.backupsBuilder == null) {
                this.backupsBuilder = ImmutableBackups.builder();
            }

            return this.backupsBuilder;
        }

        @JsonProperty("backups")
        @CanIgnoreReturnValue
        public final Builder withBackupsBuilder(ImmutableBackups.Builder backupsBuilder) {
            this.backupsBuilder = backupsBuilder;
            return this;
        }

        @JsonProperty("backups")
        @CanIgnoreReturnValue
        public final Builder withBackups(Optional<? extends Backups> optional) {
            this.backupsBuilder = backupsBuilderOf(optional.orElse(null));
            return this;
        }

        @CanIgnoreReturnValue
        public final Builder withEmail(EmailConfig email) {
            this.emailBuilder = ImmutableEmailConfig.builder().from(Objects.requireNonNull(email, "email"));
            return this;
        }

        @JsonProperty("email")
        public final ImmutableEmailConfig.Builder getEmailBuilder() {
            if (this.emailBuilder == null) {
                this.emailBuilder = ImmutableEmailConfig.builder();
            }

            return this.emailBuilder;
        }

        @JsonProperty("email")
        @CanIgnoreReturnValue
        public final Builder withEmailBuilder(ImmutableEmailConfig.Builder emailBuilder) {
            this.emailBuilder = emailBuilder;
            return this;
        }

        @JsonProperty("email")
        @CanIgnoreReturnValue
        public final Builder withEmail(Optional<? extends EmailConfig> optional) {
            this.emailBuilder = emailBuilderOf(optional.orElse(null));
            return this;
        }

        @JsonProperty("buildCache")
        @CanIgnoreReturnValue
        public final Builder withBuildCache(BuildCache buildCache) {
            this.buildCacheBuilder = ImmutableBuildCache.builder().from(copyBuildCache(buildCache));
            return this;
        }

        @JsonProperty("buildCache")
        public final ImmutableBuildCache.Builder getBuildCacheBuilder() {
            if (this.buildCacheBuilder == null) {
                this.buildCacheBuilder = ImmutableBuildCache.builder();
            }

            return this.buildCacheBuilder;
        }

        @JsonProperty("buildCache")
        @CanIgnoreReturnValue
        public final Builder withBuildCacheBuilder(ImmutableBuildCache.Builder buildCacheBuilder) {
            this.buildCacheBuilder = buildCacheBuilder;
            return this;
        }

        @JsonProperty("buildScans")
        @CanIgnoreReturnValue
        public final Builder withBuildScans(BuildScans buildScans) {
            this.buildScansBuilder = ImmutableBuildScans.builder().from(copyBuildScans(buildScans));
            return this;
        }

        @JsonProperty("buildScans")
        public final ImmutableBuildScans.Builder getBuildScansBuilder() {
            if (this.buildScansBuilder == null) {
                this.buildScansBuilder = ImmutableBuildScans.builder();
            }

            return this.buildScansBuilder;
        }

        @JsonProperty("buildScans")
        @CanIgnoreReturnValue
        public final Builder withBuildScansBuilder(ImmutableBuildScans.Builder buildScansBuilder) {
            this.buildScansBuilder = buildScansBuilder;
            return this;
        }

        @JsonProperty("legacyObjectStorage")
        @CanIgnoreReturnValue
        public final Builder withLegacyObjectStorage(LegacyObjectStorage legacyObjectStorage) {
            this.legacyObjectStorageBuilder = ImmutableLegacyObjectStorage.builder().from(copyLegacyObjectStorage(legacyObjectStorage));
            return this;
        }

        @JsonProperty("legacyObjectStorage")
        public final ImmutableLegacyObjectStorage.Builder getLegacyObjectStorageBuilder() {
            if (this.legacyObjectStorageBuilder == null) {
                this.legacyObjectStorageBuilder = ImmutableLegacyObjectStorage.builder();
            }

            return this.legacyObjectStorageBuilder;
        }

        @JsonProperty("legacyObjectStorage")
        @CanIgnoreReturnValue
        public final Builder withLegacyObjectStorageBuilder(ImmutableLegacyObjectStorage.Builder legacyObjectStorageBuilder) {
            this.legacyObjectStorageBuilder = legacyObjectStorageBuilder;
            return this;
        }

        @CanIgnoreReturnValue
        public final Builder withNetwork(Network network) {
            this.networkBuilder = ImmutableNetwork.builder().copyFrom(Objects.requireNonNull(network, "network"));
            return this;
        }

        @JsonProperty("network")
        public final ImmutableNetwork.Builder getNetworkBuilder() {
            if (this.networkBuilder == null) {
                this.networkBuilder = ImmutableNetwork.builder();
            }

            return this.networkBuilder;
        }

        @JsonProperty("network")
        @CanIgnoreReturnValue
        public final Builder withNetworkBuilder(ImmutableNetwork.Builder networkBuilder) {
            this.networkBuilder = networkBuilder;
            return this;
        }

        @JsonProperty("network")
        @CanIgnoreReturnValue
        public final Builder withNetwork(Optional<? extends Network> optional) {
            this.networkBuilder = networkBuilderOf(optional.orElse(null));
            return this;
        }

        @CanIgnoreReturnValue
        public final Builder withEdge(EdgeConfig edge) {
            this.edgeBuilder = ImmutableEdgeConfig.builder().from(Objects.requireNonNull(edge, "edge"));
            return this;
        }

        @JsonProperty("edge")
        public final ImmutableEdgeConfig.Builder getEdgeBuilder() {
            if (this.edgeBuilder == null) {
                this.edgeBuilder = ImmutableEdgeConfig.builder();
            }

            return this.edgeBuilder;
        }

        @JsonProperty("edge")
        @CanIgnoreReturnValue
        public final Builder withEdgeBuilder(ImmutableEdgeConfig.Builder edgeBuilder) {
            this.edgeBuilder = edgeBuilder;
            return this;
        }

        @JsonProperty("edge")
        @CanIgnoreReturnValue
        public final Builder withEdge(Optional<? extends EdgeConfig> optional) {
            this.edgeBuilder = edgeBuilderOf(optional.orElse(null));
            return this;
        }

        @JsonProperty("advanced")
        @CanIgnoreReturnValue
        public final Builder withAdvanced(Advanced_4 advanced) {
            this.advancedBuilder = ImmutableAdvanced4.builder().from(copyAdvanced(advanced));
            return this;
        }

        @JsonProperty("advanced")
        public final ImmutableAdvanced4.Builder getAdvancedBuilder() {
            if (this.advancedBuilder == null) {
                this.advancedBuilder = ImmutableAdvanced4.builder();
            }

            return this.advancedBuilder;
        }

        @JsonProperty("advanced")
        @CanIgnoreReturnValue
        public final Builder withAdvancedBuilder(ImmutableAdvanced4.Builder advancedBuilder) {
            this.advancedBuilder = advancedBuilder;
            return this;
        }

        @CanIgnoreReturnValue
        public EnterpriseConfigValue.Builder clear() {
            this.initBits = 1L;
            this.systemPassword = null;
            this.helpContactBuilder = null;
            this.dailyMaintenanceTime = null;
            this.authBuilder = null;
            this.backupsBuilder = null;
            this.emailBuilder = null;
            this.buildCacheBuilder = null;
            this.buildScansBuilder = null;
            this.legacyObjectStorageBuilder = null;
            this.networkBuilder = null;
            this.edgeBuilder = null;
            this.advancedBuilder = null;
            return this;
        }

        public EnterpriseConfigValue build() {
            if (this.initBits != 0L) {
                throw new IllegalStateException(this.describeMissingAttributes());
            } else {
                return new EnterpriseConfigValue(this);
            }
        }

        private String describeMissingAttributes() {
            List<String> attributes = new ArrayList<>();
            if ((this.initBits & 1L) != 0L) {
                attributes.add("systemPassword");
            }

            return "Cannot build EnterpriseConfig_10, some of required attributes are not set " + attributes;
        }

        private static @Nullable ImmutableHelpContact buildHelpContact(@Nullable ImmutableHelpContact.Builder builder) {
            return builder == null ? null : builder.build();
        }

        private static @Nullable ImmutableHelpContact copyHelpContact(@Nullable HelpContact direct) {
            return direct == null ? null : ImmutableHelpContact.builder().from(direct).build();
        }

        private static @Nullable ImmutableHelpContact.Builder helpContactBuilderOf(@Nullable HelpContact direct) {
            return direct == null ? null : ImmutableHelpContact.builder().from(direct);
        }

        private static @Nullable ImmutableAuth buildAuth(@Nullable ImmutableAuth.Builder builder) {
            return builder == null ? null : builder.buildImmutable();
        }

        private static @Nullable ImmutableAuth copyAuth(@Nullable Auth direct) {
            return direct == null ? null : ImmutableAuth.builder().setFrom(direct).buildImmutable();
        }

        private static @Nullable ImmutableAuth.Builder authBuilderOf(@Nullable Auth direct) {
            return direct == null ? null : ImmutableAuth.builder().setFrom(direct);
        }

        private static @Nullable ImmutableBackups buildBackups(@Nullable ImmutableBackups.Builder builder) {
            return builder == null ? null : builder.build();
        }

        private static @Nullable ImmutableBackups copyBackups(@Nullable Backups direct) {
            return direct == null ? null : ImmutableBackups.builder().from(direct).build();
        }

        private static @Nullable ImmutableBackups.Builder backupsBuilderOf(@Nullable Backups direct) {
            return direct == null ? null : ImmutableBackups.builder().from(direct);
        }

        private static @Nullable ImmutableEmailConfig buildEmail(@Nullable ImmutableEmailConfig.Builder builder) {
            return builder == null ? null : builder.build();
        }

        private static @Nullable ImmutableEmailConfig copyEmail(@Nullable EmailConfig direct) {
            return direct == null ? null : ImmutableEmailConfig.builder().from(direct).build();
        }

        private static @Nullable ImmutableEmailConfig.Builder emailBuilderOf(@Nullable EmailConfig direct) {
            return direct == null ? null : ImmutableEmailConfig.builder().from(direct);
        }

        private static @Nullable ImmutableBuildCache buildBuildCache(@Nullable ImmutableBuildCache.Builder builder) {
            return builder == null ? null : builder.build();
        }

        private static @Nullable ImmutableBuildCache copyBuildCache(@Nullable BuildCache direct) {
            return direct == null ? null : ImmutableBuildCache.builder().from(direct).build();
        }

        private static @Nullable ImmutableBuildCache.Builder buildCacheBuilderOf(@Nullable BuildCache direct) {
            return direct == null ? null : ImmutableBuildCache.builder().from(direct);
        }

        private static @Nullable ImmutableBuildScans buildBuildScans(@Nullable ImmutableBuildScans.Builder builder) {
            return builder == null ? null : builder.build();
        }

        private static @Nullable ImmutableBuildScans copyBuildScans(@Nullable BuildScans direct) {
            return direct == null ? null : ImmutableBuildScans.builder().from(direct).build();
        }

        private static @Nullable ImmutableBuildScans.Builder buildScansBuilderOf(@Nullable BuildScans direct) {
            return direct == null ? null : ImmutableBuildScans.builder().from(direct);
        }

        private static @Nullable ImmutableLegacyObjectStorage buildLegacyObjectStorage(@Nullable ImmutableLegacyObjectStorage.Builder builder) {
            return builder == null ? null : builder.build();
        }

        private static @Nullable ImmutableLegacyObjectStorage copyLegacyObjectStorage(@Nullable LegacyObjectStorage direct) {
            return direct == null ? null : ImmutableLegacyObjectStorage.builder().from(direct).build();
        }

        private static @Nullable ImmutableLegacyObjectStorage.Builder legacyObjectStorageBuilderOf(@Nullable LegacyObjectStorage direct) {
            return direct == null ? null : ImmutableLegacyObjectStorage.builder().from(direct);
        }

        private static @Nullable ImmutableNetwork buildNetwork(@Nullable ImmutableNetwork.Builder builder) {
            return builder == null ? null : builder.build();
        }

        private static @Nullable ImmutableNetwork copyNetwork(@Nullable Network direct) {
            return direct == null ? null : ImmutableNetwork.builder().copyFrom(direct).build();
        }

        private static @Nullable ImmutableNetwork.Builder networkBuilderOf(@Nullable Network direct) {
            return direct == null ? null : ImmutableNetwork.builder().copyFrom(direct);
        }

        private static @Nullable ImmutableEdgeConfig buildEdge(@Nullable ImmutableEdgeConfig.Builder builder) {
            return builder == null ? null : builder.build();
        }

        private static @Nullable ImmutableEdgeConfig copyEdge(@Nullable EdgeConfig direct) {
            return direct == null ? null : ImmutableEdgeConfig.builder().from(direct).build();
        }

        private static @Nullable ImmutableEdgeConfig.Builder edgeBuilderOf(@Nullable EdgeConfig direct) {
            return direct == null ? null : ImmutableEdgeConfig.builder().from(direct);
        }

        private static @Nullable ImmutableAdvanced4 buildAdvanced(@Nullable ImmutableAdvanced4.Builder builder) {
            return builder == null ? null : builder.build();
        }

        private static @Nullable ImmutableAdvanced4 copyAdvanced(@Nullable Advanced_4 direct) {
            return direct == null ? null : ImmutableAdvanced4.builder().from(direct).build();
        }

        private static @Nullable ImmutableAdvanced4.Builder advancedBuilderOf(@Nullable Advanced_4 direct) {
            return direct == null ? null : ImmutableAdvanced4.builder().from(direct);
        }

        @Override
        public Buildable buildValue() {
            return this.build();
        }
    }

    @Deprecated
    @JsonDeserialize
    @JsonAutoDetect(
            fieldVisibility = JsonAutoDetect.Visibility.NONE
    )
    @Generated(
            from = "EnterpriseConfig_10",
            generator = "Immutables"
    )
    static final class JsonDelegate implements EnterpriseConfig_10 {
        @Nullable HashedSecret systemPassword;
        @Nullable HelpContact helpContact;
        @Nullable TimeOfDay dailyMaintenanceTime;
        @Nullable Auth auth;
        @Nullable Optional<Backups> backups = Optional.empty();
        @Nullable Optional<EmailConfig> email = Optional.empty();
        @Nullable BuildCache buildCache;
        @Nullable BuildScans buildScans;
        @Nullable LegacyObjectStorage legacyObjectStorage;
        @Nullable Optional<Network> network = Optional.empty();
        @Nullable Optional<EdgeConfig> edge = Optional.empty();
        @Nullable Advanced_4 advanced;

        @JsonProperty("systemPassword")
        public void setSystemPassword(HashedSecret systemPassword) {
            this.systemPassword = systemPassword;
        }

        @JsonProperty("helpContact")
        public void setHelpContact(HelpContact helpContact) {
            this.helpContact = helpContact;
        }

        @JsonProperty("dailyMaintenanceTime")
        public void setDailyMaintenanceTime(TimeOfDay dailyMaintenanceTime) {
            this.dailyMaintenanceTime = dailyMaintenanceTime;
        }

        @JsonProperty("auth")
        public void setAuth(Auth auth) {
            this.auth = auth;
        }

        @JsonProperty("backups")
        public void setBackups(Optional<Backups> backups) {
            this.backups = backups;
        }

        @JsonProperty("email")
        public void setEmail(Optional<EmailConfig> email) {
            this.email = email;
        }

        @JsonProperty("buildCache")
        public void setBuildCache(BuildCache buildCache) {
            this.buildCache = buildCache;
        }

        @JsonProperty("buildScans")
        public void setBuildScans(BuildScans buildScans) {
            this.buildScans = buildScans;
        }

        @JsonProperty("legacyObjectStorage")
        public void setLegacyObjectStorage(LegacyObjectStorage legacyObjectStorage) {
            this.legacyObjectStorage = legacyObjectStorage;
        }

        @JsonProperty("network")
        public void setNetwork(Optional<Network> network) {
            this.network = network;
        }

        @JsonProperty("edge")
        public void setEdge(Optional<EdgeConfig> edge) {
            this.edge = edge;
        }

        @JsonProperty("advanced")
        public void setAdvanced(Advanced_4 advanced) {
            this.advanced = advanced;
        }

        @Override
        public HashedSecret getSystemPassword() {
            throw new UnsupportedOperationException();
        }

        @Override
        public HelpContact getHelpContact() {
            throw new UnsupportedOperationException();
        }

        @Override
        public TimeOfDay getDailyMaintenanceTime() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Auth getAuth() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Optional<Backups> getBackups() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Optional<EmailConfig> getEmail() {
            throw new UnsupportedOperationException();
        }

        @Override
        public BuildCache getBuildCache() {
            throw new UnsupportedOperationException();
        }

        @Override
        public BuildScans getBuildScans() {
            throw new UnsupportedOperationException();
        }

        @Override
        public LegacyObjectStorage getLegacyObjectStorage() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Optional<Network> getNetwork() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Optional<EdgeConfig> getEdge() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Advanced_4 getAdvanced() {
            throw new UnsupportedOperationException();
        }
    }

    @Generated(
            from = "EnterpriseConfig_10",
            generator = "Immutables"
    )
    private final class AttributeInitializer {
        private byte helpContactState = 0;
        private ImmutableHelpContact helpContact;
        private byte dailyMaintenanceTimeState = 0;
        private TimeOfDay dailyMaintenanceTime;
        private byte authState = 0;
        private ImmutableAuth auth;
        private byte buildCacheState = 0;
        private ImmutableBuildCache buildCache;
        private byte buildScansState = 0;
        private ImmutableBuildScans buildScans;
        private byte legacyObjectStorageState = 0;
        private ImmutableLegacyObjectStorage legacyObjectStorage;
        private byte advancedState = 0;
        private ImmutableAdvanced4 advanced;

        ImmutableHelpContact getHelpContact() {
            if (this.helpContactState == -1) {
                throw new IllegalStateException(this.formatInitCycleMessage());
            } else {
                if (this.helpContactState == 0) {
                    this.helpContactState = -1;
                    this.helpContact = EnterpriseConfigValue.copyHelpContact(EnterpriseConfigValue.this.getHelpContactDefault());
                    this.helpContactState = 1;
                }

                return this.helpContact;
            }
        }

        void setHelpContact(ImmutableHelpContact helpContact) {
            this.helpContact = helpContact;
            this.helpContactState = 1;
        }

        TimeOfDay getDailyMaintenanceTime() {
            if (this.dailyMaintenanceTimeState == -1) {
                throw new IllegalStateException(this.formatInitCycleMessage());
            } else {
                if (this.dailyMaintenanceTimeState == 0) {
                    this.dailyMaintenanceTimeState = -1;
                    this.dailyMaintenanceTime = Objects.requireNonNull(EnterpriseConfigValue.this.getDailyMaintenanceTimeDefault(), "dailyMaintenanceTime");
                    this.dailyMaintenanceTimeState = 1;
                }

                return this.dailyMaintenanceTime;
            }
        }

        void setDailyMaintenanceTime(TimeOfDay dailyMaintenanceTime) {
            this.dailyMaintenanceTime = dailyMaintenanceTime;
            this.dailyMaintenanceTimeState = 1;
        }

        ImmutableAuth getAuth() {
            if (this.authState == -1) {
                throw new IllegalStateException(this.formatInitCycleMessage());
            } else {
                if (this.authState == 0) {
                    this.authState = -1;
                    this.auth = EnterpriseConfigValue.copyAuth(EnterpriseConfigValue.this.getAuthDefault());
                    this.authState = 1;
                }

                return this.auth;
            }
        }

        void setAuth(ImmutableAuth auth) {
            this.auth = auth;
            this.authState = 1;
        }

        ImmutableBuildCache getBuildCache() {
            if (this.buildCacheState == -1) {
                throw new IllegalStateException(this.formatInitCycleMessage());
            } else {
                if (this.buildCacheState == 0) {
                    this.buildCacheState = -1;
                    this.buildCache = EnterpriseConfigValue.copyBuildCache(EnterpriseConfigValue.this.getBuildCacheDefault());
                    this.buildCacheState = 1;
                }

                return this.buildCache;
            }
        }

        void setBuildCache(ImmutableBuildCache buildCache) {
            this.buildCache = buildCache;
            this.buildCacheState = 1;
        }

        ImmutableBuildScans getBuildScans() {
            if (this.buildScansState == -1) {
                throw new IllegalStateException(this.formatInitCycleMessage());
            } else {
                if (this.buildScansState == 0) {
                    this.buildScansState = -1;
                    this.buildScans = EnterpriseConfigValue.copyBuildScans(EnterpriseConfigValue.this.getBuildScansDefault());
                    this.buildScansState = 1;
                }

                return this.buildScans;
            }
        }

        void setBuildScans(ImmutableBuildScans buildScans) {
            this.buildScans = buildScans;
            this.buildScansState = 1;
        }

        ImmutableLegacyObjectStorage getLegacyObjectStorage() {
            if (this.legacyObjectStorageState == -1) {
                throw new IllegalStateException(this.formatInitCycleMessage());
            } else {
                if (this.legacyObjectStorageState == 0) {
                    this.legacyObjectStorageState = -1;
                    this.legacyObjectStorage = EnterpriseConfigValue.copyLegacyObjectStorage(EnterpriseConfigValue.this.getLegacyObjectStorageDefault());
                    this.legacyObjectStorageState = 1;
                }

                return this.legacyObjectStorage;
            }
        }

        void setLegacyObjectStorage(ImmutableLegacyObjectStorage legacyObjectStorage) {
            this.legacyObjectStorage = legacyObjectStorage;
            this.legacyObjectStorageState = 1;
        }

        ImmutableAdvanced4 getAdvanced() {
            if (this.advancedState == -1) {
                throw new IllegalStateException(this.formatInitCycleMessage());
            } else {
                if (this.advancedState == 0) {
                    this.advancedState = -1;
                    this.advanced = EnterpriseConfigValue.copyAdvanced(EnterpriseConfigValue.this.getAdvancedDefault());
                    this.advancedState = 1;
                }

                return this.advanced;
            }
        }

        void setAdvanced(ImmutableAdvanced4 advanced) {
            this.advanced = advanced;
            this.advancedState = 1;
        }

        private String formatInitCycleMessage() {
            List<String> attributes = new ArrayList<>();
            if (this.helpContactState == -1) {
                attributes.add("helpContact");
            }

            if (this.dailyMaintenanceTimeState == -1) {
                attributes.add("dailyMaintenanceTime");
            }

            if (this.authState == -1) {
                attributes.add("auth");
            }

            if (this.buildCacheState == -1) {
                attributes.add("buildCache");
            }

            if (this.buildScansState == -1) {
                attributes.add("buildScans");
            }

            if (this.legacyObjectStorageState == -1) {
                attributes.add("legacyObjectStorage");
            }

            if (this.advancedState == -1) {
                attributes.add("advanced");
            }

            return "Cannot build EnterpriseConfig_10, attribute initializers form cycle " + attributes;
        }
    }
}
