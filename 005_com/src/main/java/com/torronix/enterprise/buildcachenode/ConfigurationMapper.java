package com.torronix.enterprise.buildcachenode;

import com.google.inject.Singleton;
import com.torronix.buildcache.node.config.file.model.model.AccessMode;
import com.torronix.buildcache.node.config.file.model.model.AnonymousAccessLevel;
import com.torronix.buildcache.node.config.file.model.model.ImmutableNodeRegistration;
import com.torronix.buildcache.node.config.file.model.model.NodeCacheCredentials_3;
import com.torronix.buildcache.node.config.file.model.model.NodeCacheUser_3;
import com.torronix.buildcache.node.config.file.model.model.NodeRegistration;
import com.torronix.buildcache.node.config.file.model.model.NodeSettings_5;
import com.torronix.buildcache.node.config.file.model.model.Sha256HashedSecretString;
import com.torronix.buildcache.node.config.file.model.model.TargetSize;
import com.torronix.buildcache.node.config.file.model.model.TargetSizeFixed;
import com.torronix.buildcache.node.config.file.model.model.TargetSizeMaxAvailable;
import com.torronix.buildcache.rpc.shared.HashedSecret;
import com.torronix.enterprise.java.storage.StorageSize;

import java.util.Optional;

@Singleton
public final class ConfigurationMapper {

    /**
     * Each user becomes an entry keyed by username, so duplicate usernames collapse into one
     * entry.
     */
    public static NodeCacheCredentials_3 toModelCredentials(NodeCacheCredentials credentials) {
        return Buildable.build(NodeCacheCredentials_3.class, builder -> {
            builder.anonymousLevel(
                toModelAnonymousLevel(credentials.anonymousLevel)
            );
            credentials.users.forEach(user -> {
                builder.putUser(user.username, Buildable.build(NodeCacheUser_3.class, storeBuilder -> {
                        storeBuilder
                            .level(toModelAccessLevel(user.level))
                            .password(Sha256HashedSecretString.of(user.password.value()))
                            .note(Optional.ofNullable(user.note));
                    }
                ));
            });
        });
    }

    private static AccessMode toModelAccessLevel(UserAccessLevel accessLevel) {
        return switch (accessLevel) {
            case READ -> AccessMode.READ;
            case READWRITE -> AccessMode.READWRITE;
            default -> throw EnumErrors.unknownValue(accessLevel);
        };
    }

    private static AnonymousAccessLevel toModelAnonymousLevel(CacheAccessLevel accessLevel) {
        return switch (accessLevel) {
            case NONE -> AnonymousAccessLevel.NONE;
            case READ -> AnonymousAccessLevel.READ;
            case READWRITE -> AnonymousAccessLevel.READWRITE;
            default -> throw EnumErrors.unknownValue(accessLevel);
        };
    }

    /**
     * Sizes are stored in MiB, so precision below one MiB is lost in the conversion.
     */
    static NodeSettings_5 toModelSettings(CacheNodeSettings nodeSettings) {
        return Buildable.build(NodeSettings_5.class, builder -> {
            builder.targetSize(toModelTargetSize(nodeSettings.getTargetSize()))
                .freeSpaceBufferSize(nodeSettings.getFreeSpaceBufferSize().toUnit(StorageSize.Unit.MiB))
                .maxArtifactSize(nodeSettings.getMaxArtifactSize().toUnit(StorageSize.Unit.MiB))
                .maxEntryAgeInHours(nodeSettings.getMaxEntryAgeInHours())
                .accessControl(nodeSettings.getAccessControl());
        });
    }

