/*
 * Turns a WebSocket upgrade response into a typed exception when its media type marks a rejection.
 * A user-rejection body becomes AuthenticationRejectedException. For known reasons its text is
 * rendered through AuthMessages using the server host, the registry location and the access key
 * supplied by DistributionConnector. A build-rejection body becomes ClientRejectedException
 * carrying the server's message. Any other media type returns without effect.
 */
package com.torronix.enterprise.testdistribution.client.connector;

import com.torronix.enterprise.testdistribution.common.websocket.client.UpgradeResponse;
import com.torronix.enterprise.testdistribution.obfuscated.authentication.AuthMessages;
import com.torronix.enterprise.testdistribution.obfuscated.rejection.BuildRejection;
import com.torronix.enterprise.testdistribution.obfuscated.rejection.UserRejection;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.util.Objects;
import java.util.function.Consumer;

import javax.annotation.Nullable;

class RejectionHandler {

    /**
     * Only these two exact strings trigger a rejection. equals on the constant also tolerates a
     * null media type.
     */
    private static final String USER_REJECTION_CONTENT_TYPE = "application/vnd.gradle.distribution-user-rejection+json";
    private static final String BUILD_REJECTION_CONTENT_TYPE = "application/vnd.gradle.distribution-build-rejection+json";

    private final ServerOptions serverOptions;
    private final ClientInfo clientInfo;
    private final String accessKey;

    RejectionHandler(ServerOptions serverOptions, ClientInfo clientInfo, @Nullable String accessKey) {
        this.serverOptions = serverOptions;
        this.clientInfo = clientInfo;
        this.accessKey = accessKey;
    }

    /**
     * IOException from reading the body is rethrown unchecked, which lets this method serve as the
     * onResponse callback.
     */
    void handleResponse(UpgradeResponse upgradeResponse) {
        try {
            if (USER_REJECTION_CONTENT_TYPE.equals(upgradeResponse.getMediaType())) {
                throw new AuthenticationRejectedException(buildUserRejectionMessage(upgradeResponse));
            } else if (BUILD_REJECTION_CONTENT_TYPE.equals(upgradeResponse.getMediaType())) {
                throw new ClientRejectedException(buildBuildRejectionMessage(upgradeResponse));
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to read rejection payload", e);
        }
    }

    @Nullable
    private String buildUserRejectionMessage(UpgradeResponse upgradeResponse) throws IOException {
        UserRejection userRejection = upgradeResponse.readBody(UserRejection.class);
        if (userRejection != null) {
            UserRejection.RejectionReason reason = UserRejection.RejectionReason.tryParse(userRejection.getReason());
            if (reason != null) {
                return buildReasonMessage(userRejection, reason);
            } else {
                return userRejection.getReason() + (userRejection.getMessage() != null ? ": " + userRejection.getMessage() : "");
            }
        }
        return null;
    }

    /**
     * getUrl is non-null here because DistributionConnector already required it. KEY_REJECTED and
     * PERMISSION_DENIED throw NullPointerException when no access key was found.
     */
    private String buildReasonMessage(UserRejection userRejection, UserRejection.RejectionReason reason) {
        switch (reason) {
            case ENTITLEMENT_MISSING:
                return renderMessage(messages ->
                        messages.reportMissingEntitlement(serverOptions.getUrl().getHost(), "use distributed testing")
                );
            case AUTHENTICATION_REQUIRED:
                return renderMessage(messages ->
                        messages.reportAuthenticationRequired(
                                clientInfo.getBuildToolType(),
                                serverOptions.getUrl().getHost(),
                                serverOptions.getAccessKeyRegistry().getLocation(),
                                null
                        )
                );
            case KEY_REJECTED:
                return renderMessage(messages ->
                        messages.reportRejectedKey(serverOptions.getUrl().getHost(), Objects.requireNonNull(accessKey), userRejection.getMessage())
                );
            case PERMISSION_DENIED:
                return renderMessage(messages ->
                        messages.reportDeniedRequest(
                                Objects.requireNonNull(accessKey),
                                serverOptions.getUrl().getHost(),
                                null,
                                "use distributed testing",
                                "distribute tests"
                        )
                );
            // Covers any enum constant not handled above.
            default:
                return "Unknown reason: " + reason;
        }
    }

    /**
     * AuthMessages reports line by line. Each line is printed to an in-memory buffer, and trim
     * removes the trailing line separator.
     */
    private static String renderMessage(Consumer<AuthMessages> action) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter writer = new PrintWriter(stringWriter);
        AuthMessages authMessages = new AuthMessages(line -> writer.println(line));
        action.accept(authMessages);
        return stringWriter.toString().trim();
    }

    @Nullable
    private static String buildBuildRejectionMessage(UpgradeResponse upgradeResponse) throws IOException {
        BuildRejection buildRejection = upgradeResponse.readBody(BuildRejection.class);
        return buildRejection != null ? buildRejection.getMessage() : null;
    }
}
