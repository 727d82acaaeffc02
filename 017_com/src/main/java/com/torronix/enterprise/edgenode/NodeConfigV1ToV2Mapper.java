/*
 * Upgrades a V1 node config file model to V2 by filling one builder section by section: cache
 * sizes and credentials, then registration, then UI access. Plaintext passwords from V1, for both
 * cache users and the UI login, are turned into salted hashes through SecretHash and stored as hex
 * digests tagged sha256. Optional sections missing in V1 are set explicitly empty in V2.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.buildcache.node.config.file.model.model.CryptographicHashedValue;
import com.torronix.buildcache.node.config.file.model.model.NodeCacheCredentials_1;
import com.torronix.buildcache.node.config.file.model.model.NodeCacheUser_1;
import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationFileModel_1;
import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationFileModel_2;
import com.torronix.buildcache.node.config.file.model.model.NodeRegistration;
import com.torronix.buildcache.node.config.file.model.model.NodeSettings_1;
import com.torronix.buildcache.node.config.file.model.model.UiSettings_1;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Converts the node's config file format from V1 to V2.
 */
public class NodeConfigV1ToV2Mapper {

    /**
     * Converts the node's config to the V2 format.
     *
     * @param config node config to convert
     */
    public static NodeConfigurationFileModel_2 convert(NodeConfigurationFileModel_1 config) {
        // The helpers return nothing and write into this builder or sub-builders taken from it, so
        // the converted config exists only once build() runs below.
        final ImmutableNodeConfigurationV2.Builder builder = BuildableValue.newBuilder(NodeConfigurationFileModel_2.class);

        applyCacheSettings(config.getCache(), builder.getCacheBuilder());
        applyRegistration(config.getRegistration(), builder);
        applyUiAccess(config.getUiAccess(), builder);

        return builder.build();
    }

    private static void applyCacheSettings(NodeSettings_1 cacheConfig, ImmutableNodeSettings2.ImmutableNodeSettings2Builder builder) {
        builder.setTargetSize(cacheConfig.getTargetSize())
                .setMaxArtifactSize(cacheConfig.getMaxArtifactSize());

        // Credentials go into the credentials sub-builder of the cache section, not the top-level
        // builder.
        applyCredentials(cacheConfig.getCredentials(), builder.getCredentialsBuilder());
    }

    private static void applyCredentials(NodeCacheCredentials_1 credentials, ImmutableNodeCacheCredentials2.ImmutableNodeCacheCredentials2Builder builder) {
        builder.setAnonymousLevel(credentials.getAnonymousLevel());
        applyUsers(credentials.getUsers(), builder);
    }

    private static void applyUsers(List<NodeCacheUser_1> users, ImmutableNodeCacheCredentials2.ImmutableNodeCacheCredentials2Builder builder) {
        // Each V1 user becomes a hashed-password user builder, and the list of builders, not built
        // users, is handed over in the V1 list order.
        builder.addAllUserBuilders(
            users.stream()
                .map(user -> {
                    final HashedPasswordCacheUser.Builder userBuilder = HashedPasswordCacheUser.builder();

                    // The chain sets username, note and level and then returns the password
                    // sub-builder, which applyPassword fills with the hashed form of the
                    // plaintext.
                    applyPassword(
                        user.getPassword(),
                        userBuilder
                            .username(user.getUsername())
                            .note(user.getNote())
                            .level(user.getLevel())
                            .getPasswordBuilder()
                    );

                    return userBuilder;
                })
                .collect(Collectors.toList())
        );
    }

    private static void applyPassword(String password, HashedSecret.HashedSecretBuilder builder) {
        // SecretHash derives a hash and salt from the plaintext; the algorithm tag written next is
        // the constant sha256, and both strings are parsed as hex digests.
        final SecretHash secretHash = SecretHash.fromPassword(password);

        builder
            .setAlgorithm(CryptographicHashedValue.Algorithm.sha256)
            .setHash(HexDigest.fromString(secretHash.hash))
            .setSalt(HexDigest.fromString(secretHash.salt));
    }

    private static void applyRegistration(Optional<NodeRegistration> registration, ImmutableNodeConfigurationV2.Builder builder) {
        // A present V1 registration is copied field for field through from(); an absent one leaves
        // V2 registration explicitly empty.
        registration.ifPresentOrElse(
            builder.getRegistrationBuilder()::from,
            () -> builder.setRegistration(Optional.empty())
        );
    }

    private static void applyUiAccess(Optional<UiSettings_1> uiAccess, ImmutableNodeConfigurationV2.Builder builder) {
        uiAccess.ifPresentOrElse(
            uiSettings -> applyUiSettings(uiSettings, builder.getUiAccessBuilder()),
            () -> builder.setUiAccess(Optional.empty())
        );
    }

    /**
     * Only username and password carry over to the V2 UI settings, and the password takes the same
     * salted-hash path as cache users.
     */
    private static void applyUiSettings(UiSettings_1 uiSettings, ImmutableUiSettings.UiSettingsBuilder uiAccessBuilder) {
        applyPassword(
            uiSettings.getPassword(),
            uiAccessBuilder
                .username(uiSettings.getUsername())
                .passwordBuilder()
        );
    }

}
