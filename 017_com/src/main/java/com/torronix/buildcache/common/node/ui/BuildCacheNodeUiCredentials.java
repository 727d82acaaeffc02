/*
 * Password credential for the node's UI that pairs a username with a SHA-256 salted hash of the
 * password.
 */
package com.torronix.buildcache.common.node.ui;

import com.torronix.enterprise.buildcachenode.SaltedHash;
import com.torronix.enterprise.edgenode.PasswordCredential;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

import java.util.Objects;

@KeepName
@KeepProperties
public final class BuildCacheNodeUiCredentials extends PasswordCredential {

    public static final String REALM = "Gradle Build Cache Node";

    public BuildCacheNodeUiCredentials(String username, SaltedHash<SaltedHash.Algorithm.Sha256> password) {
        // Both arguments are checked before reaching the superclass, so a missing username or hash
        // fails at once with NullPointerException.
        super(Objects.requireNonNull(username), Objects.requireNonNull(password));
    }

}
