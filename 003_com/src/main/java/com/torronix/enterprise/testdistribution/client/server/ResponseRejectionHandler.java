/*
 * Turns rejected server responses into exceptions according to their content type. A user
 * rejection is read and rendered into a readable explanation using the server host, the access key
 * location and the given access key. A build rejection passes on the server's message. Both of
 * these throw; a response with any other content type returns normally, leaving its handling to
 * the caller.
 */
package com.torronix.enterprise.testdistribution.client.server;

import com.torronix.enterprise.agent.auth.ErrorLineReporter;
import com.torronix.enterprise.testdistribution.api.protocol.rejection.BuildRejection;
import com.torronix.enterprise.testdistribution.api.protocol.rejection.user.UserRejection;
import com.torronix.enterprise.testdistribution.transport.http.client.HttpResponse;
import com.torronix.nullability.Nullable;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.util.Objects;
import java.util.function.Consumer;

class ResponseRejectionHandler {

    private final ServerOptions serverOptions;
    private final ClientInfo clientInfo;
    @Nullable
    private final String accessKey;

    ResponseRejectionHandler(ServerOptions serverOptions, ClientInfo clientInfo, @Nullable String accessKey) {
        this.serverOptions = serverOptions;
        this.clientInfo = clientInfo;
        this.accessKey = accessKey;
    }

    /**
     * Errors while reading the body surface as UncheckedIOException; the rejection exceptions
     * thrown inside the try are not IOExceptions and pass through unchanged.
     */
    void handleRejection(HttpResponse response) {
        try {
            if ("application/vnd.gradle.distribution-user-rejection+json".equals(response.getContentType())) {
                throw new UserRejectedException(describeUserRejection(response));

            } else if ("application/vnd.gradle.distribution-build-rejection+json".equals(response.getContentType())) {
                String errorMessage = buildRejectionMessage(response);
                throw new BuildRejectedException(errorMessage);
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to read rejection payload", e);
        }

    }

    @Nullable
    private String describeUserRejection(HttpResponse response) throws IOException {
        UserRejection rejection = response.readBody(UserRejection.class);
        if (rejection != null) {
            UserRejection.Reason reason = UserRejection.Reason.tryParse(rejection.getReason());
            if (reason != null) {
                return describeReason(rejection, reason);
            } else {
                return rejection.getReason() + (rejection.getMessage() == null ? "" : ": " + rejection.getMessage());
            }
        }
        return null;
    }

    /**
     * Every rendered case needs a server URL, because requireUrl throws without one; the
     * key-rejected and permission-denied cases also need the access key passed to the constructor.
     */
    private String describeReason(UserRejection rejection, UserRejection.Reason reason) {
        //noinspection EnhancedSwitchMigration
        switch (reason) {
            case ENTITLEMENT_MISSING:
                return renderToString(printer -> printer.entitlementMissing(serverOptions.requireUrl().getHost(), "use test distribution"));
            case AUTHENTICATION_REQUIRED:
                return renderToString(printer -> printer.authenticationRequired(clientInfo.getToolName(), serverOptions.requireUrl().getHost(), serverOptions.getAccessKeyRegistry().describeLocation(), null));
            case KEY_REJECTED:
                return renderToString(printer -> printer.keyRejected(serverOptions.requireUrl().getHost(), Objects.requireNonNull(accessKey), rejection.getMessage()));
            case PERMISSION_DENIED:
                return renderToString(printer -> printer.permissionDenied(Objects.requireNonNull(accessKey), serverOptions.requireUrl().getHost(), null, "use test distribution", "distribute tests"));
            default:
                return "Unknown reason: " + reason;
        }
    }

    /**
     * Collects each reported line through println, then trims the result, which removes the
     * trailing line separator and any surrounding blanks.
     */
    private static String renderToString(Consumer<ErrorLineReporter> action) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter writer = new PrintWriter(stringWriter);
        ErrorLineReporter printer = new ErrorLineReporter(line -> writer.println(line));
        action.accept(printer);
        String result = stringWriter.toString().trim();
        return result;
    }

    @Nullable
    private static String buildRejectionMessage(HttpResponse response) throws IOException {
        BuildRejection rejection = response.readBody(BuildRejection.class);
        return rejection != null ? rejection.getMessage() : null;
    }

}
