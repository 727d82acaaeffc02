/*
 * Immutable tracking event that Jackson serialises through its getters, and which is built only
 * through create. The event argument is reduced to the String returned by its a() call. The
 * timestamp is reduced to the Instant's text form. The anonymous id is taken from a call made
 * inside create rather than supplied by the caller.
 */
package com.torronix.ratpack.usertracking.segment;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.time.Instant;
import java.util.Map;

import javax.annotation.Nullable;

@com.torronix.e.c
@JsonInclude(JsonInclude.Include.NON_NULL)
public final class TrackMessage {

    private final String userId;
    private final String event;
    private final Map<String, String> properties;
    private final Map<String, Object> context;
    private final String anonymousId;
    private final String timestamp;

    private TrackMessage(@Nullable String userId, c event, Map<String, String> properties, Map<String, Object> context, String anonymousId, Instant timestamp) {
        this.userId = userId;
        this.event = event.a();
        this.properties = properties;
        this.context = context;
        this.anonymousId = anonymousId;
        // Instant.toString yields ISO-8601 text in UTC ending in Z, so the stored value does not
        // depend on the server's time zone.
        this.timestamp = timestamp.toString();
    }

    public String getUserId() {
        return userId;
    }

    public String getEvent() {
        return event;
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    public Map<String, Object> getContext() {
        return context;
    }

    public String getAnonymousId() {
        return anonymousId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public static TrackMessage create(@Nullable String userId, c event, Map<String, String> properties, Map<String, Object> context, Instant timestamp) {
        return new TrackMessage(userId, event, properties, context, com.torronix.ratpack.q.d.a.a().c(), timestamp);
    }

    @Override
    public String toString() {
        return "TrackMessage{" +
            "userId='" + userId + '\'' +
            ", event='" + event + '\'' +
            ", properties=" + properties +
            ", context=" + context +
            ", anonymousId='" + anonymousId + '\'' +
            ", timestamp='" + timestamp + '\'' +
            '}';
    }

}
