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

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "EnterpriseConfig_7", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableEnterpriseConfig7 implements EnterpriseConfig_7 {
   private final HashedSecret systemPassword;
   private final ImmutableHelpContact helpContact;
   private final TimeOfDay dailyMaintenanceTime;
   private final ImmutableAuth7 auth;
   private final ImmutableProjects projects;
   private final @Nullable Backups backups;
   private final @Nullable EmailConfig email;
   private final ImmutableBuildCache1 buildCache;
   private final ImmutableBuildScans buildScans;
   private final ImmutableObjectStorage objectStorage;
   private final @Nullable Network network;
   private final ImmutableAdvanced4 advanced;
   // Initialization states of a derived attribute: in progress, not started, done
   private static final byte STAGE_INITIALIZING = -1;
   private static final byte STAGE_UNINITIALIZED = 0;
   private static final byte STAGE_INITIALIZED = 1;
   private transient volatile InitShim initShim;

   private HelpContact defaultHelpContact() {
      return EnterpriseConfig_7.super.getHelpContact();
   }

   private TimeOfDay defaultDailyMaintenanceTime() {
      return EnterpriseConfig_7.super.getDailyMaintenanceTime();
   }

   private Auth_6 defaultAuth() {
      return EnterpriseConfig_7.super.getAuth();
   }

   private Projects defaultProjects() {
      return EnterpriseConfig_7.super.getProjects();
   }

   private BuildCache_1 defaultBuildCache() {
      return EnterpriseConfig_7.super.getBuildCache();
   }

   private BuildScans defaultBuildScans() {
      return EnterpriseConfig_7.super.getBuildScans();
   }

   private ObjectStorage defaultObjectStorage() {
      return EnterpriseConfig_7.super.getObjectStorage();
   }

   private Advanced_4 defaultAdvanced() {
      return EnterpriseConfig_7.super.getAdvanced();
   }

   private ImmutableEnterpriseConfig7(ImmutableEnterpriseConfig7.Builder builder) {
      this.initShim = new InitShim();
      this.systemPassword = builder.systemPassword;
      this.backups = ImmutableEnterpriseConfig7.buildNullableBackups(builder.backupsBuilder);
      this.email = ImmutableEnterpriseConfig7.buildNullableEmail(builder.emailBuilder);
      this.network = ImmutableEnterpriseConfig7.buildNullableNetwork(builder.networkBuilder);
      if (builder.helpContactBuilder != null) {
         this.initShim.setHelpContact(ImmutableEnterpriseConfig7.buildNullableHelpContact(builder.helpContactBuilder));
      }

      if (builder.dailyMaintenanceTime != null) {
         this.initShim.setDailyMaintenanceTime(builder.dailyMaintenanceTime);
      }

      if (builder.authBuilder != null) {
         this.initShim.setAuth(ImmutableEnterpriseConfig7.buildNullableAuth(builder.authBuilder));
      }

      if (builder.projectsBuilder != null) {
         this.initShim.setProjects(ImmutableEnterpriseConfig7.buildNullableProjects(builder.projectsBuilder));
      }

      if (builder.buildCacheBuilder != null) {
         this.initShim.setBuildCache(ImmutableEnterpriseConfig7.buildNullableBuildCache(builder.buildCacheBuilder));
      }

      if (builder.buildScansBuilder != null) {
         this.initShim.setBuildScans(ImmutableEnterpriseConfig7.buildNullableBuildScans(builder.buildScansBuilder));
      }

      if (builder.objectStorageBuilder != null) {
         this.initShim.setObjectStorage(ImmutableEnterpriseConfig7.buildNullableObjectStorage(builder.objectStorageBuilder));
      }

      if (builder.advancedBuilder != null) {
         this.initShim.setAdvanced(ImmutableEnterpriseConfig7.buildNullableAdvanced(builder.advancedBuilder));
      }

      this.helpContact = this.initShim.computeHelpContact();
      this.dailyMaintenanceTime = this.initShim.computeDailyMaintenanceTime();
      this.auth = this.initShim.computeAuth();
      this.projects = this.initShim.computeProjects();
      this.buildCache = this.initShim.computeBuildCache();
      this.buildScans = this.initShim.computeBuildScans();
      this.objectStorage = this.initShim.computeObjectStorage();
      this.advanced = this.initShim.computeAdvanced();
      this.initShim = null;
   }

   private ImmutableEnterpriseConfig7(
      HashedSecret systemPassword,
      ImmutableHelpContact helpContact,
      TimeOfDay dailyMaintenanceTime,
      ImmutableAuth7 auth,
      ImmutableProjects projects,
      @Nullable Backups backups,
      @Nullable EmailConfig email,
      ImmutableBuildCache1 buildCache,
      ImmutableBuildScans buildScans,
      ImmutableObjectStorage objectStorage,
      @Nullable Network network,
      ImmutableAdvanced4 advanced) {
      this.initShim = new InitShim();
      this.systemPassword = systemPassword;
      this.helpContact = helpContact;
      this.dailyMaintenanceTime = dailyMaintenanceTime;
      this.auth = auth;
      this.projects = projects;
      this.backups = backups;
      this.email = email;
      this.buildCache = buildCache;
      this.buildScans = buildScans;
      this.objectStorage = objectStorage;
      this.network = network;
      this.advanced = advanced;
      this.initShim = null;
   }

   @JsonProperty("systemPassword")
   @Override
   public HashedSecret getSystemPassword() {
      return this.systemPassword;
   }

   @JsonProperty("helpContact")
   public ImmutableHelpContact getHelpContactImpl() {
      InitShim shim = this.initShim;
      return shim != null ? shim.computeHelpContact() : this.helpContact;
   }

   @JsonProperty("dailyMaintenanceTime")
   @Override
   public TimeOfDay getDailyMaintenanceTime() {
      InitShim shim = this.initShim;
      return shim != null ? shim.computeDailyMaintenanceTime() : this.dailyMaintenanceTime;
   }

   @JsonProperty("auth")
   public ImmutableAuth7 getAuthImpl() {
      InitShim shim = this.initShim;
      return shim != null ? shim.computeAuth() : this.auth;
   }

   @JsonProperty("projects")
   public ImmutableProjects getProjectsImpl() {
      InitShim shim = this.initShim;
      return shim != null ? shim.computeProjects() : this.projects;
   }

   @JsonProperty("backups")
   @Override
   public Optional<Backups> getBackups() {
      return Optional.ofNullable(this.backups);
   }

   @JsonProperty("email")
   @Override
   public Optional<EmailConfig> getEmail() {
      return Optional.ofNullable(this.email);
   }

   @JsonProperty("buildCache")
   public ImmutableBuildCache1 getBuildCacheImpl() {
      InitShim shim = this.initShim;
      return shim != null ? shim.computeBuildCache() : this.buildCache;
   }

   @JsonProperty("buildScans")
   public ImmutableBuildScans getBuildScansImpl() {
      InitShim shim = this.initShim;
      return shim != null ? shim.computeBuildScans() : this.buildScans;
   }

   @JsonProperty("objectStorage")
   public ImmutableObjectStorage getObjectStorageImpl() {
      InitShim shim = this.initShim;
      return shim != null ? shim.computeObjectStorage() : this.objectStorage;
   }

   @JsonProperty("network")
   @Override
   public Optional<Network> getNetwork() {
      return Optional.ofNullable(this.network);
   }

   @JsonProperty("advanced")
   public ImmutableAdvanced4 getAdvancedImpl() {
      InitShim shim = this.initShim;
      return shim != null ? shim.computeAdvanced() : this.advanced;
   }

   public final ImmutableEnterpriseConfig7 withSystemPassword(HashedSecret value) {
      if (this.systemPassword == value) {
         return this;
      } else {
         HashedSecret newValue = Objects.requireNonNull(value, "systemPassword");
         return new ImmutableEnterpriseConfig7(
            newValue,
            this.helpContact,
            this.dailyMaintenanceTime,
            this.auth,
            this.projects,
            this.backups,
            this.email,
            this.buildCache,
            this.buildScans,
            this.objectStorage,
            this.network,
            this.advanced);
      }
   }

   public final ImmutableEnterpriseConfig7 withHelpContact(HelpContact value) {
      if (this.helpContact == value) {
         return this;
      } else {
         ImmutableHelpContact newValue = ImmutableHelpContact.builder().from(value).build();
         return new ImmutableEnterpriseConfig7(
            this.systemPassword,
            newValue,
            this.dailyMaintenanceTime,
            this.auth,
            this.projects,
            this.backups,
            this.email,
            this.buildCache,
            this.buildScans,
            this.objectStorage,
            this.network,
            this.advanced);
      }
   }

   public final ImmutableEnterpriseConfig7 withDailyMaintenanceTime(TimeOfDay value) {
      if (this.dailyMaintenanceTime == value) {
         return this;
      } else {
         TimeOfDay newValue = Objects.requireNonNull(value, "dailyMaintenanceTime");
         return new ImmutableEnterpriseConfig7(
            this.systemPassword,
            this.helpContact,
            newValue,
            this.auth,
            this.projects,
            this.backups,
            this.email,
            this.buildCache,
            this.buildScans,
            this.objectStorage,
            this.network,
            this.advanced);
      }
   }

   public final ImmutableEnterpriseConfig7 withAuth(Auth_6 value) {
      if (this.auth == value) {
         return this;
      } else {
         ImmutableAuth7 newValue = ImmutableAuth7.builder().copyFrom(value).build();
         return new ImmutableEnterpriseConfig7(
            this.systemPassword,
            this.helpContact,
            this.dailyMaintenanceTime,
            newValue,
            this.projects,
            this.backups,
            this.email,
            this.buildCache,
            this.buildScans,
            this.objectStorage,
            this.network,
            this.advanced);
      }
   }

   public final ImmutableEnterpriseConfig7 withProjects(Projects value) {
      if (this.projects == value) {
         return this;
      } else {
         ImmutableProjects newValue = ImmutableProjects.builder().from(value).build();
         return new ImmutableEnterpriseConfig7(
            this.systemPassword,
            this.helpContact,
            this.dailyMaintenanceTime,
            this.auth,
            newValue,
            this.backups,
            this.email,
            this.buildCache,
            this.buildScans,
            this.objectStorage,
            this.network,
            this.advanced);
      }
   }

   public final ImmutableEnterpriseConfig7 withBackups(Backups value) {
      Backups newValue = Objects.requireNonNull(value, "backups");
      return this.backups == newValue
         ? this
         : new ImmutableEnterpriseConfig7(
            this.systemPassword,
            this.helpContact,
            this.dailyMaintenanceTime,
            this.auth,
            this.projects,
            newValue,
            this.email,
            this.buildCache,
            this.buildScans,
            this.objectStorage,
            this.network,
            this.advanced
         );
   }

   public final ImmutableEnterpriseConfig7 withBackups(Optional<? extends Backups> optional) {
      Backups value = optional.orElse(null);
      return this.backups == value
         ? this
         : new ImmutableEnterpriseConfig7(
            this.systemPassword,
            this.helpContact,
            this.dailyMaintenanceTime,
            this.auth,
            this.projects,
            value,
            this.email,
            this.buildCache,
            this.buildScans,
            this.objectStorage,
            this.network,
            this.advanced
         );
   }

   public final ImmutableEnterpriseConfig7 withEmail(EmailConfig value) {
      EmailConfig newValue = Objects.requireNonNull(value, "email");
      return this.email == newValue
         ? this
         : new ImmutableEnterpriseConfig7(
            this.systemPassword,
            this.helpContact,
            this.dailyMaintenanceTime,
            this.auth,
            this.projects,
            this.backups,
            newValue,
            this.buildCache,
            this.buildScans,
            this.objectStorage,
            this.network,
            this.advanced
         );
   }

   public final ImmutableEnterpriseConfig7 withEmail(Optional<? extends EmailConfig> optional) {
      EmailConfig value = optional.orElse(null);
      return this.email == value
         ? this
         : new ImmutableEnterpriseConfig7(
            this.systemPassword,
            this.helpContact,
            this.dailyMaintenanceTime,
            this.auth,
            this.projects,
            this.backups,
            value,
            this.buildCache,
            this.buildScans,
            this.objectStorage,
            this.network,
            this.advanced
         );
   }

   public final ImmutableEnterpriseConfig7 withBuildCache(BuildCache_1 value) {
      if (this.buildCache == value) {
         return this;
      } else {
         ImmutableBuildCache1 newValue = ImmutableBuildCache1.builder().from(value).build();
         return new ImmutableEnterpriseConfig7(
            this.systemPassword,
            this.helpContact,
            this.dailyMaintenanceTime,
            this.auth,
            this.projects,
            this.backups,
            this.email,
            newValue,
            this.buildScans,
            this.objectStorage,
            this.network,
            this.advanced);
      }
   }

   public final ImmutableEnterpriseConfig7 withBuildScans(BuildScans value) {
      if (this.buildScans == value) {
         return this;
      } else {
         ImmutableBuildScans newValue = ImmutableBuildScans.builder().from(value).build();
         return new ImmutableEnterpriseConfig7(
            this.systemPassword,
            this.helpContact,
            this.dailyMaintenanceTime,
            this.auth,
            this.projects,
            this.backups,
            this.email,
            this.buildCache,
            newValue,
            this.objectStorage,
            this.network,
            this.advanced);
      }
   }

   public final ImmutableEnterpriseConfig7 withObjectStorage(ObjectStorage value) {
      if (this.objectStorage == value) {
         return this;
      } else {
         ImmutableObjectStorage newValue = ImmutableObjectStorage.builder().from(value).build();
         return new ImmutableEnterpriseConfig7(
            this.systemPassword,
            this.helpContact,
            this.dailyMaintenanceTime,
            this.auth,
            this.projects,
            this.backups,
            this.email,
            this.buildCache,
            this.buildScans,
            newValue,
            this.network,
            this.advanced);
      }
   }

   public final ImmutableEnterpriseConfig7 withNetwork(Network value) {
      Network newValue = Objects.requireNonNull(value, "network");
      return this.network == newValue
         ? this
         : new ImmutableEnterpriseConfig7(
            this.systemPassword,
            this.helpContact,
            this.dailyMaintenanceTime,
            this.auth,
            this.projects,
            this.backups,
            this.email,
            this.buildCache,
            this.buildScans,
            this.objectStorage,
            newValue,
            this.advanced
         );
   }

   public final ImmutableEnterpriseConfig7 withNetwork(Optional<? extends Network> optional) {
      Network value = optional.orElse(null);
      return this.network == value
         ? this
         : new ImmutableEnterpriseConfig7(
            this.systemPassword,
            this.helpContact,
            this.dailyMaintenanceTime,
            this.auth,
            this.projects,
            this.backups,
            this.email,
            this.buildCache,
            this.buildScans,
            this.objectStorage,
            value,
            this.advanced
         );
   }

   public final ImmutableEnterpriseConfig7 withAdvanced(Advanced_4 value) {
      if (this.advanced == value) {
         return this;
      } else {
         ImmutableAdvanced4 newValue = ImmutableAdvanced4.builder().from(value).build();
         return new ImmutableEnterpriseConfig7(
            this.systemPassword,
            this.helpContact,
            this.dailyMaintenanceTime,
            this.auth,
            this.projects,
            this.backups,
            this.email,
            this.buildCache,
            this.buildScans,
            this.objectStorage,
            this.network,
            newValue);
      }
   }

   @Override
   public boolean equals(@Nullable Object another) {
      if (this == another) {
         return true;
      } else {
         return another instanceof ImmutableEnterpriseConfig7 && this.equalFields(0, (ImmutableEnterpriseConfig7)another);
      }
   }

   private boolean equalFields(int synthetic, ImmutableEnterpriseConfig7 another) {
      return this.systemPassword.equals(another.systemPassword)
         && this.helpContact.equals(another.helpContact)
         && this.dailyMaintenanceTime.equals(another.dailyMaintenanceTime)
         && this.auth.equals(another.auth)
         && this.projects.equals(another.projects)
         && Objects.equals(this.backups, another.backups)
         && Objects.equals(this.email, another.email)
         && this.buildCache.equals(another.buildCache)
         && this.buildScans.equals(another.buildScans)
         && this.objectStorage.equals(another.objectStorage)
         && Objects.equals(this.network, another.network)
         && this.advanced.equals(another.advanced);
   }

   @Override
   public int hashCode() {
      int h = 5381;
      h += (h << 5) + this.systemPassword.hashCode();
      h += (h << 5) + this.helpContact.hashCode();
      h += (h << 5) + this.dailyMaintenanceTime.hashCode();
      h += (h << 5) + this.auth.hashCode();
      h += (h << 5) + this.projects.hashCode();
      h += (h << 5) + Objects.hashCode(this.backups);
      h += (h << 5) + Objects.hashCode(this.email);
      h += (h << 5) + this.buildCache.hashCode();
      h += (h << 5) + this.buildScans.hashCode();
      h += (h << 5) + this.objectStorage.hashCode();
      h += (h << 5) + Objects.hashCode(this.network);
      return h + (h << 5) + this.advanced.hashCode();
   }

   @Override
   public String toString() {
      return MoreObjects.toStringHelper("EnterpriseConfig_7")
         .omitNullValues()
         .add("systemPassword", this.systemPassword)
         .add("helpContact", this.helpContact)
         .add("dailyMaintenanceTime", this.dailyMaintenanceTime)
         .add("auth", this.auth)
         .add("projects", this.projects)
         .add("backups", this.backups)
         .add("email", this.email)
         .add("buildCache", this.buildCache)
         .add("buildScans", this.buildScans)
         .add("objectStorage", this.objectStorage)
         .add("network", this.network)
         .add("advanced", this.advanced)
         .toString();
   }

   @Deprecated
   @JsonCreator(
      mode = JsonCreator.Mode.DELEGATING
   )
   static ImmutableEnterpriseConfig7 fromJson(ImmutableEnterpriseConfig7.JsonHolder json) {
      ImmutableEnterpriseConfig7.Builder builder = builder();
      if (json.systemPassword != null) {
         builder.setSystemPassword(json.systemPassword);
      }

      if (json.helpContact != null) {
         builder.setHelpContact(json.helpContact);
      }

      if (json.dailyMaintenanceTime != null) {
         builder.setDailyMaintenanceTime(json.dailyMaintenanceTime);
      }

      if (json.auth != null) {
         builder.setAuth(json.auth);
      }

      if (json.projects != null) {
         builder.setProjects(json.projects);
      }

      if (json.backups != null) {
         builder.setBackups(json.backups);
      }

      if (json.email != null) {
         builder.setEmail(json.email);
      }

      if (json.buildCache != null) {
         builder.setBuildCache(json.buildCache);
      }

      if (json.buildScans != null) {
         builder.setBuildScans(json.buildScans);
      }

      if (json.objectStorage != null) {
         builder.setObjectStorage(json.objectStorage);
      }

      if (json.network != null) {
         builder.setNetwork(json.network);
      }

      if (json.advanced != null) {
         builder.setAdvanced(json.advanced);
      }

      return builder.build();
   }

   public static ImmutableEnterpriseConfig7 copyOf(EnterpriseConfig_7 instance) {
      return instance instanceof ImmutableEnterpriseConfig7 ? (ImmutableEnterpriseConfig7)instance : builder().copyFrom(instance).build();
   }

   public static ImmutableEnterpriseConfig7.Builder builder() {
      return new ImmutableEnterpriseConfig7.Builder();
   }

   @Nullable
   private static ImmutableHelpContact buildNullableHelpContact(@Nullable ImmutableHelpContact.Builder builder) {
      return builder == null ? null : builder.build();
   }

   @Nullable
   private static ImmutableHelpContact toNullableHelpContact(@Nullable HelpContact instance) {
      if (instance == null) {
         return null;
      } else {
         return ImmutableHelpContact.builder().from(instance).build();
      }
   }

   @Nullable
   private static ImmutableHelpContact.Builder toNullableHelpContactBuilder(@Nullable HelpContact instance) {
      if (instance == null) {
         return null;
      } else {
         return ImmutableHelpContact.builder().from(instance);
      }
   }

   @Nullable
   private static ImmutableAuth7 buildNullableAuth(@Nullable ImmutableAuth7.AuthBuilder builder) {
      return builder == null ? null : builder.build();
   }

   @Nullable
   private static ImmutableAuth7 toNullableAuth(@Nullable Auth_6 instance) {
      if (instance == null) {
         return null;
      } else {
         return ImmutableAuth7.builder().copyFrom(instance).build();
      }
   }

   @Nullable
   private static ImmutableAuth7.AuthBuilder toNullableAuthBuilder(@Nullable Auth_6 instance) {
      if (instance == null) {
         return null;
      } else {
         return ImmutableAuth7.builder().copyFrom(instance);
      }
   }

   @Nullable
   private static ImmutableProjects buildNullableProjects(@Nullable ImmutableProjects.ProjectsBuilder builder) {
      return builder == null ? null : builder.build();
   }

   @Nullable
   private static ImmutableProjects toNullableProjects(@Nullable Projects instance) {
      if (instance == null) {
         return null;
      } else {
         return ImmutableProjects.builder().from(instance).build();
      }
   }

   @Nullable
   private static ImmutableProjects.ProjectsBuilder toNullableProjectsBuilder(@Nullable Projects instance) {
      if (instance == null) {
         return null;
      } else {
         return ImmutableProjects.builder().from(instance);
      }
   }

   @Nullable
   private static ImmutableBackups buildNullableBackups(@Nullable ImmutableBackups.BackupsBuilder builder) {
      return builder == null ? null : builder.build();
   }

   @Nullable
   private static ImmutableBackups toNullableBackups(@Nullable Backups instance) {
      if (instance == null) {
         return null;
      } else {
         return ImmutableBackups.builder().from(instance).build();
      }
   }

   @Nullable
   private static ImmutableBackups.BackupsBuilder toNullableBackupsBuilder(@Nullable Backups instance) {
      if (instance == null) {
         return null;
      } else {
         return ImmutableBackups.builder().from(instance);
      }
   }

   @Nullable
   private static ImmutableEmailConfig buildNullableEmail(@Nullable ImmutableEmailConfig.ImmutableEmailConfigBuilder builder) {
      return builder == null ? null : builder.build();
   }

   @Nullable
   private static ImmutableEmailConfig toNullableEmail(@Nullable EmailConfig instance) {
      if (instance == null) {
         return null;
      } else {
         return ImmutableEmailConfig.builder().from(instance).build();
      }
   }

   @Nullable
   private static ImmutableEmailConfig.ImmutableEmailConfigBuilder toNullableEmailBuilder(@Nullable EmailConfig instance) {
      if (instance == null) {
         return null;
      } else {
         return ImmutableEmailConfig.builder().from(instance);
      }
   }

   @Nullable
   private static ImmutableBuildCache1 buildNullableBuildCache(@Nullable ImmutableBuildCache1.Builder builder) {
      return builder == null ? null : builder.build();
   }

   @Nullable
   private static ImmutableBuildCache1 toNullableBuildCache(@Nullable BuildCache_1 instance) {
      if (instance == null) {
         return null;
      } else {
         return ImmutableBuildCache1.builder().from(instance).build();
      }
   }

   @Nullable
   private static ImmutableBuildCache1.Builder toNullableBuildCacheBuilder(@Nullable BuildCache_1 instance) {
      if (instance == null) {
         return null;
      } else {
         return ImmutableBuildCache1.builder().from(instance);
      }
   }

   @Nullable
   private static ImmutableBuildScans buildNullableBuildScans(@Nullable ImmutableBuildScans.BuildScansBuilder builder) {
      return builder == null ? null : builder.build();
   }

   @Nullable
   private static ImmutableBuildScans toNullableBuildScans(@Nullable BuildScans instance) {
      if (instance == null) {
         return null;
      } else {
         return ImmutableBuildScans.builder().from(instance).build();
      }
   }

   @Nullable
   private static ImmutableBuildScans.BuildScansBuilder toNullableBuildScansBuilder(@Nullable BuildScans instance) {
      if (instance == null) {
         return null;
      } else {
         return ImmutableBuildScans.builder().from(instance);
      }
   }

   @Nullable
   private static ImmutableObjectStorage buildNullableObjectStorage(@Nullable ImmutableObjectStorage.ObjectStorageBuilder builder) {
      return builder == null ? null : builder.build();
   }

   @Nullable
   private static ImmutableObjectStorage toNullableObjectStorage(@Nullable ObjectStorage instance) {
      if (instance == null) {
         return null;
      } else {
         return ImmutableObjectStorage.builder().from(instance).build();
      }
   }

   @Nullable
   private static ImmutableObjectStorage.ObjectStorageBuilder toNullableObjectStorageBuilder(@Nullable ObjectStorage instance) {
      if (instance == null) {
         return null;
      } else {
         return ImmutableObjectStorage.builder().from(instance);
      }
   }

   @Nullable
   private static ImmutableNetwork buildNullableNetwork(@Nullable ImmutableNetwork.NetworkBuilder builder) {
      return builder == null ? null : builder.build();
   }

   @Nullable
   private static ImmutableNetwork toNullableNetwork(@Nullable Network instance) {
      if (instance == null) {
         return null;
      } else {
         return ImmutableNetwork.builder().copyFrom(instance).build();
      }
   }

   @Nullable
   private static ImmutableNetwork.NetworkBuilder toNullableNetworkBuilder(@Nullable Network instance) {
      if (instance == null) {
         return null;
      } else {
         return ImmutableNetwork.builder().copyFrom(instance);
      }
   }

   @Nullable
   private static ImmutableAdvanced4 buildNullableAdvanced(@Nullable ImmutableAdvanced4.Builder builder) {
      return builder == null ? null : builder.build();
   }

   @Nullable
   private static ImmutableAdvanced4 toNullableAdvanced(@Nullable Advanced_4 instance) {
      if (instance == null) {
         return null;
      } else {
         return ImmutableAdvanced4.builder().from(instance).build();
      }
   }

   @Nullable
   private static ImmutableAdvanced4.Builder toNullableAdvancedBuilder(@Nullable Advanced_4 instance) {
      if (instance == null) {
         return null;
      } else {
         return ImmutableAdvanced4.builder().from(instance);
      }
   }

   @JsonProperty("advanced")
   @Override
   public Advanced_4 getAdvanced() {
      return this.getAdvancedImpl();
   }

   @JsonProperty("objectStorage")
   @Override
   public ObjectStorage getObjectStorage() {
      return this.getObjectStorageImpl();
   }

   @JsonProperty("buildScans")
   @Override
   public BuildScans getBuildScans() {
      return this.getBuildScansImpl();
   }

   @JsonProperty("buildCache")
   @Override
   public BuildCache_1 getBuildCache() {
      return this.getBuildCacheImpl();
   }

   @JsonProperty("projects")
   @Override
   public Projects getProjects() {
      return this.getProjectsImpl();
   }

   @JsonProperty("auth")
   @Override
   public Auth_6 getAuth() {
      return this.getAuthImpl();
   }

   @JsonProperty("helpContact")
   @Override
   public HelpContact getHelpContact() {
      return this.getHelpContactImpl();
   }

   @Generated(
      from = "EnterpriseConfig_7",
      generator = "Immutables"
   )
   @NotThreadSafe
   public static final class Builder implements EnterpriseConfig_7.Builder {
      private static final long INIT_BIT_SYSTEM_PASSWORD = 1L;
      private long initBits = 1L;
      private @Nullable HashedSecret systemPassword;
      private @Nullable ImmutableHelpContact.Builder helpContactBuilder;
      private @Nullable TimeOfDay dailyMaintenanceTime;
      private @Nullable ImmutableAuth7.AuthBuilder authBuilder;
      private @Nullable ImmutableProjects.ProjectsBuilder projectsBuilder;
      private @Nullable ImmutableBackups.BackupsBuilder backupsBuilder;
      private @Nullable ImmutableEmailConfig.ImmutableEmailConfigBuilder emailBuilder;
      private @Nullable ImmutableBuildCache1.Builder buildCacheBuilder;
      private @Nullable ImmutableBuildScans.BuildScansBuilder buildScansBuilder;
      private @Nullable ImmutableObjectStorage.ObjectStorageBuilder objectStorageBuilder;
      private @Nullable ImmutableNetwork.NetworkBuilder networkBuilder;
      private @Nullable ImmutableAdvanced4.Builder advancedBuilder;

      private Builder() {
      }

      @Override
      @CanIgnoreReturnValue
      public final ImmutableEnterpriseConfig7.Builder copyFrom(EnterpriseConfig_7 instance) {
         Objects.requireNonNull(instance, "instance");
         this.setSystemPassword(instance.getSystemPassword());
         this.setHelpContact(instance.getHelpContact());
         this.setDailyMaintenanceTime(instance.getDailyMaintenanceTime());
         this.setAuth(instance.getAuth());
         this.setProjects(instance.getProjects());
         Optional<Backups> backupsOptional = instance.getBackups();
         if (backupsOptional.isPresent()) {
            this.setBackups(backupsOptional);
         }

         Optional<EmailConfig> emailOptional = instance.getEmail();
         if (emailOptional.isPresent()) {
            this.setEmail(emailOptional);
         }

         this.setBuildCache(instance.getBuildCache());
         this.setBuildScans(instance.getBuildScans());
         this.setObjectStorage(instance.getObjectStorage());
         Optional<Network> networkOptional = instance.getNetwork();
         if (networkOptional.isPresent()) {
            this.setNetwork(networkOptional);
         }

         this.setAdvanced(instance.getAdvanced());
         return this;
      }

      @JsonProperty("systemPassword")
      @CanIgnoreReturnValue
      public final ImmutableEnterpriseConfig7.Builder setSystemPassword(HashedSecret systemPassword) {
         this.systemPassword = Objects.requireNonNull(systemPassword, "systemPassword");
         this.initBits &= -2L;
         return this;
      }

      @JsonProperty("helpContact")
      @CanIgnoreReturnValue
      public final ImmutableEnterpriseConfig7.Builder setHelpContact(HelpContact helpContact) {
         this.helpContactBuilder = ImmutableHelpContact.builder().from(ImmutableEnterpriseConfig7.Builder.toNullableHelpContact(helpContact));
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
      public final ImmutableEnterpriseConfig7.Builder setHelpContactBuilder(ImmutableHelpContact.Builder helpContactBuilder) {
         this.helpContactBuilder = helpContactBuilder;
         return this;
      }

      @JsonProperty("dailyMaintenanceTime")
      @CanIgnoreReturnValue
      public final ImmutableEnterpriseConfig7.Builder setDailyMaintenanceTime(TimeOfDay dailyMaintenanceTime) {
         this.dailyMaintenanceTime = Objects.requireNonNull(dailyMaintenanceTime, "dailyMaintenanceTime");
         return this;
      }

      @JsonProperty("auth")
      @CanIgnoreReturnValue
      public final ImmutableEnterpriseConfig7.Builder setAuth(Auth_6 auth) {
         this.authBuilder = ImmutableAuth7.builder().copyFrom(ImmutableEnterpriseConfig7.Builder.toNullableAuth(auth));
         return this;
      }

      @JsonProperty("auth")
      public final ImmutableAuth7.AuthBuilder getAuthBuilder() {
         if (this.authBuilder == null) {
            this.authBuilder = ImmutableAuth7.builder();
         }

         return this.authBuilder;
      }

      @JsonProperty("auth")
      @CanIgnoreReturnValue
      public final ImmutableEnterpriseConfig7.Builder setAuthBuilder(ImmutableAuth7.AuthBuilder authBuilder) {
         this.authBuilder = authBuilder;
         return this;
      }

      @JsonProperty("projects")
      @CanIgnoreReturnValue
      public final ImmutableEnterpriseConfig7.Builder setProjects(Projects projects) {
         this.projectsBuilder = ImmutableProjects.builder().from(ImmutableEnterpriseConfig7.Builder.toNullableProjects(projects));
         return this;
      }

      @JsonProperty("projects")
      public final ImmutableProjects.ProjectsBuilder getProjectsBuilder() {
         if (this.projectsBuilder == null) {
            this.projectsBuilder = ImmutableProjects.builder();
         }

         return this.projectsBuilder;
      }

      @JsonProperty("projects")
      @CanIgnoreReturnValue
      public final ImmutableEnterpriseConfig7.Builder setProjectsBuilder(ImmutableProjects.ProjectsBuilder projectsBuilder) {
         this.projectsBuilder = projectsBuilder;
         return this;
      }

      @CanIgnoreReturnValue
      public final ImmutableEnterpriseConfig7.Builder setBackups(Backups backups) {
         this.backupsBuilder = ImmutableBackups.builder().from(Objects.requireNonNull(backups, "backups"));
         return this;
      }

      @JsonProperty("backups")
      public final ImmutableBackups.BackupsBuilder getBackupsBuilder() {
         if (this.backupsBuilder == null) {
            this.backupsBuilder = ImmutableBackups.builder();
         }

         return this.backupsBuilder;
      }

      @JsonProperty("backups")
      @CanIgnoreReturnValue
      public final ImmutableEnterpriseConfig7.Builder setBackupsBuilder(ImmutableBackups.BackupsBuilder backupsBuilder) {
         this.backupsBuilder = backupsBuilder;
         return this;
      }

      @JsonProperty("backups")
      @CanIgnoreReturnValue
      public final ImmutableEnterpriseConfig7.Builder setBackups(Optional<? extends Backups> backups) {
         this.backupsBuilder = ImmutableEnterpriseConfig7.Builder.toNullableBackupsBuilder(backups.orElse(null));
         return this;
      }

      @CanIgnoreReturnValue
      public final ImmutableEnterpriseConfig7.Builder setEmail(EmailConfig email) {
         this.emailBuilder = ImmutableEmailConfig.builder().from(Objects.requireNonNull(email, "email"));
         return this;
      }

      @JsonProperty("email")
      public final ImmutableEmailConfig.ImmutableEmailConfigBuilder getEmailBuilder() {
         if (this.emailBuilder == null) {
            this.emailBuilder = ImmutableEmailConfig.builder();
         }

         return this.emailBuilder;
      }

      @JsonProperty("email")
      @CanIgnoreReturnValue
      public final ImmutableEnterpriseConfig7.Builder setEmailBuilder(ImmutableEmailConfig.ImmutableEmailConfigBuilder emailBuilder) {
         this.emailBuilder = emailBuilder;
         return this;
      }

      @JsonProperty("email")
      @CanIgnoreReturnValue
      public final ImmutableEnterpriseConfig7.Builder setEmail(Optional<? extends EmailConfig> email) {
         this.emailBuilder = ImmutableEnterpriseConfig7.Builder.toNullableEmailBuilder(email.orElse(null));
         return this;
      }

      @JsonProperty("buildCache")
      @CanIgnoreReturnValue
      public final ImmutableEnterpriseConfig7.Builder setBuildCache(BuildCache_1 buildCache) {
         this.buildCacheBuilder = ImmutableBuildCache1.builder().from(ImmutableEnterpriseConfig7.Builder.toNullableBuildCache(buildCache));
         return this;
      }

      @JsonProperty("buildCache")
      public final ImmutableBuildCache1.Builder getBuildCacheBuilder() {
         if (this.buildCacheBuilder == null) {
            this.buildCacheBuilder = ImmutableBuildCache1.builder();
         }

         return this.buildCacheBuilder;
      }

      @JsonProperty("buildCache")
      @CanIgnoreReturnValue
      public final ImmutableEnterpriseConfig7.Builder setBuildCacheBuilder(ImmutableBuildCache1.Builder buildCacheBuilder) {
         this.buildCacheBuilder = buildCacheBuilder;
         return this;
      }

      @JsonProperty("buildScans")
      @CanIgnoreReturnValue
      public final ImmutableEnterpriseConfig7.Builder setBuildScans(BuildScans buildScans) {
         this.buildScansBuilder = ImmutableBuildScans.builder().from(ImmutableEnterpriseConfig7.Builder.toNullableBuildScans(buildScans));
         return this;
      }

      @JsonProperty("buildScans")
      public final ImmutableBuildScans.BuildScansBuilder getBuildScansBuilder() {
         if (this.buildScansBuilder == null) {
            this.buildScansBuilder = ImmutableBuildScans.builder();
         }

         return this.buildScansBuilder;
      }

      @JsonProperty("buildScans")
      @CanIgnoreReturnValue
      public final ImmutableEnterpriseConfig7.Builder setBuildScansBuilder(ImmutableBuildScans.BuildScansBuilder buildScansBuilder) {
         this.buildScansBuilder = buildScansBuilder;
         return this;
      }

      @JsonProperty("objectStorage")
      @CanIgnoreReturnValue
      public final ImmutableEnterpriseConfig7.Builder setObjectStorage(ObjectStorage objectStorage) {
         this.objectStorageBuilder = ImmutableObjectStorage.builder().from(ImmutableEnterpriseConfig7.Builder.toNullableObjectStorage(objectStorage));
         return this;
      }

      @JsonProperty("objectStorage")
      public final ImmutableObjectStorage.ObjectStorageBuilder getObjectStorageBuilder() {
         if (this.objectStorageBuilder == null) {
            this.objectStorageBuilder = ImmutableObjectStorage.builder();
         }

         return this.objectStorageBuilder;
      }

      @JsonProperty("objectStorage")
      @CanIgnoreReturnValue
      public final ImmutableEnterpriseConfig7.Builder setObjectStorageBuilder(ImmutableObjectStorage.ObjectStorageBuilder objectStorageBuilder) {
         this.objectStorageBuilder = objectStorageBuilder;
         return this;
      }

      @CanIgnoreReturnValue
      public final ImmutableEnterpriseConfig7.Builder setNetwork(Network network) {
         this.networkBuilder = ImmutableNetwork.builder().copyFrom(Objects.requireNonNull(network, "network"));
         return this;
      }

      @JsonProperty("network")
      public final ImmutableNetwork.NetworkBuilder getNetworkBuilder() {
         if (this.networkBuilder == null) {
            this.networkBuilder = ImmutableNetwork.builder();
         }

         return this.networkBuilder;
      }

      @JsonProperty("network")
      @CanIgnoreReturnValue
      public final ImmutableEnterpriseConfig7.Builder setNetworkBuilder(ImmutableNetwork.NetworkBuilder networkBuilder) {
         this.networkBuilder = networkBuilder;
         return this;
      }

      @JsonProperty("network")
      @CanIgnoreReturnValue
      public final ImmutableEnterpriseConfig7.Builder setNetwork(Optional<? extends Network> network) {
         this.networkBuilder = ImmutableEnterpriseConfig7.Builder.toNullableNetworkBuilder(network.orElse(null));
         return this;
      }

      @JsonProperty("advanced")
      @CanIgnoreReturnValue
      public final ImmutableEnterpriseConfig7.Builder setAdvanced(Advanced_4 advanced) {
         this.advancedBuilder = ImmutableAdvanced4.builder().from(ImmutableEnterpriseConfig7.Builder.toNullableAdvanced(advanced));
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
      public final ImmutableEnterpriseConfig7.Builder setAdvancedBuilder(ImmutableAdvanced4.Builder advancedBuilder) {
         this.advancedBuilder = advancedBuilder;
         return this;
      }

      @CanIgnoreReturnValue
      public ImmutableEnterpriseConfig7.Builder clear() {
         this.initBits = 1L;
         this.systemPassword = null;
         this.helpContactBuilder = null;
         this.dailyMaintenanceTime = null;
         this.authBuilder = null;
         this.projectsBuilder = null;
         this.backupsBuilder = null;
         this.emailBuilder = null;
         this.buildCacheBuilder = null;
         this.buildScansBuilder = null;
         this.objectStorageBuilder = null;
         this.networkBuilder = null;
         this.advancedBuilder = null;
         return this;
      }

      public ImmutableEnterpriseConfig7 build() {
         if (this.initBits != 0L) {
            throw new IllegalStateException(this.formatRequiredAttributesMessage());
         } else {
            return new ImmutableEnterpriseConfig7(this);
         }
      }

      private String formatRequiredAttributesMessage() {
         List<String> attributes = new ArrayList<>();
         if ((this.initBits & 1L) != 0L) {
            attributes.add("systemPassword");
         }

         return "Cannot build EnterpriseConfig_7, some of required attributes are not set " + attributes;
      }

      @Nullable
      private static ImmutableHelpContact buildNullableHelpContact(@Nullable ImmutableHelpContact.Builder builder) {
         return builder == null ? null : builder.build();
      }

      @Nullable
      private static ImmutableHelpContact toNullableHelpContact(@Nullable HelpContact instance) {
         if (instance == null) {
            return null;
         } else {
            return ImmutableHelpContact.builder().from(instance).build();
         }
      }

      @Nullable
      private static ImmutableHelpContact.Builder toNullableHelpContactBuilder(@Nullable HelpContact instance) {
         if (instance == null) {
            return null;
         } else {
            return ImmutableHelpContact.builder().from(instance);
         }
      }

      @Nullable
      private static ImmutableAuth7 buildNullableAuth(@Nullable ImmutableAuth7.AuthBuilder builder) {
         return builder == null ? null : builder.build();
      }

      @Nullable
      private static ImmutableAuth7 toNullableAuth(@Nullable Auth_6 instance) {
         if (instance == null) {
            return null;
         } else {
            return ImmutableAuth7.builder().copyFrom(instance).build();
         }
      }

      @Nullable
      private static ImmutableAuth7.AuthBuilder toNullableAuthBuilder(@Nullable Auth_6 instance) {
         if (instance == null) {
            return null;
         } else {
            return ImmutableAuth7.builder().copyFrom(instance);
         }
      }

      @Nullable
      private static ImmutableProjects buildNullableProjects(@Nullable ImmutableProjects.ProjectsBuilder builder) {
         return builder == null ? null : builder.build();
      }

      @Nullable
      private static ImmutableProjects toNullableProjects(@Nullable Projects instance) {
         if (instance == null) {
            return null;
         } else {
            return ImmutableProjects.builder().from(instance).build();
         }
      }

      @Nullable
      private static ImmutableProjects.ProjectsBuilder toNullableProjectsBuilder(@Nullable Projects instance) {
         if (instance == null) {
            return null;
         } else {
            return ImmutableProjects.builder().from(instance);
         }
      }

      @Nullable
      private static ImmutableBackups buildNullableBackups(@Nullable ImmutableBackups.BackupsBuilder builder) {
         return builder == null ? null : builder.build();
      }

      @Nullable
      private static ImmutableBackups toNullableBackups(@Nullable Backups instance) {
         if (instance == null) {
            return null;
         } else {
            return ImmutableBackups.builder().from(instance).build();
         }
      }

      @Nullable
      private static ImmutableBackups.BackupsBuilder toNullableBackupsBuilder(@Nullable Backups instance) {
         if (instance == null) {
            return null;
         } else {
            return ImmutableBackups.builder().from(instance);
         }
      }

      @Nullable
      private static ImmutableEmailConfig buildNullableEmail(@Nullable ImmutableEmailConfig.ImmutableEmailConfigBuilder builder) {
         return builder == null ? null : builder.build();
      }

      @Nullable
      private static ImmutableEmailConfig toNullableEmail(@Nullable EmailConfig instance) {
         if (instance == null) {
            return null;
         } else {
            return ImmutableEmailConfig.builder().from(instance).build();
         }
      }

      @Nullable
      private static ImmutableEmailConfig.ImmutableEmailConfigBuilder toNullableEmailBuilder(@Nullable EmailConfig instance) {
         if (instance == null) {
            return null;
         } else {
            return ImmutableEmailConfig.builder().from(instance);
         }
      }

      @Nullable
      private static ImmutableBuildCache1 buildNullableBuildCache(@Nullable ImmutableBuildCache1.Builder builder) {
         return builder == null ? null : builder.build();
      }

      @Nullable
      private static ImmutableBuildCache1 toNullableBuildCache(@Nullable BuildCache_1 instance) {
         if (instance == null) {
            return null;
         } else {
            return ImmutableBuildCache1.builder().from(instance).build();
         }
      }

      @Nullable
      private static ImmutableBuildCache1.Builder toNullableBuildCacheBuilder(@Nullable BuildCache_1 instance) {
         if (instance == null) {
            return null;
         } else {
            return ImmutableBuildCache1.builder().from(instance);
         }
      }

      @Nullable
      private static ImmutableBuildScans buildNullableBuildScans(@Nullable ImmutableBuildScans.BuildScansBuilder builder) {
         return builder == null ? null : builder.build();
      }

      @Nullable
      private static ImmutableBuildScans toNullableBuildScans(@Nullable BuildScans instance) {
         if (instance == null) {
            return null;
         } else {
            return ImmutableBuildScans.builder().from(instance).build();
         }
      }

      @Nullable
      private static ImmutableBuildScans.BuildScansBuilder toNullableBuildScansBuilder(@Nullable BuildScans instance) {
         if (instance == null) {
            return null;
         } else {
            return ImmutableBuildScans.builder().from(instance);
         }
      }

      @Nullable
      private static ImmutableObjectStorage buildNullableObjectStorage(@Nullable ImmutableObjectStorage.ObjectStorageBuilder builder) {
         return builder == null ? null : builder.build();
      }

      @Nullable
      private static ImmutableObjectStorage toNullableObjectStorage(@Nullable ObjectStorage instance) {
         if (instance == null) {
            return null;
         } else {
            return ImmutableObjectStorage.builder().from(instance).build();
         }
      }

      @Nullable
      private static ImmutableObjectStorage.ObjectStorageBuilder toNullableObjectStorageBuilder(@Nullable ObjectStorage instance) {
         if (instance == null) {
            return null;
         } else {
            return ImmutableObjectStorage.builder().from(instance);
         }
      }

      @Nullable
      private static ImmutableNetwork buildNullableNetwork(@Nullable ImmutableNetwork.NetworkBuilder builder) {
         return builder == null ? null : builder.build();
      }

      @Nullable
      private static ImmutableNetwork toNullableNetwork(@Nullable Network instance) {
         if (instance == null) {
            return null;
         } else {
            return ImmutableNetwork.builder().copyFrom(instance).build();
         }
      }

      @Nullable
      private static ImmutableNetwork.NetworkBuilder toNullableNetworkBuilder(@Nullable Network instance) {
         if (instance == null) {
            return null;
         } else {
            return ImmutableNetwork.builder().copyFrom(instance);
         }
      }

      @Nullable
      private static ImmutableAdvanced4 buildNullableAdvanced(@Nullable ImmutableAdvanced4.Builder builder) {
         return builder == null ? null : builder.build();
      }

      @Nullable
      private static ImmutableAdvanced4 toNullableAdvanced(@Nullable Advanced_4 instance) {
         if (instance == null) {
            return null;
         } else {
            return ImmutableAdvanced4.builder().from(instance).build();
         }
      }

      @Nullable
      private static ImmutableAdvanced4.Builder toNullableAdvancedBuilder(@Nullable Advanced_4 instance) {
         if (instance == null) {
            return null;
         } else {
            return ImmutableAdvanced4.builder().from(instance);
         }
      }

      @Override
      public Buildable buildResult() {
         return this.build();
      }
   }

   @Deprecated
   @JsonDeserialize
   @JsonAutoDetect(
      fieldVisibility = JsonAutoDetect.Visibility.NONE
   )
   @Generated(
      from = "EnterpriseConfig_7",
      generator = "Immutables"
   )
   static final class JsonHolder implements EnterpriseConfig_7 {
      @Nullable HashedSecret systemPassword;
      @Nullable HelpContact helpContact;
      @Nullable TimeOfDay dailyMaintenanceTime;
      @Nullable Auth_6 auth;
      @Nullable Projects projects;
      @Nullable Optional<Backups> backups = Optional.empty();
      @Nullable Optional<EmailConfig> email = Optional.empty();
      @Nullable BuildCache_1 buildCache;
      @Nullable BuildScans buildScans;
      @Nullable ObjectStorage objectStorage;
      @Nullable Optional<Network> network = Optional.empty();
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
      public void setAuth(Auth_6 auth) {
         this.auth = auth;
      }

      @JsonProperty("projects")
      public void setProjects(Projects projects) {
         this.projects = projects;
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
      public void setBuildCache(BuildCache_1 buildCache) {
         this.buildCache = buildCache;
      }

      @JsonProperty("buildScans")
      public void setBuildScans(BuildScans buildScans) {
         this.buildScans = buildScans;
      }

      @JsonProperty("objectStorage")
      public void setObjectStorage(ObjectStorage objectStorage) {
         this.objectStorage = objectStorage;
      }

      @JsonProperty("network")
      public void setNetwork(Optional<Network> network) {
         this.network = network;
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
      public Auth_6 getAuth() {
         throw new UnsupportedOperationException();
      }

      @Override
      public Projects getProjects() {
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
      public BuildCache_1 getBuildCache() {
         throw new UnsupportedOperationException();
      }

      @Override
      public BuildScans getBuildScans() {
         throw new UnsupportedOperationException();
      }

      @Override
      public ObjectStorage getObjectStorage() {
         throw new UnsupportedOperationException();
      }

      @Override
      public Optional<Network> getNetwork() {
         throw new UnsupportedOperationException();
      }

      @Override
      public Advanced_4 getAdvanced() {
         throw new UnsupportedOperationException();
      }
   }

   @Generated(
      from = "EnterpriseConfig_7",
      generator = "Immutables"
   )
   private final class InitShim {
      private byte helpContactState;
      private ImmutableHelpContact helpContact;
      private byte dailyMaintenanceTimeState;
      private TimeOfDay dailyMaintenanceTime;
      private byte authState;
      private ImmutableAuth7 auth;
      private byte projectsState;
      private ImmutableProjects projects;
      private byte buildCacheState;
      private ImmutableBuildCache1 buildCache;
      private byte buildScansState;
      private ImmutableBuildScans buildScans;
      private byte objectStorageState;
      private ImmutableObjectStorage objectStorage;
      private byte advancedState;
      private ImmutableAdvanced4 advanced;

      private InitShim() {
         this.helpContactState = 0;
         this.dailyMaintenanceTimeState = 0;
         this.authState = 0;
         this.projectsState = 0;
         this.buildCacheState = 0;
         this.buildScansState = 0;
         this.objectStorageState = 0;
         this.advancedState = 0;
      }

      ImmutableHelpContact computeHelpContact() {
         if (this.helpContactState == -1) {
            throw new IllegalStateException(this.formatInitCycleMessage());
         } else {
            if (this.helpContactState == 0) {
               this.helpContactState = -1;
               this.helpContact = ImmutableEnterpriseConfig7.toNullableHelpContact(ImmutableEnterpriseConfig7.this.defaultHelpContact());
               this.helpContactState = 1;
            }

            return this.helpContact;
         }
      }

      void setHelpContact(ImmutableHelpContact helpContact) {
         this.helpContact = helpContact;
         this.helpContactState = 1;
      }

      TimeOfDay computeDailyMaintenanceTime() {
         if (this.dailyMaintenanceTimeState == -1) {
            throw new IllegalStateException(this.formatInitCycleMessage());
         } else {
            if (this.dailyMaintenanceTimeState == 0) {
               this.dailyMaintenanceTimeState = -1;
               this.dailyMaintenanceTime = Objects.requireNonNull(
                  ImmutableEnterpriseConfig7.this.defaultDailyMaintenanceTime(), "dailyMaintenanceTime"
               );
               this.dailyMaintenanceTimeState = 1;
            }

            return this.dailyMaintenanceTime;
         }
      }

      void setDailyMaintenanceTime(TimeOfDay dailyMaintenanceTime) {
         this.dailyMaintenanceTime = dailyMaintenanceTime;
         this.dailyMaintenanceTimeState = 1;
      }

      ImmutableAuth7 computeAuth() {
         if (this.authState == -1) {
            throw new IllegalStateException(this.formatInitCycleMessage());
         } else {
            if (this.authState == 0) {
               this.authState = -1;
               this.auth = ImmutableEnterpriseConfig7.toNullableAuth(ImmutableEnterpriseConfig7.this.defaultAuth());
               this.authState = 1;
            }

            return this.auth;
         }
      }

      void setAuth(ImmutableAuth7 auth) {
         this.auth = auth;
         this.authState = 1;
      }

      ImmutableProjects computeProjects() {
         if (this.projectsState == -1) {
            throw new IllegalStateException(this.formatInitCycleMessage());
         } else {
            if (this.projectsState == 0) {
               this.projectsState = -1;
               this.projects = ImmutableEnterpriseConfig7.toNullableProjects(ImmutableEnterpriseConfig7.this.defaultProjects());
               this.projectsState = 1;
            }

            return this.projects;
         }
      }

      void setProjects(ImmutableProjects projects) {
         this.projects = projects;
         this.projectsState = 1;
      }

      ImmutableBuildCache1 computeBuildCache() {
         if (this.buildCacheState == -1) {
            throw new IllegalStateException(this.formatInitCycleMessage());
         } else {
            if (this.buildCacheState == 0) {
               this.buildCacheState = -1;
               this.buildCache = ImmutableEnterpriseConfig7.toNullableBuildCache(ImmutableEnterpriseConfig7.this.defaultBuildCache());
               this.buildCacheState = 1;
            }

            return this.buildCache;
         }
      }

      void setBuildCache(ImmutableBuildCache1 buildCache) {
         this.buildCache = buildCache;
         this.buildCacheState = 1;
      }

      ImmutableBuildScans computeBuildScans() {
         if (this.buildScansState == -1) {
            throw new IllegalStateException(this.formatInitCycleMessage());
         } else {
            if (this.buildScansState == 0) {
               this.buildScansState = -1;
               this.buildScans = ImmutableEnterpriseConfig7.toNullableBuildScans(ImmutableEnterpriseConfig7.this.defaultBuildScans());
               this.buildScansState = 1;
            }

            return this.buildScans;
         }
      }

      void setBuildScans(ImmutableBuildScans buildScans) {
         this.buildScans = buildScans;
         this.buildScansState = 1;
      }

      ImmutableObjectStorage computeObjectStorage() {
         if (this.objectStorageState == -1) {
            throw new IllegalStateException(this.formatInitCycleMessage());
         } else {
            if (this.objectStorageState == 0) {
               this.objectStorageState = -1;
               this.objectStorage = ImmutableEnterpriseConfig7.toNullableObjectStorage(ImmutableEnterpriseConfig7.this.defaultObjectStorage());
               this.objectStorageState = 1;
            }

            return this.objectStorage;
         }
      }

      void setObjectStorage(ImmutableObjectStorage objectStorage) {
         this.objectStorage = objectStorage;
         this.objectStorageState = 1;
      }

      ImmutableAdvanced4 computeAdvanced() {
         if (this.advancedState == -1) {
            throw new IllegalStateException(this.formatInitCycleMessage());
         } else {
            if (this.advancedState == 0) {
               this.advancedState = -1;
               this.advanced = ImmutableEnterpriseConfig7.toNullableAdvanced(ImmutableEnterpriseConfig7.this.defaultAdvanced());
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

         if (this.projectsState == -1) {
            attributes.add("projects");
         }

         if (this.buildCacheState == -1) {
            attributes.add("buildCache");
         }

         if (this.buildScansState == -1) {
            attributes.add("buildScans");
         }

         if (this.objectStorageState == -1) {
            attributes.add("objectStorage");
         }

         if (this.advancedState == -1) {
            attributes.add("advanced");
         }

         return "Cannot build EnterpriseConfig_7, attribute initializers form cycle " + attributes;
      }
   }
}
