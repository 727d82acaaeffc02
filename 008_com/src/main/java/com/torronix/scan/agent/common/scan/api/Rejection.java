/*
 * Describes why the server refused, as a known Reason, as raw reason text that names no Reason, as
 * a message, or as nothing. The factories set at most one of reason and unknownReason, and message
 * may come with either or stand alone.
 */
package com.torronix.scan.agent.common.scan.api;

public final class Rejection {

    public final Reason reason;
    /**
     * Raw reason text kept only when it names no Reason constant; otherwise null.
     */
    public final String unknownReason;
    public final String message;

    private Rejection(Reason reason, String unknownReason, String message) {
        this.reason = reason;
        this.message = message;
        this.unknownReason = unknownReason;
    }

    public enum Reason {
        AUTHENTICATION_REQUIRED,
        KEY_REJECTED,
        PERMISSION_DENIED
    }

    public static Rejection of(Reason reason, String message) {
        return new Rejection(reason, null, message);
    }

    public static Rejection ofUnknownReason(String reason, String message) {
        return new Rejection(null, reason, message);
    }

    public static Rejection ofMessage(String message) {
        return new Rejection(null, null, message);
    }

    public static Rejection ofMessageAlt(String message) {
        return new Rejection(null, null, message);
    }

    public static Rejection ofNoDetails() {
        return new Rejection(null, null, null);
    }
}
