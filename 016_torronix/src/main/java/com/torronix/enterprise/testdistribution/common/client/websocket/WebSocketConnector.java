package com.torronix.enterprise.testdistribution.common.client.websocket;

import com.torronix.nullability.Nullable;

import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

/**
 * Opens a connection, handing its events to the given listener. The future completes with the
 * outcome of the upgrade: success, or the server's response when it refused the upgrade.
 */
public interface WebSocketConnector<L> {

    CompletableFuture<ConnectionResult> connect(L listener);

    final class ConnectionResult {

        public enum Outcome {
            SUCCESS,
            FAILURE
        }

        private final Outcome outcome;
        @Nullable
        private final HttpResponse failureResponse;

        private ConnectionResult(Outcome outcome, @Nullable HttpResponse failureResponse) {
            this.outcome = outcome;
            this.failureResponse = failureResponse;
        }

        public static ConnectionResult success() {
            return new ConnectionResult(Outcome.SUCCESS, null);
        }

        public static ConnectionResult failure(HttpResponse response) {
            return new ConnectionResult(Outcome.FAILURE, Objects.requireNonNull(response));
        }

        public Outcome getOutcome() {
            return outcome;
        }

        @Nullable
        public HttpResponse getFailureResponse() {
            return failureResponse;
        }

        /**
         * Hands the server's refusal response, if there is one, to the given handler.
         */
        public ConnectionResult onResponse(Consumer<HttpResponse> handler) {
            if (failureResponse != null) {
                handler.accept(failureResponse);
            }
            return this;
        }

        /**
         * Goes on with an established connection; a refused upgrade fails here.
         */
        public void start() {
            if (outcome == Outcome.FAILURE) {
                throw new ConnectionException("Connection refused with HTTP status " + Objects.requireNonNull(failureResponse).getStatusCode(), null);
            }
        }
    }
}
