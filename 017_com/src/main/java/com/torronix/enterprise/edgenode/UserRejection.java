package com.torronix.enterprise.edgenode;

/**
 * The body of a build's rejected connection ({@code application/vnd.gradle.distribution-user-rejection+json}),
 * written from its callers: the reason's name and an optional message, the JSON a build client's
 * rejection reader takes ({@code reason}, {@code message}).
 */
public record UserRejection(String reason, @Nullable String message) {

    public enum Reason {
        ENTITLEMENT_MISSING,
        AUTHENTICATION_REQUIRED,
        KEY_REJECTED,
        PERMISSION_DENIED,
        PROJECT_ACCESS_DENIED,
        PROJECT_ACCESS_REQUIRED,
        INVALID_PROJECT_ID
    }

    public static UserRejection create(Reason reason, @Nullable String message) {
        return new UserRejection(reason.name(), message);
    }
}
