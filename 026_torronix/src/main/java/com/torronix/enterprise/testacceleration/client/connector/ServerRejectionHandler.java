/*
 * Turns an error response from the server into an exception when its content type marks it as a
 * rejection. A user rejection becomes an AuthenticationRejectedException, and a build rejection
 * becomes a ClientRejectedException carrying the payload's message. Messages for known
 * user-rejection reasons come from an AuthenticationMessagePrinter whose output is captured into a
 * string, using the server URL, the access key and the client's display name held by the handler.
 * Any other content type returns without throwing.
 */
package com.torronix.enterprise.testacceleration.client.connector;

import com.torronix.enterprise.agent.auth.AuthenticationMessagePrinter;
import com.torronix.enterprise.testdistribution.broker.protocol.rejection.BuildRejection;
import com.torronix.enterprise.testdistribution.broker.protocol.rejection.user.UserRejection;
import com.torronix.enterprise.testdistribution.common.client.websocket.WebSocketError;
import com.torronix.nullability.Nullable;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.util.Objects;
import java.util.function.Consumer;

/**
 * Turns rejection responses from the server into exceptions.
 */
class ServerRejectionHandler {
    private static final String USER_REJECTION_CONTENT_TYPE = "application/vnd.gradle.distribution-user-rejection+json";
    private static final String BUILD_REJECTION_CONTENT_TYPE = "application/vnd.gradle.distribution-build-rejection+json";

    private final DistributionServerOptions serverOptions;
    private final ClientInfo clientInfo;
    @Nullable
    private final String accessKey;

    ServerRejectionHandler(DistributionServerOptions serverOptions, ClientInfo clientInfo, @Nullable String accessKey) {
        this.serverOptions = serverOptions;
        this.clientInfo = clientInfo;
        this.accessKey = accessKey;
    }

    /**
     * Only the two rejection content types throw; any other response falls through, so callers
     * must deal with it themselves. An IOException from reading the payload is rethrown unchecked.
     */
    void throwOnRejection(WebSocketError response) {
        try {
            if (USER_REJECTION_CONTENT_TYPE.equals(response.getContentType())) {
                throw new AuthenticationRejectedException(userRejectionMessage(response));
            } else if (BUILD_REJECTION_CONTENT_TYPE.equals(response.getContentType())) {
                throw new ClientRejectedException(buildRejectionMessage(response));
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to read rejection payload", e);
        }
    }

    @Nullable
    private String userRejectionMessage(WebSocketError response) throws IOException {
        // A null payload gives a null message, so the exception is still thrown, just without
        // text.
        UserRejection payload = response.readPayload(UserRejection.class);
        if (payload == null) {
            return null;
        }

        // An unrecognised reason falls back to the raw text: reason "QUOTA" with message "too
        // many" gives "QUOTA: too many", and with no message just "QUOTA".
        UserRejection.Reason reason = UserRejection.Reason.tryParse(payload.getReason());
        return reason != null
            ? describeReason(payload, reason)
            : payload.getReason() + (payload.getMessage() != null ? ": " + payload.getMessage() : "");
    }

    /**
     * KEY_REJECTED and PERMISSION_DENIED require an access key and throw NullPointerException if
     * the handler was built without one. Every listed case reads the required server URL.
     */
    private String describeReason(UserRejection payload, UserRejection.Reason reason) {
        switch (reason) {
            case KEY_REJECTED:
                return formatMessage(helper ->
                    helper.printKeyRejected(serverOptions.getRequiredUrl().getHost(), Objects.requireNonNull(accessKey), payload.getMessage()));
            case PERMISSION_DENIED:
                return formatMessage(helper ->
                    helper.printPermissionDenied(Objects.requireNonNull(accessKey), serverOptions.getRequiredUrl().getHost(), null, "use test distribution", "distribute tests"));
            case AUTHENTICATION_REQUIRED:
                return formatMessage(helper ->
                    helper.printAuthenticationRequired(clientInfo.getDisplayName(), serverOptions.getRequiredUrl(), serverOptions.getAccessKeyRegistry().getDescription(), null, false));
            case ENTITLEMENT_MISSING:
                return formatMessage(helper ->
                    helper.printEntitlementMissing(serverOptions.getRequiredUrl().getHost(), "use test distribution"));
            default:
                return "Unknown reason: " + reason;
        }
    }

    /**
     * Each printed line goes through println into a StringWriter; trim drops the final line break
     * and any surrounding blank space.
     */
    private static String formatMessage(Consumer<AuthenticationMessagePrinter> action) {
        StringWriter messageWriter = new StringWriter();
        PrintWriter output = new PrintWriter(messageWriter);
        action.accept(new AuthenticationMessagePrinter(output::println));
        return messageWriter.toString().trim();
    }

    @Nullable
    private static String buildRejectionMessage(WebSocketError response) throws IOException {
        BuildRejection payload = response.readPayload(BuildRejection.class);
        return payload != null ? payload.getMessage() : null;
    }
}
