/*
 * Converts in both directions between the in-memory node configuration and the versioned file
 * model types: settings, target size, credentials with user access levels, and registration.
 * Results are built with BuildableValue or Buildable builders. Each enum converter is a switch
 * whose default branch throws UnhandledSwitchValueException, so a constant with no case fails at
 * runtime when it is converted.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Singleton;
import com.torronix.buildcache.node.config.file.model.model.NodeCacheCredentials_3;
import com.torronix.buildcache.node.config.file.model.model.NodeCacheUser_3;
import com.torronix.buildcache.node.config.file.model.model.NodeRegistration;
import com.torronix.buildcache.node.config.file.model.model.NodeSettings_5;
import com.torronix.buildcache.node.config.file.model.model.Sha256HashedSecretString;
import com.torronix.buildcache.node.config.file.model.model.TargetSize;
import com.torronix.buildcache.node.config.file.model.model.TargetSizeFixed;
import com.torronix.buildcache.node.config.file.model.model.TargetSizeMaxAvailable;
import com.torronix.enterprise.buildcachenode.BuildCacheNodeRegistration;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.CacheNodeType;
import com.torronix.enterprise.buildcachenode.NodeConfig;
import com.torronix.enterprise.java.storage.StorageSize;

import java.util.Optional;

@Singleton
public final class NodeConfigMapper {

    /**
     * Builds the file credentials model. The anonymous level is mapped, and each user is stored
     * under its username with its mapped level, a Sha256HashedSecretString of the password from
     * toSecret(), and a note that is empty when the user's note is null.
     */
    public static NodeCacheCredentials_3 toNodeCacheCredentials(CacheCredentials credentials) {
        return BuildableValue.build(
            NodeCacheCredentials_3.class,
            builder -> {
                builder.setAnonymousLevel(toApiAnonymousAccessLevel(credentials.anonymousLevel));
                credentials.users.forEach(
                    cacheUser -> builder.putUser(
                        cacheUser.username,
                        BuildableValue.build(
                            NodeCacheUser_3.class,
                            userBuilder -> userBuilder
                                .level(toApiAccessLevel(cacheUser.level))
                                .password(Sha256HashedSecretString.of(cacheUser.password.toSecret()))
                                .note(Optional.ofNullable(cacheUser.note))
                        )
                    )
                );
            }
        );
    }

    /**
     * READ stays READ and READWRITE becomes READ_WRITE. Switching on a null level throws
     * NullPointerException before any case is reached.
     */
    private static AccessLevel toApiAccessLevel(ReducedAccessLevel accessLevel) {
        AccessLevel result;
        switch (accessLevel) {
            case READ: {
                result = AccessLevel.READ;
                break;
            }
            case READWRITE: {
                result = AccessLevel.READ_WRITE;
                break;
            }
            default: {
                throw UnhandledSwitchValueException.of(accessLevel);
            }
        }
        return result;
    }

    /**
     * Maps NONE, READ and READWRITE to the AccessPermission2 constants of the same name.
     */
    private static AccessPermission2 toApiAnonymousAccessLevel(NodeAccessLevel accessLevel) {
        AccessPermission2 result;
        switch (accessLevel) {
            case NONE: {
                result = AccessPermission2.NONE;
                break;
            }
            case READ: {
                result = AccessPermission2.READ;
                break;
            }
            case READWRITE: {
                result = AccessPermission2.READWRITE;
                break;
            }
            default: {
                throw UnhandledSwitchValueException.of(accessLevel);
            }
        }
        return result;
    }

    /**
     * Writes settings into the file model, with sizes in MiB units via bytesIn to match
     * fromNodeSettingsModel, which reads them back with ofMebibytes. exclusiveVolumeSize is not
     * written.
     */
    static NodeSettings_5 toNodeSettingsModel(NodeSettings nodeSettings) {
        return BuildableValue.build(
            NodeSettings_5.class,
            builder -> builder
                .setTargetSize(toTargetSizeModel(nodeSettings.defaultTargetSize()))
                .setFreeSpaceBufferSize(nodeSettings.freeSpaceBufferSize().bytesIn(StorageSize.Unit.MiB))
                .setMaxArtifactSize(nodeSettings.maxArtifactSize().bytesIn(StorageSize.Unit.MiB))
                .setMaxEntryAgeInHours(nodeSettings.maxEntryAgeInHours())
                .setAccessControl(nodeSettings.defaultCredentials())
        );
    }

    /**
     * MAX_AVAILABLE becomes the default TargetSizeMaxAvailable and FIXED becomes TargetSizeFixed
     * holding the size in MiB. A FIXED target whose size() is empty throws NoSuchElementException
     * from orElseThrow.
     */
    private static TargetSize toTargetSizeModel(TargetCacheSize targetSize) {
        TargetSize size;
        switch (targetSize.type()) {
            case MAX_AVAILABLE: {
                size = BuildableValue.defaultInstance(TargetSizeMaxAvailable.class);
                break;
            }
            case FIXED: {
                size = BuildableValue.build(
                    TargetSizeFixed.class,
                    builder -> builder.setSize(targetSize.size().orElseThrow().bytesIn(StorageSize.Unit.MiB))
                );
                break;
            }
            default: {
                throw UnhandledSwitchValueException.of(targetSize.type());
            }
        }
        return size;
    }

    /**
     * Reverse of toApiAccessLevel: READ_WRITE maps back to READWRITE, and READ to READ.
     */
    private static ReducedAccessLevel toNodeAccessLevel(AccessLevel accessLevel) {
        ReducedAccessLevel result;
        switch (accessLevel) {
            case READ: {
                result = ReducedAccessLevel.READ;
                break;
            }
            case READ_WRITE: {
                result = ReducedAccessLevel.READWRITE;
                break;
            }
            default: {
                throw UnhandledSwitchValueException.of(accessLevel);
            }
        }
        return result;
    }

    /**
     * Reverse of toApiAnonymousAccessLevel, mapping each AccessPermission2 constant to the
     * NodeAccessLevel of the same name.
     */
    private static NodeAccessLevel toNodeAnonymousAccessLevel(AccessPermission2 accessLevel) {
        NodeAccessLevel result;
        switch (accessLevel) {
            case NONE: {
                result = NodeAccessLevel.NONE;
                break;
            }
            case READ: {
                result = NodeAccessLevel.READ;
                break;
            }
            case READWRITE: {
                result = NodeAccessLevel.READWRITE;
                break;
            }
            default: {
                throw UnhandledSwitchValueException.of(accessLevel);
            }
        }
        return result;
    }

    /**
     * A present exclusive volume size forces a max-available target and ignores the file's target.
     * For example, a file with a fixed 5000 target plus a present volume size yields
     * TargetCacheSize.maxAvailable(). Size fields are read as mebibyte counts, so a stored free
     * space buffer of 1024 becomes StorageSize.ofMebibytes(1024).
     */
    public static NodeSettings fromNodeSettingsModel(NodeSettings_5 cache, Optional<StorageSize> exclusiveVolumeSize) {
        return BuildableValue.build(
            NodeSettings.class,
            builder -> builder
                .defaultTargetSize(exclusiveVolumeSize.isPresent() ? TargetCacheSize.maxAvailable() : toTargetSizeSpec(cache.getTargetSize()))
                .exclusiveVolumeSize(exclusiveVolumeSize)
                .freeSpaceBufferSize(StorageSize.ofMebibytes(cache.getFreeSpaceBufferSize()))
                .maxArtifactSize(StorageSize.ofMebibytes(cache.getMaxArtifactSize()))
                .maxEntryAgeInHours(cache.getMaxEntryAgeInHours())
                .defaultCredentials(cache.getAccessControl())
        );
    }

    /**
     * Dispatches on the concrete TargetSize subtype through TargetSizeType.resolve: a fixed size
     * in mebibytes becomes TargetCacheSize.fixed, and max-available becomes
     * TargetCacheSize.maxAvailable().
     */
    private static TargetCacheSize toTargetSizeSpec(TargetSize targetSize) {
        return TargetSizeType.resolve(targetSize, new TargetSizeType.Visitor<TargetCacheSize>() {
            @Override
            public TargetCacheSize visitFixed(TargetSizeFixed targetSize) {
                return TargetCacheSize.fixed(StorageSize.ofMebibytes(targetSize.getSize()));
            }

            @Override
            public TargetCacheSize visitMaxAvailable(TargetSizeMaxAvailable targetSize) {
                return TargetCacheSize.maxAvailable();
            }
        });
    }


    /**
     * Converts file credentials back. An absent note becomes null, and each password becomes a
     * SecretHash of its stored secret.
     */
    public static CacheCredentials toCredentials(NodeCacheCredentials_3 credentials) {
        // Anonymous READWRITE with no users counts as the default and returns
        // CacheCredentials.defaults() instead of a new instance.
        if (credentials.getAnonymousLevel() == AccessPermission2.READWRITE && credentials.getUsers().isEmpty()) {
            // skip default values
            return CacheCredentials.defaults();
        } else {
            return new CacheCredentials(
                toNodeAnonymousAccessLevel(credentials.getAnonymousLevel()),
                CollectionUtils.buildImmutableList(
                    builder -> credentials.getUsers().forEach((username, user) -> builder.add(new CacheUser(
                        username,
                        SecretHash.fromSecret(user.getPassword().secret),
                        toNodeAccessLevel(user.getLevel()),
                        user.getNote().orElse(null))
                    ))
                )
            );
        }
    }

    /**
     * Returns null for an empty registration, otherwise the toRegistration result.
     */
    @Nullable
    static NodeConfig toOptionalRegistration(Optional<NodeRegistration> registration) {
        return registration
            .map(NodeConfigMapper::toRegistration)
            .orElse(null);
    }

    /**
     * Casts the NodeConfig builder to BuildCacheNodeRegistration.Builder. The server address
     * becomes the controller URI and the node address becomes the self URI; the key goes through
     * CacheNodeType.of, and the secret is copied as is.
     */
    static NodeConfig toRegistration(NodeRegistration registration) {
        return ((BuildCacheNodeRegistration.Builder) Buildable.newBuilder(NodeConfig.class))
            .setController(HttpUri.of(registration.getServerAddress()))
            .setSelf(HttpUri.of(registration.getNodeAddress()))
            .setKey(CacheNodeType.of(registration.getKey()))
            .setSecret(registration.getSecret())
            .build();
    }

    /**
     * Fills the file registration from the root config string as server address, the secondary
     * config string as node address, the settings value as key, and the node name as secret.
     */
    static NodeRegistration toNodeRegistration(NodeConfig registration) {
        return BuildableValue.newBuilder(NodeRegistration.class)
            .setServerAddress(registration.getRootConfig().asString())
            .setNodeAddress(registration.getSecondaryConfig().asString())
            .setKey(registration.getSettings().value())
            .setSecret(registration.getNodeName())
            .build();
    }

}