    /**
     * A FIXED capacity must carry a size; otherwise orElseThrow fails.
     */
    private static TargetSize toModelTargetSize(CacheCapacity targetSize) {
        return switch (targetSize.getKind()) {
            case MAX_AVAILABLE -> Buildable.defaultInstance(TargetSizeMaxAvailable.class);
            case FIXED -> {
                yield Buildable.build(TargetSizeFixed.class, builder -> {
                    builder.size(targetSize.getFixedSize()
                        .orElseThrow()
                        .toUnit(StorageSize.Unit.MiB));
                });
            }
            default -> throw EnumErrors.unknownValue(targetSize.getKind());
        };
    }

    private static UserAccessLevel toAccessLevel(AccessMode accessLevel) {
        return switch (accessLevel) {
            case READ -> UserAccessLevel.READ;
            case READWRITE -> UserAccessLevel.READWRITE;
            default -> throw EnumErrors.unknownValue(accessLevel);
        };
    }

    private static CacheAccessLevel toAnonymousLevel(AnonymousAccessLevel accessLevel) {
        return switch (accessLevel) {
            case NONE -> CacheAccessLevel.NONE;
            case READ -> CacheAccessLevel.READ;
            case READWRITE -> CacheAccessLevel.READWRITE;
            default -> throw EnumErrors.unknownValue(accessLevel);
        };
    }

    /**
     * A present exclusive volume size overrides the file's target size with max available.
     */
    public static CacheNodeSettings fromModelSettings(NodeSettings_5 cache, Optional<StorageSize> exclusiveVolumeSize) {
        return Buildable.build(CacheNodeSettings.class, builder -> {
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
        return TargetSizes.accept(targetSize, new TargetSizes.TargetSizeVisitor<>() {

            @Override
            public CacheCapacity toCapacityFixed(TargetSizeFixed targetSize) {
                return CacheCapacity.size(StorageSize.ofMebibytes(targetSize.getSize()));
            }

            @Override
            public CacheCapacity toCapacityMaxAvailable(TargetSizeMaxAvailable targetSize) {
                return CacheCapacity.maxAvailable();
            }

        });
    }

    /**
     * Read-write anonymous access with no users is treated as the default credentials.
     */
    public static NodeCacheCredentials fromModelCredentials(NodeCacheCredentials_3 credentials) {
        if (credentials.getAnonymousLevel() == AnonymousAccessLevel.READWRITE && credentials
            .getUsers()
            .isEmpty()) {
            return NodeCacheCredentials.defaultCredentials();
        }
        return new NodeCacheCredentials(
            toAnonymousLevel(credentials.getAnonymousLevel()),
            CollectionBuilders.buildList(builder -> {
                credentials.getUsers()
                    .forEach((username, user) -> builder.add(
                        new MaskedCacheUser(username, HashedSecret.ofSecret(user.getPassword().secret), toAccessLevel(user.getLevel()), user.getNote().orElse(null))));
            })
        );
    }

    @Nullable
    static NodeConfig fromModelRegistrationOptional(Optional<NodeRegistration> registration) {
        return registration.map(ConfigurationMapper::fromModelRegistration)
            .orElse(null);
    }

    /**
     * Converts field by field from the file registration model into a node config.
     */
    static NodeConfig fromModelRegistration(NodeRegistration registration) {
        return ((ImmutableNodeConfig.Builder) Buildable.builder(NodeConfig.class))
            .serverAddress(ServiceAddress.of(registration.getServerAddress()))
            .nodeAddress(ServiceAddress.of(registration.getNodeAddress()))
            .key(CacheNodeType.of(registration.getKey()))
            .secret(registration.getSecret())
            .build();
    }

    /**
     * The secret field is filled from getNodeName, and the addresses and key come from differently
     * named getters.
     */
    static NodeRegistration toModelRegistration(NodeConfig registration) {
        return ((ImmutableNodeRegistration.NodeRegistrationBuilder) Buildable.builder(NodeRegistration.class))
            .serverAddress(registration.getRootConfig()
                .asString())
            .nodeAddress(registration.getSecondaryConfig()
                .asString())
            .key(registration.getSettings()
                .value())
            .secret(registration.getNodeName())
            .build();
    }

}
