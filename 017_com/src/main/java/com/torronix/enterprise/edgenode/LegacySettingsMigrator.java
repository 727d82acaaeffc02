/*
 * Turns the node's legacy files into one configuration model and deletes the legacy files
 * afterwards. The legacy files are v1 and v2 cache settings, registration and UI credentials.
 * migrate first checks that no configuration file exists and that at least one legacy file does;
 * otherwise it returns a no-op. The four files are loaded one after another into nested pairs,
 * merged into a model, and saved through the given persistence. Deletion runs only after the save.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.node.config.file.model.model.NodeCacheCredentials_1;
import com.torronix.buildcache.node.config.file.model.model.NodeCacheUser_1;
import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationFileModel_1;
import com.torronix.buildcache.node.config.file.model.model.NodeSettings_1;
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

/**
 * Holds only the file loader; every other step is static, so migrate keeps no state between calls.
 */
@Singleton
public final class LegacySettingsMigrator {

    private static final Logger log = LoggerFactory.getLogger(LegacySettingsMigrator.class);

    private final SmileFileLoader serializer;

    @Inject
    LegacySettingsMigrator(SmileFileLoader serializationHandler) {
        serializer = serializationHandler;
    }

    /**
     * Because it returns a no-op once a configuration file exists, it can be called on every
     * start.
     */
    public Operation migrate(ConfigFilePersistence persistence, NodeConfigPaths layout) {
        // Paths are resolved once, so the delete step removes the same files that were read.
        Path v1File = layout.systemV1File();
        Path v2File = layout.systemV2File();
        Path registrationFile = layout.registrationFile();
        Path credentialsFile = layout.credentialsFile();
        if (needsMigration(layout)) {
            log.info("Migrating settings to new format");
            // Each flatRight pairs the previous result (left) with the next load (right). This
            // builds (((registration, v1), v2), ui) in load order.
            return serializer.load(LegacyConnectionSettings.class, registrationFile)
                    .flatRight(optionalLegacySettings -> serializer.load(LegacyCacheSettings.class, v1File))
                    .flatRight(optional -> serializer.load(CacheSettings.class, v2File))
                    .flatRight(pair -> readUiCredentials(credentialsFile))
                    .map(pair -> {
                        // Nesting depth follows load order: the registration file was loaded
                        // first, so it sits deepest.
                        Optional<LegacyConnectionSettings> optionalLegacyConnectionSettings = pair.left.left.left;
                        Optional<LegacyCacheSettings> optionalLegacyCacheSettings = pair.left.left.right;
                        Optional<CacheSettings> optionalSettings = pair.left.right;
                        Optional<UiSettings_1> optionalUiSettings = pair.right;
                        // Starts from an empty model and fills only the sections whose sources
                        // produced a value; the rest stay unset.
                        return ModelBuilders.newBuildable(NodeConfigurationFileModel_1.class, config -> {
                            // toASCIIString percent-encodes any non-ASCII characters in the
                            // addresses before they are stored.
                            optionalLegacyConnectionSettings
                                    .ifPresent(settings -> config.connection()
                                            .key(settings.key)
                                            .secret(settings.secret)
                                            .controllerAddress(settings.controllerAddress.toASCIIString())
                                            .address(settings.address.toASCIIString())
                                    );
                            // settings in the newer format win over the legacy ones
                            optionalSettings
                                    .or(() -> optionalLegacyCacheSettings.map(LegacySettingsMigrator::toSettings))
                                    .ifPresent(settings -> config.settings(toNodeSettings(settings)));
                            // Present only when the credentials file existed and had exactly two
                            // lines.
                            optionalUiSettings.ifPresent(config::uiSettings);
                        });
                    })
                    .nextOp(model -> saveModel(persistence, model, layout))
                    .nextOp(model -> Blocking.op(() -> {
                        Files.deleteIfExists(v1File);
                        Files.deleteIfExists(v2File);
                        Files.deleteIfExists(registrationFile);
                        Files.deleteIfExists(credentialsFile);
                    }))
                    .operation(model -> log.info("The build cache node configuration file (\"{}\") was updated from the legacy configuration to the modern version 1.", layout.configFile()));
        }
        return Operation.noop();
    }

    private static Operation saveModel(ConfigFilePersistence persistence, NodeConfigurationFileModel_1 configuration, NodeConfigPaths layout) {
        return persistence.save(configuration, layout.configFile());
    }

