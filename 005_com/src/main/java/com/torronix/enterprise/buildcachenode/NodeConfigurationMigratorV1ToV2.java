/*
 * Converts a version 1 node configuration into version 2. One top-level builder is filled part by
 * part: cache settings with credentials and users, then optional registration, then optional UI
 * access. The helpers only fill sub-builders handed out by that builder, and the final build()
 * assembles the model. Plaintext passwords from version 1, for cache users and the UI login alike,
 * become SHA-256 hashed values with hash and salt stored as hex digests.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.buildcache.node.config.file.model.model.CryptographicHashedValue;
import com.torronix.buildcache.node.config.file.model.model.HexDigest;
import com.torronix.buildcache.node.config.file.model.model.ImmutableCryptographicHashedValue;
import com.torronix.buildcache.node.config.file.model.model.ImmutableNodeCacheCredentialsList;
import com.torronix.buildcache.node.config.file.model.model.ImmutableNodeCacheUser2;
import com.torronix.buildcache.node.config.file.model.model.ImmutableNodeConfigurationFileModel2;
import com.torronix.buildcache.node.config.file.model.model.ImmutableNodeSettings2;
import com.torronix.buildcache.node.config.file.model.model.ImmutableUiSettings2;
import com.torronix.buildcache.node.config.file.model.model.NodeCacheCredentials_1;
import com.torronix.buildcache.node.config.file.model.model.NodeCacheUser_1;
import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationFileModel_1;
import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationFileModel_2;
import com.torronix.buildcache.node.config.file.model.model.NodeRegistration;
import com.torronix.buildcache.node.config.file.model.model.NodeSettings_1;
import com.torronix.buildcache.node.config.file.model.model.UiSettings_1;
import com.torronix.buildcache.rpc.shared.HashedSecret;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class NodeConfigurationMigratorV1ToV2 {
    /**
     * Any exception from hashing or from build() propagates to the caller, so no partially
     * migrated model is returned.
     */
    public static NodeConfigurationFileModel_2 migrateV1ToV2(NodeConfigurationFileModel_1 oldModel) {
        ImmutableNodeConfigurationFileModel2.Builder builder = Buildable.builderFor(NodeConfigurationFileModel_2.class);
        migrateSettings(oldModel.getCache(), builder.cacheBuilder());
        migrateRegistration(oldModel.getRegistration(), builder);
        migrateUiAccess(oldModel.getUiAccess(), builder);
        return builder.build();
    }

    private static void migrateSettings(NodeSettings_1 cache, ImmutableNodeSettings2.Builder builder) {
        builder
            .setTargetSize(cache.getTargetSize())
            .setMaxArtifactSize(cache.getMaxArtifactSize());
        // Credentials are written into the credentials builder nested under the cache settings, so
        // they end up inside the cache section of the new model.
        migrateCredentials(cache.getCredentials(), builder.credentialsBuilder());
    }

    private static void migrateCredentials(NodeCacheCredentials_1 credentials, ImmutableNodeCacheCredentialsList.Builder builder) {
        builder.setAnonymousLevel(credentials.getAnonymousLevel());
        migrateUsers(credentials.getUsers(), builder);
    }

    private static void migrateUsers(List<NodeCacheUser_1> users, ImmutableNodeCacheCredentialsList.Builder builder) {
        // Users keep their list order and each gets its own builder. Duplicate usernames are not
        // merged here; each entry is carried over separately. An empty list adds no users.
        builder.addAllUserBuilders(
            users.stream()
                .map(user -> {
                    ImmutableNodeCacheUser2.Builder userBuilder = ImmutableNodeCacheUser2.builder();
                    // Username, note and level are copied unchanged. The password builder returned
                    // last is nested in userBuilder, so filling it completes this user's password
                    // before userBuilder is returned.
                    migratePassword(user.getPassword(), userBuilder
                        .username(user.getUsername())
                        .note(user.getNote())
                        .level(user.getLevel())
                        .passwordBuilder());
                    return userBuilder;
                }).collect(Collectors.toList())
        );
    }

    private static void migratePassword(String password, ImmutableCryptographicHashedValue.Builder builder) {
        // The plaintext itself never reaches the new model; only the derived hash and salt do,
        // parsed as hex. The sha256 algorithm tag is recorded so that the next migration can
        // rebuild a salted hash from these bytes.
        HashedSecret hashedSecret = HashedSecret.ofSecret(password);
        builder
            .setAlgorithm(CryptographicHashedValue.Algorithm.sha256)
            .setHash(HexDigest.fromString(hashedSecret.hash))
            .setSalt(HexDigest.fromString(hashedSecret.salt));
    }

    private static void migrateRegistration(Optional<NodeRegistration> registration, ImmutableNodeConfigurationFileModel2.Builder builder) {
        // A present registration is copied field by field through from(). An absent one is set to
        // an explicit empty value.
        registration.ifPresentOrElse(builder.registrationBuilder()::from, () -> builder.registration(Optional.empty()));
    }

    private static void migrateUiAccess(Optional<UiSettings_1> uiSettings, ImmutableNodeConfigurationFileModel2.Builder builder) {
        // When UI settings exist, the username is kept and the password is hashed. Otherwise UI
        // access is explicitly set to empty.
        uiSettings.ifPresentOrElse(settings -> migrateUiSettings(settings, builder.uiAccessBuilder()), () -> builder.uiAccess(Optional.empty()));
    }

    private static void migrateUiSettings(UiSettings_1 uiSettings, ImmutableUiSettings2.Builder builder) {
        // Uses the same password hashing as cache users, so both kinds of password are stored in
        // one form.
        migratePassword(uiSettings.getPassword(), builder.setUsername(uiSettings.getUsername()).passwordBuilder());
    }
}
