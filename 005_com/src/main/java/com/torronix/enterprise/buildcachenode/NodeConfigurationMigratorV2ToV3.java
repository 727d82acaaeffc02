/*
 * Converts a version 2 configuration into version 3. Target size and maximum artifact size carry
 * over, and credentials move under an access control section. In that section the anonymous level
 * is mapped to its own enum and users change from a list into a map keyed by username. Stored
 * password hashes are rewrapped from their existing salt and hash bytes, so no plaintext is
 * involved. Registration is copied or set to empty, and missing UI access becomes an explicit
 * "none" because the version 3 UI access value is not optional.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.buildcache.node.config.file.model.model.CryptographicHashedValue;
import com.torronix.buildcache.node.config.file.model.model.AnonymousAccessLevel;
import com.torronix.buildcache.node.config.file.model.model.ImmutableNodeCacheCredentialsMap;
import com.torronix.buildcache.node.config.file.model.model.ImmutableNodeConfigurationFileModel3;
import com.torronix.buildcache.node.config.file.model.model.ImmutableNodeSettings;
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

public class NodeConfigurationMigratorV2ToV3 {
    public static NodeConfigurationFileModel_3 migrateV2ToV3(NodeConfigurationFileModel_2 oldModel) {
        ImmutableNodeConfigurationFileModel3.Builder builder = Buildable.builderFor(NodeConfigurationFileModel_3.class);
        migrateSettings(oldModel.getCache(), builder.cacheBuilder());
        migrateRegistration(oldModel.getRegistration(), builder);
        migrateUiAccess(oldModel.getUiAccess(), builder);
        return builder.build();
    }

    private static void migrateSettings(NodeSettings_2 settings, ImmutableNodeSettings.Builder builder) {
        // The sizes are set first because accessControlBuilder() returns the nested builder that
        // the credentials are then written into.
        migrateCredentials(
            settings.getCredentials(),
            builder
                .targetSize(settings.getTargetSize())
                .maxArtifactSize(settings.getMaxArtifactSize())
                .accessControlBuilder()
        );
    }

    private static void migrateRegistration(Optional<NodeRegistration> registration, ImmutableNodeConfigurationFileModel3.Builder builder) {
        registration.ifPresentOrElse(builder.registrationBuilder()::from, () -> builder.registration(Optional.empty()));
    }

    private static void migrateCredentials(NodeCacheCredentials_2 credentials, ImmutableNodeCacheCredentialsMap.Builder builder) {
        // An explicit level maps one to one. When the level is absent, the default depends on
        // users: with no users at all anonymous clients get READWRITE, and with any user they get
        // NONE. Example: no level with users [alice] gives NONE, and no level with no users gives
        // READWRITE.
        builder.setAnonymousLevel(credentials.getAnonymousLevel()
            .map(level -> {
                switch (level) {
                    case READ:
                        return AnonymousAccessLevel.READ;
                    case READWRITE:
                        return AnonymousAccessLevel.READWRITE;
                }
                // Reached only for a constant that the switch does not handle. The throw also
                // satisfies the compiler, since a non-exhaustive switch statement falls through.
                throw EnumErrors.unexpectedValue(level);
            })
            .orElseGet(() -> credentials.getUsers().isEmpty() ? AnonymousAccessLevel.READWRITE : AnonymousAccessLevel.NONE)
        );
        migrateUsers(credentials.getUsers(), builder);
    }

    private static void migrateUsers(List<NodeCacheUser_2> users, ImmutableNodeCacheCredentialsMap.Builder builder) {
        // LinkedHashMap keeps usernames in first-seen order. computeIfAbsent makes the first entry
        // win for a duplicate username; later ones are dropped without a message, and their
        // builder lambda never runs. Example: [alice/READ, alice/READWRITE] yields one alice with
        // READ.
        Map<String, NodeCacheUser_3> targetUsers = new LinkedHashMap<>();
        users.forEach(user ->
            targetUsers.computeIfAbsent(
                user.getUsername(),
                __ -> Buildable.build(NodeCacheUser_3.class, userBuilder -> userBuilder
                    .level(user.getLevel())
                    .note(user.getNote())
                    .password(Sha256HashedSecretString.of(hashPassword(user.getPassword())))
                )));
        builder.setUsers(targetUsers);
    }

    private static SaltedSecretHash<SaltedSecretHash.Algorithm.Sha256> hashPassword(CryptographicHashedValue password) {
        // Passes salt first, then hash, taken as raw bytes from the stored hex digests; no new
        // hashing takes place.
        return SaltedSecretHash.Algorithm.Sha256.INSTANCE.of(password.getSalt().toBytes(), password.getHash().toBytes());
    }

    private static void migrateUiAccess(Optional<UiSettings_2> uiAccess, ImmutableNodeConfigurationFileModel3.Builder builder) {
        // Version 3 needs a UI access value, so absence is written as the explicit none case
        // rather than an empty Optional.
        if (uiAccess.isEmpty()) {
            builder.uiAccessBuilder().none();
        } else {
            UiSettings_2 settings = uiAccess.get();
            builder.uiAccessBuilder().credentialsBuilder()
                .username(settings.getUsername())
                .password(Sha256HashedSecretString.of(hashPassword(settings.getPassword())));
        }
    }
}
