package com.torronix.enterprise.edgenode;

import io.netty.channel.Channel;

import ratpack.exec.Execution;
import ratpack.handling.Context;

public final class CancellationTokens {

    private CancellationTokens() {
    }

    /**
     * If currently inside an {@link Execution}, returns a token that is cancelled when the corresponding channel is closed.
     * Otherwise returns {@link CancellationToken#none()}.
     */
    public static CancellationToken current() {
        // The token reflects only whether the channel is open. Outside an Execution, or without a
        // Context, none() is returned.
        return Execution.currentOpt()
            .flatMap(execution -> execution.maybeGet(Context.class))
            .map(context -> new ChannelCancellationToken(context.getDirectChannelAccess().getChannel()))
            .<CancellationToken>map(v -> v)
            .orElseGet(CancellationToken::none);
    }

    static final class ChannelCancellationToken implements CancellationToken {

        private final Channel channel;

        ChannelCancellationToken(Channel channel) {
            this.channel = channel;
        }

        @Override
        public boolean isCancelled() {
            // Cancellation is read on demand: a closed channel counts as cancelled.
            return !channel.isOpen();
        }

        @Override
        public CancelListener cancelListener() {
            // Returns a fresh listener with no behaviour of its own, so nothing is notified when
            // the channel closes.
            return new NoopCancelListener();
        }

    }

    // Listener that adds no behaviour of its own.
    public static class NoopCancelListener extends CancelListener {

    }

}
