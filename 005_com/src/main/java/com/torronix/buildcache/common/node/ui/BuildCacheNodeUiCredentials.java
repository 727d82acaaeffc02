/*
 * Username and password for basic authentication of the node's UI, also exposing the fixed REALM
 * string.
 */
package com.torronix.buildcache.common.node.ui;

import com.torronix.enterprise.buildcachenode.Secret;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;
import com.torronix.ratpack.http.auth.basic.BasicAuthCredentials;

import java.util.Objects;

@KeepName
@KeepProperties
public final class BuildCacheNodeUiCredentials extends BasicAuthCredentials {
    public static final String REALM = "Gradle Build Cache Node";

    public BuildCacheNodeUiCredentials(String username, Secret<Secret.Type.Plain> password) {
        // Both values are checked here, so a null username or password fails with
        // NullPointerException at construction.
        super(
            Objects.requireNonNull(username),
            Objects.requireNonNull(password)
        );
    }
}
