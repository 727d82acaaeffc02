/*
 * Converts a node's legacy settings files into the single current configuration file, then deletes
 * the legacy files. migrate first decides whether conversion is needed, then loads the four legacy
 * sources in one Ratpack promise chain. It builds a NodeConfigurationFileModel_1 from whatever was
 * loaded, saves it through ConfigurationFileStorage, and only after that removes the old files.
 * The helpers turn legacy login pairs into stored settings, then into the model's node settings
 * and access modes, and the nested classes are the JSON shapes the legacy files are read into.
 */
package com.torronix.enterprise.buildcachenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.node.config.file.model.model.AccessMode;
import com.torronix.buildcache.node.config.file.model.model.NodeCacheCredentials_1;
import com.torronix.buildcache.node.config.file.model.model.NodeCacheUserBuilders;
import com.torronix.buildcache.node.config.file.model.model.NodeCacheUser_1;
import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationFileModel_1;
import com.torronix.buildcache.node.config.file.model.model.NodeSettingsBuilders;
import com.torronix.buildcache.node.config.file.model.model.NodeSettings_1;
import com.torronix.buildcache.node.config.file.model.model.UiSettingsBuilders;
import com.torronix.buildcache.node.config.file.model.model.UiSettings_1;
import com.torronix.obfuscation.KeepProperties;
import com.torronix.ratpack.http.auth.basic.PasswordCredentials;

import jakarta.validation.Valid;
import jakarta.validation.constraints.Min;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.groups.ConvertGroup;

import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Blocking;
import ratpack.exec.Operation;
import ratpack.exec.Promise;

@Singleton
public final class SettingsMigrator {

    private static final Logger LOG = LoggerFactory.getLogger(SettingsMigrator.class);

    private final SmileValueLoader serializer;

    @Inject
    SettingsMigrator(SmileValueLoader serializationHandler) {
        this.serializer = serializationHandler;
    }

    /**
     * Returns a no-op when needsMigration is false, so calling it again after a finished migration
     * does nothing.
     */
    public Operation migrate(ConfigurationFileStorage persistence, NodePaths layout) {
        Path path = layout.getSystemV1ConfigFile();
        Path path1 = layout.getSystemV2ConfigFile();
        Path path2 = layout.getRegistrationFile();
        Path path3 = layout.getCredentialsFile();
        if (needsMigration(layout)) {
            LOG.info("Migrating settings to new format");
            // LegacyConfig comes from the registration file, LegacyCredentials from the v1 system
            // config, StoredSettings from the v2 system config and UI settings from the
            // credentials file. Each flatRight pairs the previous result with the next load, which
            // gives nested pairs (((registration, v1), v2), ui) that the map step unpacks; each
            // source arrives as an Optional.
            return serializer.load(LegacyConfig.class, path2)
                .flatRight(it -> serializer.load(LegacyCredentials.class, path))
                .flatRight(it -> serializer.load(StoredSettings.class, path1))
                .flatRight(it -> loadUiSettings(path3))
                .map(it -> {
                    Optional<LegacyConfig> config = it.getLeft().getLeft().getLeft();
                    Optional<LegacyCredentials> legacyCredentials = it.getLeft().getLeft().getRight();
                    Optional<StoredSettings> storedSettings = it.getLeft().getRight();
                    Optional<UiSettings_1> ui = it.getRight();

                    return ModelBuilders.build(NodeConfigurationFileModel_1.class, builder -> {
                        // Controller fields are set only when a LegacyConfig was loaded; both of
                        // its URIs must be non-null, since toASCIIString is called on them.
                        config.ifPresent(cfg ->
                            builder.controller()
                                .withKey(cfg.key)
                                .withSecret(cfg.secret)
                                .withControllerAddress(cfg.controllerAddress.toASCIIString())
                                .withAddress(cfg.address.toASCIIString())
                        );
                        // Settings from the v2 file take precedence; v1 credentials are converted
                        // only when no StoredSettings was loaded.
                        storedSettings.or(() -> legacyCredentials.map(SettingsMigrator::toStoredSettings))
                            .ifPresent(ss -> builder.withNodeSettings(toNodeSettings(ss)));
                        ui.ifPresent(builder::withUiSettings);
                    });
                }).nextOp(config -> saveModel(persistence, config, layout))
                .nextOp(it -> Blocking.op(() -> {
                     Files.deleteIfExists(path);
                     Files.deleteIfExists(path1);
                     Files.deleteIfExists(path2);
                     Files.deleteIfExists(path3);
                 }
                )).operation(it -> LOG.info("The build cache node configuration file (\"{}\") was updated from the legacy configuration to the modern version 1.", layout.getConfigFile()));
        }
        return Operation.noop();
    }

