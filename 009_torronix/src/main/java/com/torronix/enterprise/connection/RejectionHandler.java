/*
 * Turns a rejection response into an exception: the content type selects a user or a build
 * rejection, the matching payload is read, and a message is built from it. User rejections with a
 * recognised reason are rendered through an access-key messenger into multi-line text. That text
 * uses the connection host, agent name, server config and identity held in the fields.
 * Unrecognised reasons fall back to the raw reason text. Responses of any other content type
 * return without an exception.
 */
package com.torronix.enterprise.connection;

import com.torronix.enterprise.agent.accesskey.AccessKeyMessenger;
import com.torronix.enterprise.testdistribution.common.protocol.rejection.BuildRejection;
import com.torronix.enterprise.testdistribution.common.protocol.rejection.user.UserRejection;
import com.torronix.enterprise.testdistribution.transport.websocket.api.Response;
import com.torronix.nullability.Nullable;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.util.Objects;
import java.util.function.Consumer;

class RejectionHandler {

    private ConnectionDetails connectionDetails;

    private ClientConfig serverConfig;

    @Nullable
    private String identity;

    /**
     * A failure to read the payload is rethrown as UncheckedIOException, so callers only ever see
     * unchecked exceptions from here.
     */
    void handleRejection(Response response) {
        try {
            if ("application/vnd.gradle.distribution-user-rejection+json".equals(response.getContentType())) {
                throw new UserRejectedException(userRejectionMessage(response));
            }
            if ("application/vnd.gradle.distribution-build-rejection+json".equals(response.getContentType())) {
                throw new BuildRejectedException(buildRejectionMessage(response));
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to read rejection payload", e);
        }
    }

    @Nullable
    private String userRejectionMessage(Response response) throws IOException {
        UserRejection rejection = response.readPayload(UserRejection.class);
        if (rejection != null) {
            UserRejection.Reason reason = UserRejection.Reason.tryParse(rejection.getReason());
            if (reason != null) {
                return describeRejection(rejection, reason);
            } else {
                return rejection.getReason() + (rejection.getMessage() != null ? ": " + rejection.getMessage() : "");
            }
        }
        return null;
    }

    /**
     * The host comes from the required URI, so a null URI throws NullPointerException.
     * KEY_REJECTED and PERMISSION_DENIED also throw it when identity is unset. Reasons without a
     * case here fall through to the Unknown reason text.
     */
    private String describeRejection(UserRejection rejection, UserRejection.Reason reason) {
        switch (reason) {
            case ENTITLEMENT_MISSING:
                return render(printer -> printer.printEntitlementMissing(
                    connectionDetails.getRequiredUri().getHost(),
                    "use test distribution"
                ));
            case AUTHENTICATION_REQUIRED:
                return render(printer -> printer.printAuthenticationRequired(
                    serverConfig.getServerConfig(),
                    connectionDetails.getRequiredUri().getHost(),
                    connectionDetails.getAgentInfo().getName(),
                    null
                ));
            case KEY_REJECTED:
                return render(printer -> printer.printKeyRejected(
                    connectionDetails.getRequiredUri().getHost(),
                    Objects.requireNonNull(identity),
                    rejection.getMessage()
                ));
            case PERMISSION_DENIED:
                return render(printer -> printer.printPermissionDenied(
                    Objects.requireNonNull(identity),
                    connectionDetails.getRequiredUri().getHost(),
                    null,
                    "use test distribution",
                    "distribute tests"
                ));
        }
        return "Unknown reason: " + reason;
    }

    /**
     * Each printed line is written with a line separator, and trim removes the final separator and
     * any surrounding whitespace.
     */
    private static String render(Consumer<AccessKeyMessenger> action) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter writer = new PrintWriter(stringWriter);
        AccessKeyMessenger printer = new AccessKeyMessenger(line -> writer.println(line));
        action.accept(printer);
        return stringWriter.toString().trim();
    }

    @Nullable
    private static String buildRejectionMessage(Response response) throws IOException {
        BuildRejection rejection = response.readPayload(BuildRejection.class);
        return rejection != null ? rejection.getMessage() : null;
    }

}
