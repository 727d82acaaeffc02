/*
 * Produces cancellation tokens tied to the Netty channel of the current request; a token reports
 * cancelled once that channel is no longer open.
 */
package com.torronix.enterprise.buildcachenode;

import io.netty.channel.Channel;

import ratpack.exec.Execution;
import ratpack.handling.Context;

public final class CancellationFactory {

    private CancellationFactory() {
    }

    /**
     * Falls back to CancellationToken2.none() when called outside a Ratpack execution or when the
     * execution holds no Context.
     */
    public static CancellationToken2 current() {
        return Execution.currentOpt()
            .flatMap(e -> e.maybeGet(Context.class))
            .<CancellationToken2>map(c -> new ChannelCancellation(c.getDirectChannelAccess().getChannel()))
            .orElseGet(CancellationToken2::none);
    }

    private static final class ChannelCancellation implements CancellationToken2 {
        private final Channel channel;

        private ChannelCancellation(Channel channel) {
            this.channel = channel;
        }

        @Override
        public boolean isCancelled() {
            // Reads the channel state on each call, so a client disconnect shows up at the next
            // check.
            return !channel.isOpen();
        }

        @Override
        public Scope2 newScope() {
            // Each call returns a new DefaultScope.
            return new DefaultScope();
        }
    }

    public static class DefaultScope extends Scope2 {
    }
}
