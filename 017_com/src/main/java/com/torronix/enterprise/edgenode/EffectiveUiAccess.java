/*
 * Holds the UI credentials in force. The shared OPEN instance carries empty credentials and is
 * used for open UI access.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.buildcache.common.node.ui.BuildCacheNodeUiCredentials;

import java.util.Optional;

public final class EffectiveUiAccess {
    public static final EffectiveUiAccess OPEN = new EffectiveUiAccess(Optional.empty());
    public final Optional<BuildCacheNodeUiCredentials> credentials;

    public static EffectiveUiAccess of(BuildCacheNodeUiCredentials credentials) {
        return new EffectiveUiAccess(Optional.of(credentials));
    }

    /**
     * Private, so every instance is either OPEN or comes from of. Optional.of throws on null, so
     * of rejects null credentials.
     */
    private EffectiveUiAccess(Optional<BuildCacheNodeUiCredentials> credentials) {
        this.credentials = credentials;
    }
}
