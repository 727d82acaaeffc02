/*
 * Turns a rejected connection response into an exception whose message explains the refusal.
 * handle checks the content type, reads either a user access key rejection or a build rejection
 * from the body, and throws the matching exception. For reasons it recognises, describeRejection
 * builds a readable message by running an AuthFailureReporter through render, which captures the
 * printed lines into one string. Server options, client info and the access key are fixed at
 * construction and are read only when a known reason needs them.
 */
package com.torronix.enterprise.testdistribution.client.connector;

import com.torronix.enterprise.testdistribution.common.client.websocket.ConnectionResponse;
import com.torronix.enterprise.testdistribution.obfuscated.authfailure.AuthFailureReporter;
import com.torronix.enterprise.testdistribution.obfuscated.rejection.BuildRejection;
import com.torronix.enterprise.testdistribution.obfuscated.rejection.UserAccessKey;
import com.torronix.nullability.Nullable;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.util.Objects;
import java.util.function.Consumer;

class RejectionHandler {

    private final ConnectorOptions serverOptions;
    private final BuildToolInfo clientInfo;

    @Nullable
    private final String accessKey;

    /**
     * accessKey may be null, but the KEY_REJECTED and PERMISSION_DENIED messages call
     * requireNonNull on it, so those reasons fail without a key.
     */
    RejectionHandler(ConnectorOptions serverOptions, BuildToolInfo clientInfo, @Nullable String accessKey) {
        this.serverOptions = serverOptions;
        this.clientInfo = clientInfo;
        this.accessKey = accessKey;
    }

    /**
     * Any other content type returns normally, so a normal return means the response was neither
     * rejection kind; an IOException from reading the body is rethrown unchecked.
     */
    void handle(ConnectionResponse response) {
        try {
            if ("application/vnd.gradle.distribution-user-rejection+json".equals(response.contentType())) {
                throw new AuthenticationRejectedException(readRejectionReason(response));
            } else if ("application/vnd.gradle.distribution-build-rejection+json".equals(response.contentType())) {
                throw new ClientRejectedException(readBuildRejectionMessage(response));
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to read rejection payload", e);
        }
    }

    @Nullable
    private String readRejectionReason(ConnectionResponse response) throws IOException {
        // A null body gives a null reason, which is still passed to
        // AuthenticationRejectedException.
        UserAccessKey.Rejection rejection = response.readBody(UserAccessKey.Rejection.class);
        if (rejection != null) {
            UserAccessKey.Rejection.Reason reason = UserAccessKey.Rejection.Reason.tryParse(rejection.getReason());
            if (reason != null) {
                return describeRejection(rejection, reason);
            } else {
                // A reason that tryParse does not recognise is shown raw, with the message
                // appended after a colon when present, e.g. reason FOO and message bar give "FOO:
                // bar".
                return rejection.getReason() + (rejection.getMessage() != null ? ": " + rejection.getMessage() : "");
            }
        }

        return null;
    }


    private String describeRejection(UserAccessKey.Rejection rejection, UserAccessKey.Rejection.Reason reason) {
        switch (reason) {
            case ENTITLEMENT_MISSING:
                // Every handled reason takes the server URL from requireUrl.
                return render(printer ->
                        printer.reportNotAllowed(serverOptions.requireUrl().getHost(), "use test distribution")
                );
            case AUTHENTICATION_REQUIRED:
                return render(printer ->
                        printer.reportAuthenticationRequired(clientInfo.buildToolType(), serverOptions.requireUrl(), serverOptions.accessKeyRegistry().location(),
                                null, false)
                );
            case KEY_REJECTED:
                return render(printer ->
                        printer.reportInvalidAccessKey(serverOptions.requireUrl().getHost(), Objects.requireNonNull(accessKey), rejection.getMessage())
                );
            case PERMISSION_DENIED:
                return render(printer ->
                        printer.reportAccessDenied(Objects.requireNonNull(accessKey), serverOptions.requireUrl().getHost(), null, "use test distribution", "distribute tests")
                );
            // Reached for any parsed reason not handled above.
            default:
                return "Unknown reason: " + reason;
        }
    }

    /**
     * Each line the reporter prints goes into the StringWriter followed by a line separator, in
     * print order; trim drops the final separator.
     */
    private static String render(Consumer<AuthFailureReporter> action) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter writer = new PrintWriter(stringWriter);
        AuthFailureReporter reporter = new AuthFailureReporter(line -> writer.println(line));
        action.accept(reporter);
        return stringWriter.toString().trim();
    }
    @Nullable
    private static String readBuildRejectionMessage(ConnectionResponse response) throws IOException {
        BuildRejection buildRejection = response.readBody(BuildRejection.class);
        return buildRejection != null ? buildRejection.getMessage() : null;
    }

}
