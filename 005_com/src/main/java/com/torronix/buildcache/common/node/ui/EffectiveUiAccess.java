/*
 * Value holding optional UI credentials: DISABLED carries none, and of wraps the given
 * credentials, which must be non-null because Optional.of rejects null.
 */
package com.torronix.buildcache.common.node.ui;

import java.util.Optional;

public final class EffectiveUiAccess {

    public static final EffectiveUiAccess DISABLED = new EffectiveUiAccess(Optional.empty());
    public final Optional<BuildCacheNodeUiCredentials> credentials;

    public static EffectiveUiAccess of(BuildCacheNodeUiCredentials credentials) {
        return new EffectiveUiAccess(Optional.of(credentials));
    }

    private EffectiveUiAccess(Optional<BuildCacheNodeUiCredentials> credentials) {
        this.credentials = credentials;
    }
}