    private static Operation saveModel(ConfigurationFileStorage persistence, NodeConfigurationFileModel_1 configuration, NodePaths layout) {
        return persistence.saveConfigurationFile(configuration, layout.getConfigFile());
    }

    /**
     * An existing current config file always ends migration; otherwise any one of the four legacy
     * files is enough to start it.
     */
    private static boolean needsMigration(NodePaths layout) {
        if (Files.exists(layout.getConfigFile())) {
            return false;
        }
        return Files.exists(layout.getSystemV1ConfigFile())
            || Files.exists(layout.getSystemV2ConfigFile())
            || Files.exists(layout.getRegistrationFile())
            || Files.exists(layout.getCredentialsFile());
    }

    /**
     * Reads on a blocking thread; the file must hold exactly two lines, username then password.
     * Example: a three-line file logs a warning and yields empty, and so do a missing file and a
     * read error.
     */
    private static Promise<Optional<UiSettings_1>> loadUiSettings(Path ui) {
        return Blocking.get(() -> {
            if (!Files.exists(ui)) {
                return Optional.empty();
            }
            try {
                List<String> lines = Files.readAllLines(ui, StandardCharsets.UTF_8);
                if (lines.size() != 2) {
                    LOG.warn("Unexpected number of lines ({}) in the ui credentials file.", lines.size());
                } else {
                    String username = lines.get(0);
                    String password = lines.get(1);
                    return Optional.of(((UiSettingsBuilders.Builder) ModelBuilders.newBuilder(UiSettings_1.class))
                        .setUsername(username)
                        .setPassword(password)
                        .build());
                }
            } catch (IOException e) {
                LOG.error("Unexpected error during ui credentials file reading.", e);
            }

            return Optional.empty();
        });

    }

    //region convert to new node settings format

    private static StoredSettings toStoredSettings(LegacyCredentials legacy) {
        // Users come only from usable legacy pairs, primary first. Example: primary (ci, a) and
        // alternate (ci, b) collapse to one user ci with password a. No usable pair gives default
        // credentials; otherwise the users are stored through anonymousOnly.
        List<CacheUser> users = legacyCredentialList(legacy);
        if (users.size() == 2 && users.get(0).username.equals(users.get(1).username)) {
            // if primary.getUsername == alternate.getUsername => we assume it was a login credentials then ignore alternative password
            users.remove(1);
        }
        RawCacheCredentials raw = (users.size() == 0) ? RawCacheCredentials.defaultCredentials() : RawCacheCredentials.anonymousOnly(users);
        return new StoredSettings(legacy.targetSize, legacy.maxArtifactSize, raw);
    }

    /**
     * Sizes are carried over unchanged and the credentials are converted to the model form.
     */
    private static NodeSettings_1 toNodeSettings(StoredSettings settings) {
        return ((NodeSettingsBuilders.Builder) ModelBuilders.newBuilder(NodeSettings_1.class))
            .setTargetSize(settings.targetSize)
            .setMaxArtifactSize(settings.maxArtifactSize)
            .setCredentials(toNodeCacheCredentials(settings.credentials))
            .build();
    }

    private static NodeCacheCredentials_1 toNodeCacheCredentials(RawCacheCredentials credentials) {
        // requireNonNull makes a null anonymous level fail at once with NullPointerException;
        // Lists.transform returns a lazy view, so users are converted as the list is read.
        return ModelBuilders.build(NodeCacheCredentials_1.class, b -> b
            .withAnonymousLevel(toAccessLevel(Objects.requireNonNull(credentials.anonymousLevel)))
            .withUsers(Lists.transform(credentials.users,
                u -> ((NodeCacheUserBuilders.Builder) ModelBuilders.newBuilder(NodeCacheUser_1.class))
                    .username(u.username)
                    .password(u.password)
                    .level(toAccessLevel(u.level))
                    .note(u.note)
                    .build()
            ))
        );
    }

    /**
     * Only READWRITE and READ have a mapping; any other AnonymousAccessLevel constant throws.
     */
    private static AccessMode toAccessLevel(AnonymousAccessLevel anonymousLevel) {
        switch(anonymousLevel) {
            case READWRITE:
                return AccessMode.READWRITE;
            case READ:
                return AccessMode.READ;
            default: throw UnexpectedValue.unknownConstant(anonymousLevel);
        }
    }

    //endregion

