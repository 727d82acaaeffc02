/*
 * Upgrades a V2 node config to V3 in the same section order as the earlier mapper. Credentials
 * move under an access-control section, and the anonymous level changes enum type and gets a
 * default derived from whether any users exist. Users are keyed by username in a map. Stored hex
 * salt and hash pairs are repacked as SHA-256 salted hashes without rehashing. UI access turns
 * from an optional section into an explicit disabled or secure mode.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.buildcachenode.SaltedHash;
import com.torronix.buildcache.node.config.file.model.model.CryptographicHashedValue;
import com.torronix.buildcache.node.config.file.model.model.NodeCacheCredentials_2;
import com.torronix.buildcache.node.config.file.model.model.NodeCacheUser_2;
import com.torronix.buildcache.node.config.file.model.model.NodeCacheUser_3;
import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationFileModel_2;
import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationFileModel_3;
import com.torronix.buildcache.node.config.file.model.model.NodeRegistration;
import com.torronix.buildcache.node.config.file.model.model.NodeSettings_2;
import com.torronix.buildcache.node.config.file.model.model.Sha256HashedSecretString;
import com.torronix.buildcache.node.config.file.model.model.UiSettings_2;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Converts the node's config file format from V2 to V3.
 */
public class NodeConfigV2ToV3Mapper {

    /**
     * Converts the node's config to the V3 format.
     *
     * @param config node config to convert
     */
    public static NodeConfigurationFileModel_3 convert(NodeConfigurationFileModel_2 config) {
        final ImmutableNodeConfigurationFileModel.Builder builder = BuildableValue.newBuilder(NodeConfigurationFileModel_3.class);

        applyCacheSettings(config.getCache(), builder.getCacheBuilder());
        applyRegistration(config.getRegistration(), builder);
        applyUiAccess(config.getUiAccess(), builder);

        return builder.build();
    }

    /**
     * Target and max artifact sizes are set first; the chain then yields the access-control
     * sub-builder that applyCredentials fills.
     */
    private static void applyCacheSettings(NodeSettings_2 cache, NodeSettings2.Builder builder) {
        applyCredentials(
            cache.getCredentials(),
            builder.setTargetSize(cache.getTargetSize())
                .setMaxArtifactSize(cache.getMaxArtifactSize())
                .getAccessControlBuilder()
        );
    }

    private static void applyRegistration(Optional<NodeRegistration> registration, ImmutableNodeConfigurationFileModel.Builder builder) {
        registration.ifPresentOrElse(
            builder.getRegistrationBuilder()::from,
            () -> builder.setRegistration(Optional.empty())
        );
    }

    private static void applyCredentials(NodeCacheCredentials_2 credentials, ImmutableNodeCacheCredentials3.ImmutableNodeCacheCredentials3Builder builder) {
        // Explicit V2 levels map READ to READ and READ_WRITE to READWRITE; any other value throws
        // UnhandledSwitchValueException, so a new V2 level needs a case here.
        final AccessPermission2 anonymousLevel = credentials.getAnonymousLevel()
            .map(level -> {
                switch (level) {
                    case READ:
                        return AccessPermission2.READ;
                    case READ_WRITE:
                        return AccessPermission2.READWRITE;
                    default:
                        throw UnhandledSwitchValueException.of(level);
                }
            })
            .orElseGet(() -> {
                // no explicit anonymous level: read-write only when no users are configured
                if (credentials.getUsers().isEmpty()) {
                    // Example: V2 with no anonymous level and zero users becomes READWRITE, while
                    // the same config with two users becomes NONE.
                    return AccessPermission2.READWRITE;
                } else {
                    return AccessPermission2.NONE;
                }
            });

        builder.setAnonymousLevel(anonymousLevel);
        applyUsers(credentials.getUsers(), builder);
    }

    private static void applyUsers(List<NodeCacheUser_2> users, ImmutableNodeCacheCredentials3.ImmutableNodeCacheCredentials3Builder builder) {
        // A LinkedHashMap keeps the users in the V2 list order.
        final Map<String, NodeCacheUser_3> newUsers = new LinkedHashMap<>();

        users.forEach(user -> {
            // computeIfAbsent keeps only the first user per username, so if V2 lists "ci" twice,
            // only the first entry's level, note and password reach V3.
            newUsers.computeIfAbsent(
                user.getUsername(),
                username -> BuildableValue.build(
                    NodeCacheUser_3.class,
                    userBuilder -> userBuilder
                        .level(user.getLevel())
                        .note(user.getNote())
                        .password(
                            Sha256HashedSecretString.of(
                                hashPassword(user.getPassword())
                            )
                        )
                )
            );
        });

        builder.setUsers(newUsers);
    }

    /**
     * The existing salt and hash are decoded from hex into bytes and wrapped as they are, so no
     * password is hashed again and existing logins keep matching.
     */
    private static SaltedHash<SaltedHash.Algorithm.Sha256> hashPassword(CryptographicHashedValue password) {
        return SaltedHash.Algorithm.Sha256.INSTANCE.of(
            password.getSalt().toBytes(),
            password.getHash().toBytes()
        );
    }

    private static void applyUiAccess(Optional<UiSettings_2> uiAccess, ImmutableNodeConfigurationFileModel.Builder builder) {
        // A missing V2 UI section becomes an explicitly disabled UI; a present one becomes secure
        // mode with the same username and the repacked password hash.
        if (uiAccess.isEmpty()) {
            builder.getUiAccessBuilder().toDisabled();
        } else {
            UiSettings_2 settings = uiAccess.get();

            builder.getUiAccessBuilder().toSecure()
                .setUsername(settings.getUsername())
                .setPassword(
                    Sha256HashedSecretString.of(
                        hashPassword(settings.getPassword())
                    )
                );
        }
    }

}
