/*
 * Turns a server WebSocket response into an unchecked exception when its content type marks a user
 * or build rejection, and returns normally for any other content type, including null. A user
 * rejection's reason string is parsed into a known RejectionReason and rendered into readable text
 * with MessagePrinter, using the server host, client name and access key given at construction.
 * Unknown reasons fall back to the raw reason plus message. IOException from reading a payload is
 * rethrown as UncheckedIOException.
 */
package com.torronix.enterprise.testdistribution.client.connector;

import com.torronix.enterprise.agent.common.MessagePrinter;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.BuildRejectionPayload;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.user.UserRejectionPayload;
import com.torronix.enterprise.testdistribution.broker.protocol.messages.user.UserRejectionPayload.RejectionReason;
import com.torronix.enterprise.testdistribution.common.client.websocket.WebSocketResponse;
import com.torronix.nullability.Nullable;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;

/**
 * Handles rejections that the server sends back
 */
class RejectionHandler {
    private final ServerOptions serverOptions;
    private final ClientInfo clientInfo;
    /**
     * May be null; only the KEY_REJECTED and PERMISSION_DENIED branches read it, and their
     * requireNonNull throws NullPointerException when it is absent.
     */
    @Nullable
    private final String accessKey;

    RejectionHandler(ServerOptions serverOptions, ClientInfo clientInfo, @Nullable String accessKey) {
        this.serverOptions = serverOptions;
        this.clientInfo = clientInfo;
        this.accessKey = accessKey;
    }

    /**
     * The content-type literals are compared with equals on the literal, so a null content type
     * simply matches neither branch. The thrown rejection exceptions are unchecked, because the
     * method declares no throws clause, so they pass through the IOException catch untouched.
     */
    void checkRejection(WebSocketResponse response) {
        try {
            if ("application/vnd.gradle.distribution-user-rejection+json".equals(response.getContentType())) {
                throw new AuthenticationRejectedException(extractRejectionReason(response));
            } else if ("application/vnd.gradle.distribution-build-rejection+json".equals(response.getContentType())) {
                throw new ClientRejectedException(extractBuildRejectionMessage(response));
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to read rejection payload", e);
        }
    }

    /**
     * Returns null when the payload is null. For an unknown reason such as "X" with message "bad"
     * the result is "X: bad"; with a null message it is just "X".
     */
    @Nullable
    private String extractRejectionReason(WebSocketResponse response) throws IOException {
        UserRejectionPayload rejection = response.readPayload(UserRejectionPayload.class);
        return Optional.ofNullable(rejection).map(rejectionPayload -> {
            RejectionReason reason = RejectionReason.tryParse(rejectionPayload.getReason());
            if (reason != null) {
                return describeReason(rejectionPayload, reason);
            } else {
                return rejectionPayload.getReason() + Optional.ofNullable(rejectionPayload.getMessage()).map(msg -> ": " + msg).orElse("");
            }
        }).orElse(null);
    }

    /**
     * Known reasons are rendered through MessagePrinter; the default branch covers enum constants
     * not listed here. Every rendered branch reads getRequiredUrl, which throws
     * NullPointerException when no URL is configured.
     */
    private String describeReason(UserRejectionPayload rejection, RejectionReason reason) {
        switch (reason) {
            case ENTITLEMENT_MISSING:
                return printToString(printer -> printer.printMissingEntitlement(serverOptions.getRequiredUrl().getHost(), "use test distribution"));
            case AUTHENTICATION_REQUIRED:
                return printToString(printer -> printer.printAuthenticationRequired(clientInfo.getName(),
                    serverOptions.getRequiredUrl().getHost(), serverOptions.getAccessKeyRegistry().getStorageDescription(), null));
            case KEY_REJECTED:
                return printToString(printer -> printer.printAccessKeyRejected(serverOptions.getRequiredUrl().getHost(), Objects.requireNonNull(accessKey), rejection.getMessage()));
            case PERMISSION_DENIED:
                return printToString(printer -> printer.printPermissionDenied(Objects.requireNonNull(accessKey), serverOptions.getRequiredUrl().getHost(), null, "use test distribution", "distribute tests"));
            default:
                return "Unknown reason: " + reason;
        }
    }

    /**
     * MessagePrinter emits lines that are appended to an in-memory StringWriter with println. The
     * trim removes the trailing line separator and any leading whitespace, so the exception
     * message carries no blank edges.
     */
    private static String printToString(Consumer<MessagePrinter> action) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter writer = new PrintWriter(stringWriter);
        MessagePrinter printer = new MessagePrinter(line -> writer.println(line));
        action.accept(printer);
        return stringWriter.toString().trim();
    }

    /**
     * Yields null when the payload is null; otherwise it yields the payload's message, which may
     * itself be null.
     */
    @Nullable
    private static String extractBuildRejectionMessage(WebSocketResponse response) throws IOException {
        return Optional.ofNullable(response.readPayload(BuildRejectionPayload.class)).map(BuildRejectionPayload::getMessage).orElse(null);
    }
}
