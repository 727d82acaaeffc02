/*
 * Describes why the server refused to create a scan: a recognised reason, or the raw text of one
 * not in the enum, plus an optional message. Each factory fills at most one of the two reason
 * fields, and empty leaves every field null.
 */
package com.torronix.scan.agent.api;

public final class Rejection {

    public final RejectionReason reason;
    public final String unknownReason;
    public final String message;

    private Rejection(RejectionReason reason, String unknownReason, String message) {
        this.reason = reason;
        this.message = message;
        this.unknownReason = unknownReason;
    }

    public enum RejectionReason {
        AUTHENTICATION_REQUIRED,
        KEY_REJECTED,
        PERMISSION_DENIED
    }

    public static Rejection ofReason(RejectionReason reason, String message) {
        return new Rejection(reason, null, message);
    }

    public static Rejection ofUnknownReason(String reason, String message) {
        return new Rejection(null, reason, message);
    }

    public static Rejection ofMessage(String message) {
        return new Rejection(null, null, message);
    }

    public static Rejection empty() {
        return new Rejection(null, null, null);
    }
}
