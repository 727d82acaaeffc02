/*
 * Carries a published scan's id and view URL, taken from the ack's id and scanUrl keys, plus an
 * optional server message.
 */
package com.torronix.scan.agent.common.scan.api;

import com.torronix.nullability.Nullable;

public final class PublishedScan {

    public final String scanId;
    public final String viewUrl;
    @Nullable
    public final String message;

    public PublishedScan(String scanId, String viewUrl, @Nullable String message) {
        this.scanId = scanId;
        this.viewUrl = viewUrl;
        this.message = message;
    }

}
