/*
 * Converts between the node's in-memory settings and the versioned file model in both directions,
 * covering cache settings, target size, access credentials and node registration. Every method is
 * static, so the @Singleton instance holds no state. Each enum switch handles the listed constants
 * and throws through EnumErrors for anything else, so a new constant on either side needs a new
 * case. Sizes are written to the file model as mebibyte counts and rebuilt as StorageSize with
 * ofMebibytes when read back.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Singleton;
import com.torronix.enterprise.edgenode.AccessLevel;
import com.torronix.enterprise.edgenode.AccessPermission2;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.CacheCredentials;
import com.torronix.enterprise.edgenode.CacheUser;
import com.torronix.enterprise.edgenode.HttpUri;
import com.torronix.enterprise.edgenode.NodeAccessLevel;
import com.torronix.enterprise.edgenode.ReducedAccessLevel;
import com.torronix.enterprise.edgenode.SecretHash;
import com.torronix.enterprise.edgenode.TargetSizeType;
import com.torronix.buildcache.node.config.file.model.model.NodeCacheCredentials_3;
import com.torronix.buildcache.node.config.file.model.model.NodeCacheUser_3;
import com.torronix.buildcache.node.config.file.model.model.NodeRegistration;
import com.torronix.buildcache.node.config.file.model.model.NodeSettings_5;
import com.torronix.buildcache.node.config.file.model.model.Sha256HashedSecretString;
import com.torronix.buildcache.node.config.file.model.model.TargetSize;
import com.torronix.buildcache.node.config.file.model.model.TargetSizeFixed;
import com.torronix.buildcache.node.config.file.model.model.TargetSizeMaxAvailable;
import com.torronix.enterprise.java.storage.StorageSize;

import java.util.Optional;

@Singleton
public final class ConfigurationMapper {

    /**
     * The anonymous level is mapped, then each user is put under its username with a mapped level,
     * its password wrapped in Sha256HashedSecretString and its note as an Optional, where a null
     * note becomes empty.
     */
    public static NodeCacheCredentials_3 toConfig(CacheCredentials credentials) {
        return BuildableValue.build(NodeCacheCredentials_3.class, builder -> {
            builder.setAnonymousLevel(
                toModelAnonymousLevel(credentials.anonymousLevel)
            );
            credentials.users.forEach(user -> {
                builder.putUser(user.username, BuildableValue.build(NodeCacheUser_3.class, storeBuilder -> {
                        storeBuilder
                            .level(toModelAccessLevel(user.level))
                            .password(Sha256HashedSecretString.of(user.password.toSecret()))
                            .note(Optional.ofNullable(user.note));
                    }
                ));
            });
        });
    }

    /**
     * Named users only get read or read-write; READWRITE becomes the file model's READ_WRITE.
     */
    private static AccessLevel toModelAccessLevel(ReducedAccessLevel accessLevel) {
        return switch (accessLevel) {
            case READ -> AccessLevel.READ;
            case READWRITE -> AccessLevel.READ_WRITE;
            default -> throw EnumErrors.unexpected(accessLevel);
        };
    }

    /**
     * Anonymous access can also be NONE, so it uses a separate three-value enum on each side.
     */
    private static AccessPermission2 toModelAnonymousLevel(NodeAccessLevel accessLevel) {
        return switch (accessLevel) {
            case NONE -> AccessPermission2.NONE;
            case READ -> AccessPermission2.READ;
            case READWRITE -> AccessPermission2.READWRITE;
            default -> throw EnumErrors.unexpected(accessLevel);
        };
    }

    /**
     * Mirrors fromModelSettings, but the exclusive volume size is not written because the caller
     * supplies it separately on the way back. For example, the default 1024 MiB buffer is stored
     * as 1024.
     */
    static NodeSettings_5 toModelSettings(CacheNodeSettings nodeSettings) {
        return BuildableValue.build(NodeSettings_5.class, builder -> {
            builder.setTargetSize(toModelTargetSize(nodeSettings.getTargetSize()))
                .setFreeSpaceBufferSize(nodeSettings.getFreeSpaceBufferSize().bytesIn(StorageSize.Unit.MiB))
                .setMaxArtifactSize(nodeSettings.getMaxArtifactSize().bytesIn(StorageSize.Unit.MiB))
                .setMaxEntryAgeInHours(nodeSettings.getMaxEntryAgeInHours())
                .setAccessControl(nodeSettings.getAccessControl());
        });
    }

    /**
     * A FIXED capacity must carry a size, and orElseThrow fails the conversion if it is absent.
     */
    private static TargetSize toModelTargetSize(CacheCapacity targetSize) {
        return switch (targetSize.clear()) {
            case MAX_AVAILABLE -> BuildableValue.defaultInstance(TargetSizeMaxAvailable.class);
            case FIXED -> {
                yield BuildableValue.build(TargetSizeFixed.class, builder -> {
                    builder.setSize(targetSize.build()
                        .orElseThrow()
                        .bytesIn(StorageSize.Unit.MiB));
                });
            }
            default -> throw EnumErrors.unexpected(targetSize.clear());
        };
    }

    /**
     * Inverse of toModelAccessLevel, turning READ_WRITE back into READWRITE.
     */
    private static ReducedAccessLevel toAccessLevel(AccessLevel accessLevel) {
        return switch (accessLevel) {
            case READ -> ReducedAccessLevel.READ;
            case READ_WRITE -> ReducedAccessLevel.READWRITE;
            default -> throw EnumErrors.unexpected(accessLevel);
        };
    }

    /**
     * Inverse of toModelAnonymousLevel.
     */
    private static NodeAccessLevel toAnonymousLevel(AccessPermission2 accessLevel) {
        return switch (accessLevel) {
            case NONE -> NodeAccessLevel.NONE;
            case READ -> NodeAccessLevel.READ;
            case READWRITE -> NodeAccessLevel.READWRITE;
            default -> throw EnumErrors.unexpected(accessLevel);
        };
    }

    public static CacheNodeSettings fromModelSettings(NodeSettings_5 cache, Optional<StorageSize> exclusiveVolumeSize) {
        return Buildable.build(CacheNodeSettings.class, builder -> {
            // When an exclusive volume size is present, the stored target size is ignored and the
            // capacity becomes max-available. For example, a file saying fixed 5000 with a volume
            // size present yields maxAvailable.
            builder.targetSize(exclusiveVolumeSize.isPresent()
                    ? CacheCapacity.maxAvailable()
                    : fromModelTargetSize(cache.getTargetSize())
                )
                .exclusiveVolumeSize(exclusiveVolumeSize)
                .freeSpaceBufferSize(StorageSize.ofMebibytes(cache.getFreeSpaceBufferSize()))
                .maxArtifactSize(StorageSize.ofMebibytes(cache.getMaxArtifactSize()))
                .maxEntryAgeInHours(cache.getMaxEntryAgeInHours())
                .accessControl(cache.getAccessControl());
        });
    }

    private static CacheCapacity fromModelTargetSize(TargetSize targetSize) {
        // Dispatches on the concrete target-size subtype through the visitor, so a fixed size of
        // 2048 becomes a 2048 MiB capacity.
        return TargetSizeType.resolve(targetSize, new TargetSizeType.Visitor<>() {

            @Override
            public CacheCapacity visitFixed(TargetSizeFixed targetSize) {
                return CacheCapacity.size(StorageSize.ofMebibytes(targetSize.getSize()));
            }

            @Override
            public CacheCapacity visitMaxAvailable(TargetSizeMaxAvailable targetSize) {
                return CacheCapacity.maxAvailable();
            }

        });
    }

    public static CacheCredentials toUiModel(NodeCacheCredentials_3 credentials) {
        // Anonymous read-write with no users matches the default credentials, so
        // CacheCredentials.defaults() is returned instead of a newly built value.
        if (credentials.getAnonymousLevel() == AccessPermission2.READWRITE && credentials
            .getUsers()
            .isEmpty()) {
            return CacheCredentials.defaults();
        }
        // Otherwise each stored user becomes a CacheUser with its stored secret as a SecretHash,
        // its mapped level and its note, or null when there is none.
        return new CacheCredentials(
            toAnonymousLevel(credentials.getAnonymousLevel()),
            credentials.getUsers().entrySet().stream()
                .map(entry -> new CacheUser(entry.getKey(), SecretHash.fromSecret(entry.getValue().getPassword().secret), toAccessLevel(entry.getValue().getLevel()), entry.getValue().getNote().orElse(null)))
                .toList()
        );
    }

    /**
     * Returns null rather than an empty Optional when no registration is stored.
     */
    @Nullable
    static NodeConfig fromModelRegistrationOptional(Optional<NodeRegistration> registration) {
        return registration.map(ConfigurationMapper::fromModelRegistration)
            .orElse(null);
    }

    /**
     * The server address becomes the controller URI and the node address the node's own URI; the
     * key and the secret are carried over.
     */
    static NodeConfig fromModelRegistration(NodeRegistration registration) {
        return BuildCacheNodeRegistration.builder()
            .setController(HttpUri.of(registration.getServerAddress()))
            .setSelf(HttpUri.of(registration.getNodeAddress()))
            .setKey(CacheNodeType.of(registration.getKey()))
            .setSecret(registration.getSecret())
            .build();
    }

    /**
     * Each value is turned into its string form, with asString or value, before it is stored in
     * the file model.
     */
    static NodeRegistration toModelRegistration(NodeConfig registration) {
        return BuildableValue.build(NodeRegistration.class, builder -> builder
            .setServerAddress(registration.getRootConfig()
                .asString())
            .setNodeAddress(registration.getSecondaryConfig()
                .asString())
            .setKey(registration.getSettings()
                .value())
            .setSecret(registration.getNodeName()));
    }

}