    /**
     * An existing configuration file wins even when legacy files remain. Otherwise any one legacy
     * file is enough to migrate.
     */
    private static boolean needsMigration(NodeConfigPaths layout) {
        if (Files.exists(layout.configFile())) {
            return false;
        }
        return Files.exists(layout.systemV1File())
            || Files.exists(layout.systemV2File())
            || Files.exists(layout.registrationFile())
            || Files.exists(layout.credentialsFile());
    }

    /**
     * Reads the file on a blocking thread, expecting the username on the first line and the
     * password on the second. A missing file, a different line count or an IOException all give
     * empty, so the UI section is omitted and the migration does not fail.
     */
    private static Promise<Optional<UiSettings_1>> readUiCredentials(Path uiFile) {
        return Blocking.get(() -> {
            if (!Files.exists(uiFile)) {
                return Optional.empty();
            }

            try {
                // A trailing line break adds no empty line, so "user\npass\n" still counts as two
                // lines. A blank third line would count as a third line and be rejected.
                List<String> lines = Files.readAllLines(uiFile, StandardCharsets.UTF_8);
                if (lines.size() != 2) {
                    log.warn("Unexpected number of lines ({}) in the ui credentials file.", lines.size());
                    return Optional.empty();
                }
                String username = lines.get(0);
                String password = lines.get(1);
                return Optional.of(((UiSettingsModel.Builder) ModelBuilders.newBuilder(UiSettings_1.class)).setUsername(username).setPassword(password).build());
            } catch (IOException e) {
                log.error("Unexpected error during ui credentials file reading.", e);
                return Optional.empty();
            }
        });
    }

    /**
     * Converts v1 settings to the v2 shape, keeping the sizes unchanged. Example: primary "a" with
     * alternate "b" keeps two users. Primary "a" with alternate "a" keeps one. Two empty pairs
     * keep none, which selects the default credentials.
     */
    private static CacheSettings toSettings(LegacyCacheSettings legacy) {
        List<PlainCacheUser> users = readCredentials(legacy);
        if (users.size() == 2 && users.get(0).username.equals(users.get(1).username)) {
            // remove alternate credentials if they have the same username, only the primary password will be kept
            users.remove(1);
        }
        PlainCacheCredentials credentials = users.size() == 0 ? PlainCacheCredentials.defaults() : PlainCacheCredentials.ofUsers(users);
        return new CacheSettings(legacy.targetSize, legacy.maxArtifactSize, credentials);
    }

    /**
     * Copies sizes and converted credentials into the node settings model through its builder.
     */
    private static NodeSettings_1 toNodeSettings(CacheSettings settings) {
        return ((NodeSettingsModel.Builder) ModelBuilders.newBuilder(NodeSettings_1.class))
            .setTargetSize(settings.targetSize)
            .setMaxArtifactSize(settings.maxArtifactSize)
            .setCredentials(toCacheCredentials(settings.credentials))
            .build();
    }

    /**
     * anonymousLevel must be set, or requireNonNull throws and the migration fails.
     * Lists.transform gives a lazy view, so each user is converted when the list is read.
     */
    private static NodeCacheCredentials_1 toCacheCredentials(PlainCacheCredentials credentials) {
        return ModelBuilders.newBuildable(NodeCacheCredentials_1.class, builder ->
            builder
                .anonymousLevel(toAccessLevel(Objects.requireNonNull(credentials.anonymousLevel)))
                .users(Lists.transform(credentials.users, user -> ((NodeCacheUserModel.Builder) ModelBuilders.newBuilder(NodeCacheUser_1.class))
                    .username(user.username)
                    .password(user.password)
                    .level(toAccessLevel(user.level))
                    .note(user.note)
                    .build()
                ))
        );
    }

    /**
     * Only READWRITE and READ are mapped; any other value throws. A new constant in the reduced
     * enum therefore needs a case here.
     */
    private static AccessLevel toAccessLevel(ReducedAccessLevel anonymousLevel) {
        switch (anonymousLevel) {
            case READWRITE:
                return AccessLevel.READWRITE;
            case READ:
                return AccessLevel.READ;
            default:
                throw UnhandledSwitchValueException.of(anonymousLevel);
        }
    }

    /**
     * Every migrated legacy user gets read-write access and an empty note. The result is a mutable
     * ArrayList because toSettings may remove its second entry.
     */
    private static List<PlainCacheUser> readCredentials(LegacyCacheSettings legacy) {
        return Lists.newArrayList(Iterables.transform(nonEmptyCredentials(legacy), credentials ->
            new PlainCacheUser(credentials.getUsername(), credentials.getPassword(), ReducedAccessLevel.READWRITE, "")));
    }

