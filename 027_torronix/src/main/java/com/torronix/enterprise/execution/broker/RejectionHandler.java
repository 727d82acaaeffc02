/*
 * Turns a broker handshake response into an exception when its content type marks a user or build
 * rejection, and returns normally for any other type. User rejections with a recognised reason are
 * rendered into readable multi-line text through AuthErrorPrinter, using the server host, the
 * access key and the registry's key source. Unrecognised reasons fall back to the raw reason and
 * message, and build rejections use the payload's message. A payload that cannot be read becomes
 * an UncheckedIOException, which in BrokerConnector fails the pending connect.
 */
package com.torronix.enterprise.execution.broker;

import com.torronix.enterprise.agent.auth.AuthErrorPrinter;
import com.torronix.enterprise.testdistribution.common.protocol.model.BuildRejection;
import com.torronix.enterprise.testdistribution.common.protocol.model.user.UserRejection;
import com.torronix.enterprise.testdistribution.websocket.core.client.HandshakeResponse;
import com.torronix.nullability.Nullable;

import java.io.IOException;
import java.io.PrintWriter;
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
     * Only the content type decides; a response with neither rejection type passes through
     * untouched, and a rejection whose payload is empty still throws with a null message.
     */
    void handle(HandshakeResponse handshakeResponse) {
        try {
            if ("application/vnd.gradle.distribution-user-rejection+json".equals(handshakeResponse.contentType())) {
                throw new UserRejectedException(userRejectionMessage(handshakeResponse));
            } else if ("application/vnd.gradle.distribution-build-rejection+json".equals(handshakeResponse.contentType())) {
                throw new BuildRejectedException(buildRejectionMessage(handshakeResponse));
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to read rejection payload", e);
        }
    }

    @Nullable
    private String userRejectionMessage(HandshakeResponse handshakeResponse) throws IOException {
        UserRejection rejection = handshakeResponse.readPayload(UserRejection.class);
        if (rejection != null) {
            UserRejection.Reason parsedReason = UserRejection.Reason.tryParse(rejection.getReason());
            if (parsedReason != null) {
                return describeRejection(rejection, parsedReason);
            }
            return rejection.getReason() + (rejection.getMessage() != null ? ": " + rejection.getMessage() : "");
        }
        return null;
    }

    /**
     * KEY_REJECTED and PERMISSION_DENIED need an access key and throw NullPointerException when
     * none was found; any reason constant not listed yields "Unknown reason: " plus its name.
     */
    private String describeRejection(UserRejection rejection, UserRejection.Reason reason) {
        switch (reason) {
            case KEY_REJECTED:
                return render(renderer -> renderer.keyRejected(serverOptions.requireUrl().getHost(), Objects.requireNonNull(accessKey), rejection.getMessage()));
            case AUTHENTICATION_REQUIRED:
                return render(renderer -> renderer.authenticationRequired(clientInfo.buildTool(), serverOptions.requireUrl().getHost(), serverOptions.accessKeyRegistry().source(), null));
            case PERMISSION_DENIED:
                return render(renderer -> renderer.permissionDenied(Objects.requireNonNull(accessKey), serverOptions.requireUrl().getHost(), null, "use test distribution", "distribute tests"));
            case ENTITLEMENT_MISSING:
                return render(renderer -> renderer.entitlementMissing(serverOptions.requireUrl().getHost(), "use test distribution"));
        }
        return "Unknown reason: " + reason;
    }

    /**
     * Collects every line the printer emits into one string; trim drops the final line separator
     * left by println.
     */
    private static String render(Consumer<AuthErrorPrinter> action) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter writer = new PrintWriter(stringWriter);
        AuthErrorPrinter renderer = new AuthErrorPrinter(line -> writer.println(line));
        action.accept(renderer);
        return stringWriter.toString().trim();
    }

    @Nullable
    private static String buildRejectionMessage(HandshakeResponse handshakeResponse) throws IOException {
        BuildRejection rejection = handshakeResponse.readPayload(BuildRejection.class);
        return rejection != null ? rejection.getMessage() : null;
    }
}
