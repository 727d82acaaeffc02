package com.torronix.enterprise.edgenode;

/**
 * Whether {@link AccessControl} accepts a client descriptor, with the reason sent to a refused client.
 */
public record AcceptResult(boolean isAccepted, @Nullable String reason) {

    private static final AcceptResult ACCEPTED = new AcceptResult(true, null);

    public static AcceptResult accepted() {
        return ACCEPTED;
    }

    public static AcceptResult rejected(String reason) {
        return new AcceptResult(false, reason);
    }
}
