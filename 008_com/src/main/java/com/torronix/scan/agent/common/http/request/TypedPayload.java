/*
 * Pairs a payload with the content type it is sent under.
 */
package com.torronix.scan.agent.common.http.request;

public final class TypedPayload {

    public final String contentType;
    public final Payload payload;

    public TypedPayload(String contentType, Payload payload) {
        this.contentType = contentType;
        this.payload = payload;
    }

}
