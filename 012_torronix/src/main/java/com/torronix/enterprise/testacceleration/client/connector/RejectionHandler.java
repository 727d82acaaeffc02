/*
 * Turns a rejected broker handshake into an exception with a readable message. The response
 * content type selects the kind: a user rejection becomes AuthenticationRejectedException and a
 * build rejection ClientRejectedException. User rejections with a known reason are rendered
 * through ErrorMessageWriter using the server host, URL, access-key source and the key held from
 * construction; other reasons fall back to the raw text.
 */
package com.torronix.enterprise.testacceleration.client.connector;

import com.torronix.enterprise.agent.messages.ErrorMessageWriter;
import com.torronix.enterprise.testdistribution.broker.protocol.rejection.BuildRejection;
import com.torronix.enterprise.testdistribution.broker.protocol.rejection.user.UserRejection;
import com.torronix.enterprise.testdistribution.common.client.websocket.HandshakeResponse;
import com.torronix.nullability.Nullable;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.util.Objects;
import java.util.function.Consumer;

class RejectionHandler {

    private final ServerOptions serverOptions;
    private final ClientInfo clientInfo;
    @Nullable
    private final String accessKey;

    RejectionHandler(ServerOptions serverOptions, ClientInfo clientInfo, @Nullable String accessKey) {
        this.serverOptions = serverOptions;
        this.clientInfo = clientInfo;
        this.accessKey = accessKey;
    }

    /**
     * Any other content type returns without throwing, so the caller goes on with its own failure
     * check; errors reading the body surface as UncheckedIOException.
     */
    void handleRejection(HandshakeResponse response) {
        try {
            if ("application/vnd.gradle.distribution-user-rejection+json".equals(response.getContentType())) {
                throw new AuthenticationRejectedException(readUserRejection(response));
            } else if ("application/vnd.gradle.distribution-build-rejection+json".equals(response.getContentType())) {
                throw new ClientRejectedException(readBuildRejection(response));
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to read rejection payload", e);
        }
    }

    @Nullable
    private String readUserRejection(HandshakeResponse response) throws IOException {
        // A missing body yields a null message, and the exception is built with null.
        UserRejection rejection = response.readBody(UserRejection.class);
        if (rejection != null) {
            // An unrecognised reason string falls back to the raw text: reason X with message m
            // gives "X: m", and with no message just "X".
            UserRejection.Reason reason = UserRejection.Reason.tryParse(rejection.getReason());
            if (reason != null) {
                return describeRejection(rejection, reason);
            } else {
                return rejection.getReason() + (rejection.getMessage() == null ? "" : ": " + rejection.getMessage());
            }
        } else {
            return null;
        }
    }

    /**
     * ENTITLEMENT_MISSING and PERMISSION_DENIED pass the same action phrase; KEY_REJECTED and
     * PERMISSION_DENIED need the access key, and requireNonNull throws NullPointerException if
     * none was found.
     */
    private String describeRejection(UserRejection rejection, UserRejection.Reason reason) {
        switch (reason) {
            case ENTITLEMENT_MISSING:
                return formatMessage((Consumer<ErrorMessageWriter> & Serializable) messages ->
                    messages.entitlementMissing(
                         serverOptions.getServerUrl().getHost(),
                         "use test distribution"
                    )
                );

            case AUTHENTICATION_REQUIRED:
                return formatMessage((Consumer<ErrorMessageWriter> & Serializable) messages ->
                    messages.authenticationRequired(
                        clientInfo.getClientType(),
                        serverOptions.getServerUrl(),
                        serverOptions.getAccessKeys().getSourceDescription(),
                        null,
                        false
                    )
                );

            case KEY_REJECTED:
                return formatMessage((Consumer<ErrorMessageWriter> & Serializable) messages ->
                    messages.accessKeyRejected(
                        serverOptions.getServerUrl().getHost(),
                        Objects.requireNonNull(accessKey),
                        rejection.getMessage()
                    )
                );

            case PERMISSION_DENIED:
                return formatMessage((Consumer<ErrorMessageWriter> & Serializable) messages ->
                	messages.permissionDenied(
                		Objects.requireNonNull(accessKey),
                        serverOptions.getServerUrl().getHost(),
                        null,
                        "use test distribution",
                        "distribute tests"
                    )
                );
        }
        // Reached only for an enum constant that has no case above.
        return "Unknown reason: " + reason;
    }

    /**
     * Each line the writer emits is printed with println into a string buffer; trim then drops the
     * trailing line break and surrounding whitespace, so a single-line message comes back without
     * a newline.
     */
    private static String formatMessage(Consumer<ErrorMessageWriter> action) {
        StringWriter result = new StringWriter();
        PrintWriter printWriter = new PrintWriter(result);
        action.accept(new ErrorMessageWriter((Consumer<String> & Serializable) printWriter::println));

        return result.toString().trim();
    }

    @Nullable
    private static String readBuildRejection(HandshakeResponse response) throws IOException {
        // Only the message field is used; a missing body gives null.
        BuildRejection buildRejection = response.readBody(BuildRejection.class);
        if (buildRejection != null) {
            return buildRejection.getMessage();
        } else {
            return null;
        }
    }


}
