/*
 * Declares the initiate-purge/v1 controller request; its request and response bodies are both
 * empty classes, so no data is carried either way.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.obfuscation.KeepProperties;

@KeepProperties
public final class InitiatePurge extends ControllerApiRequest<InitiatePurge.InitiatePurgeRequest, InitiatePurge.InitiatePurgeResponse> {

    @KeepProperties
    public static final class InitiatePurgeRequest {}

    @KeepProperties
    public static final class InitiatePurgeResponse {}

    InitiatePurge() {
        super("initiate-purge/v1");
    }

}