    /**
     * Primary comes before alternate, so index 0 is the primary whenever both survive. Null pairs
     * and those reported as partial or empty are dropped.
     */
    private static Iterable<PasswordCredentials> nonEmptyCredentials(LegacyCacheSettings legacy) {
        return Iterables.filter(Lists.newArrayList(legacy.primary.toPasswordCredentials(), legacy.alternate.toPasswordCredentials()),
            credentials -> credentials != null && !credentials.isPartialOrEmpty());
    }

    /**
     * v2 cache settings, immutable, with the with-methods returning copies. Both sizes must be at
     * least 1. The credentials are required and validated through the ValidationSequence group.
     */
    @KeepProperties
    public static final class CacheSettings {

        @Min(1)
        public final long targetSize;
        @Min(1)
        public final long maxArtifactSize;
        @jakarta.validation.constraints.NotNull
        @Valid
        @ConvertGroup(to = ValidationSequence.class)
        public final PlainCacheCredentials credentials;

        @JsonCreator
        public CacheSettings(long targetSize, long maxArtifactSize, PlainCacheCredentials credentials) {
            this.targetSize = targetSize;
            this.maxArtifactSize = maxArtifactSize;
            this.credentials = credentials;
        }

        /**
         * These defaults differ from the legacy ones: a target of 10000 here against 1024 in
         * LegacyCacheSettings.defaults.
         */
        public static CacheSettings defaults() {
            return new CacheSettings(10_000, 100, PlainCacheCredentials.defaults());
        }

        public CacheSettings withTargetSize(long targetSize) {
            return new CacheSettings(targetSize, maxArtifactSize, credentials);
        }

        public CacheSettings withMaxArtifactSize(long maxArtifactSize) {
            return new CacheSettings(targetSize, maxArtifactSize, credentials);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Demands the exact class, so a subclass instance never equals this one.
            if (o == null || getClass() != o.getClass()) return false;

            CacheSettings other = (CacheSettings) o;

            return targetSize == other.targetSize
                && maxArtifactSize == other.maxArtifactSize
                && credentials.equals(other.credentials);
        }

        @Override
        public int hashCode() {
            // Folds each long into an int by XORing its two halves, then combines the fields with
            // the 31 multiplier. It uses the same three fields as equals.
            int result = (int) (targetSize ^ (targetSize >>> 32));
            result = 31 * result + (int) (maxArtifactSize ^ (maxArtifactSize >>> 32));
            result = 31 * result + credentials.hashCode();
            return result;
        }
    }

    /**
     * v1 cache settings: the two sizes plus a primary and an alternate credential pair, both
     * required.
     */
    @KeepProperties
    public static final class LegacyCacheSettings {
        /**
         * Fields are final, so one instance can fill both slots of the defaults.
         */
        private static final LegacyCredentials defaultCredentials = new LegacyCredentials(PasswordCredentials.empty());
        @Min(1)
        public final long targetSize;
        @Min(1)
        public final long maxArtifactSize;

        @NotNull
        public final LegacyCredentials primary;
        @NotNull
        final LegacyCredentials alternate;

        @JsonCreator
        public LegacyCacheSettings(long targetSize, long maxArtifactSize, LegacyCredentials primary, LegacyCredentials alternate) {
            this.targetSize = targetSize;
            this.maxArtifactSize = maxArtifactSize;
            this.primary = primary;
            this.alternate = alternate;
        }

        public static LegacyCacheSettings defaults() {
            return new LegacyCacheSettings(1_024, 100, defaultCredentials, defaultCredentials);
        }

        @KeepProperties
        public static class LegacyCredentials {
            public final String username;
            public final String password;

            LegacyCredentials(PasswordCredentials passwordCredentials) {
                this.username = passwordCredentials.getUsername();
                this.password = passwordCredentials.getPassword();
            }

            @JsonCreator
            public LegacyCredentials(String username, String password) {
                this.username = username;
                this.password = password;
            }

            /**
             * Rebuilds credentials from the stored strings. Empty or partial values are removed
             * later by nonEmptyCredentials.
             */
            PasswordCredentials toPasswordCredentials() {
                return new PasswordCredentials(username, password);
            }
        }
    }

    @KeepProperties
    static final class LegacyConnectionSettings {
        final URI controllerAddress;
        final URI address;
        final String key;
        final String secret;

        @JsonCreator
        LegacyConnectionSettings(
            URI controllerAddress,
            URI address,
            String key,
            String secret
        ) {
            this.controllerAddress = controllerAddress;
            this.address = address;
            this.key = key;
            this.secret = secret;
        }
    }
}
