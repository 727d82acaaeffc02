package com.torronix.scan.plugin.internal.publish;

import com.torronix.scan.agent.common.http.ConnectionSpec;

/**
 * Where users are sent to report a problem: the help page of the server they publish to.
 */
final class SupportUrls {

    private SupportUrls() {
    }

    static String supportUrl(ConnectionSpec connectionSpec) {
        String server = connectionSpec.serverAddress.asString();
        return (server.endsWith("/") ? server : server + "/") + "help";
    }
}
