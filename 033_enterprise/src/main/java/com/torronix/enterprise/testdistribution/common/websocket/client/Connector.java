/*
 * Starts a connection on behalf of a listener and reports the HTTP upgrade outcome asynchronously.
 * UpgradeResult has two private subclasses, built through the success and failure factories. A
 * success never throws and ignores response callbacks. A failure keeps the server's
 * UpgradeResponse, throws ConnectionException from throwIfFailed and passes the response to
 * onResponse consumers. Both return the result itself from onResponse, so calls can be chained
 * before throwIfFailed.
 */
package com.torronix.enterprise.testdistribution.common.websocket.client;

import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

public interface Connector<T extends ConnectionListener> {

    CompletableFuture<UpgradeResult> connect(T listener);

    abstract class UpgradeResult {

        private final Kind outcome;

        static UpgradeResult success() {
            return new Success();
        }

        static UpgradeResult failure(UpgradeResponse response) {
            return new Failure(response);
        }

        /**
         * The private constructor limits subclasses to the nested ones.
         */
        private UpgradeResult(Kind kind) {
            this.outcome = kind;
        }

        public abstract void throwIfFailed();

        public abstract UpgradeResult onResponse(Consumer<UpgradeResponse> responseConsumer);

        public enum Kind {
            SUCCESS, FAILURE
        }

        private static class Success extends UpgradeResult {

            private Success() {
                super(Kind.SUCCESS);
            }

            @Override
            public void throwIfFailed() {}

            public Success handleResponse(Consumer<UpgradeResponse> responseConsumer) {
                return this;
            }

            @Override
            public UpgradeResult onResponse(Consumer responseConsumer) {
                return handleResponse(responseConsumer);
            }
        }

        private static class Failure extends UpgradeResult {

            private final UpgradeResponse response;

            private Failure(UpgradeResponse response) {
                super(Kind.FAILURE);
                this.response = response;
            }

            @Override
            public void throwIfFailed() {
                // The message includes only the status code; the body is still available through
                // onResponse.
                throw new ConnectionException("Failed to upgrade to websocket: Unexpected HTTP Response Status Code: " + response.getStatusCode());
            }

            public Failure handleResponse(Consumer<UpgradeResponse> responseConsumer) {
                responseConsumer.accept(response);
                return this;
            }

            @Override
            public UpgradeResult onResponse(Consumer responseConsumer) {
                return handleResponse(responseConsumer);
            }

        }
    }

}