    private static List<CacheUser> legacyCredentialList(LegacyCredentials settings) {
        // Every legacy user becomes a READWRITE user with an empty note, in primary-then-alternate
        // order, which the duplicate check in toStoredSettings depends on.
        return Lists.newArrayList(Iterables.transform(presentCredentials(settings), p ->
            new CacheUser(p.getUsername(), p.getPassword(), AnonymousAccessLevel.READWRITE, "")));
    }

    private static Iterable<PasswordCredentials> presentCredentials(LegacyCredentials settings) {
        // Drops null pairs and those reported as partial or empty, so the result has zero, one or
        // two entries.
        return Iterables.filter(Lists.newArrayList(settings.primary.toPasswordCredentials(), settings.alternate.toPasswordCredentials()),
            c -> c != null && !c.isPartialOrEmpty());
    }

    @KeepProperties
    private static final class LegacyConfig {
         final URI controllerAddress;
         final URI address;
         final String key;
         final String secret;

        @JsonCreator
        LegacyConfig(URI controllerAddress, URI address, String key, String secret) {
            this.controllerAddress = controllerAddress;
            this.address = address;
            this.key = key;
            this.secret = secret;
        }
    }

    /**
     * JSON shape of the v1 system config: sizes plus a primary and an alternate login, converted
     * to StoredSettings only when no v2 settings were loaded.
     */
    @KeepProperties
    public final static class LegacyCredentials {

        /**
         * Credentials built from PasswordCredentials.empty(); defaults() uses them for both
         * logins.
         */
        private static final Credentials EMPTY = new Credentials(PasswordCredentials.empty());

        @Min(1)
        public final long targetSize;

        @Min(1)
        public final long maxArtifactSize;

        @NotNull
        public final Credentials primary;

        @NotNull
        final Credentials alternate;

        @JsonCreator
        public LegacyCredentials(long targetSize, long maxArtifactSize, Credentials primary, Credentials alternate) {
            this.targetSize = targetSize;
            this.maxArtifactSize = maxArtifactSize;
            this.primary = primary;
            this.alternate = alternate;
        }

        public static LegacyCredentials defaults() {
            return new LegacyCredentials(1024, 100, EMPTY, EMPTY);
        }


        @KeepProperties
        public static class Credentials {
            public final String username;
            public final String password;

            private Credentials(PasswordCredentials c) {
                this.username = c.getUsername();
                this.password = c.getPassword();
            }

            @JsonCreator
            public Credentials(String username, String password) {
                this.username = username;
                this.password = password;
            }

            /**
             * Produces the PasswordCredentials that presentCredentials filters with
             * isPartialOrEmpty.
             */
            PasswordCredentials toPasswordCredentials() {
                return new PasswordCredentials(username, password);
            }
        }
    }


    /**
     * JSON shape of the v2 system config, and the common form that v1 credentials are converted
     * into before becoming model settings; the annotations require both sizes to be at least 1 and
     * credentials to be non-null and valid.
     */
    @KeepProperties
    public final static class StoredSettings {

        @Min(1)
        public final long targetSize;

        @Min(1)
        public final long maxArtifactSize;

        @NotNull @Valid @ConvertGroup(to = ConfigValidationGroup.class)
        public final RawCacheCredentials credentials;

        @JsonCreator
        public StoredSettings(long targetSize, long maxArtifactSize, RawCacheCredentials credentials) {
            this.targetSize = targetSize;
            this.maxArtifactSize = maxArtifactSize;
            this.credentials = credentials;
        }

        public static StoredSettings defaults() {
            return new StoredSettings(10000,
                100,
                RawCacheCredentials.defaultCredentials());
        }

        /**
         * The with methods return a new instance and leave this one unchanged.
         */
        public StoredSettings withTargetSize(long size) {
            return new StoredSettings(size, maxArtifactSize, credentials);
        }

        public StoredSettings withMaxArtifactSize(long size) {
            return new StoredSettings(targetSize, size, credentials);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            StoredSettings that = (StoredSettings) o;
            return targetSize == that.targetSize &&
                maxArtifactSize == that.maxArtifactSize &&
                credentials.equals(that.credentials);
        }

        @Override
        public int hashCode() {
            // Each long is folded into an int the way Long.hashCode does, then the parts are
            // combined with the usual 31 multiplier. Example: targetSize 10000 has zero high bits,
            // so it folds to 10000.
            int result = (int) (targetSize ^ (targetSize >>> 32));
            result = 31 * result + (int) (maxArtifactSize ^ (maxArtifactSize >>> 32));
            result = 31 * result + credentials.hashCode();
            return result;
        }
    }
}
