/*
 * Keeps the set of open channels registered through trackChannel and closes them all when the
 * service stops. Channels leave the set when they close. A channel tracked after stop is closed at
 * once.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Singleton;

import io.netty.channel.Channel;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.handling.Context;
import ratpack.service.StopEvent;

@Singleton
public final class StreamCancellationHandler implements TrackerService {
    private static final Logger LOGGER = LoggerFactory.getLogger(StreamCancellationHandler.class);

    private final Set<Channel> channels = ConcurrentHashMap.newKeySet();
    private final AtomicBoolean stopped = new AtomicBoolean();

    public void trackChannel(Context ctx) {
        Channel channel = ctx.getDirectChannelAccess().getChannel();
        // Adding before reading stopped means a channel that races with onStop is either seen by
        // its loop or closed here.
        channels.add(channel);
        channel.closeFuture().addListener(future -> channels.remove(channel));

        if (stopped.get()) {
            channel.close();
        }
    }

    @Override
    public void onStop(StopEvent event) {
        stopped.set(true);

        if (LOGGER.isInfoEnabled()) {
            int size = channels.size();
            if (size > 0) {
                LOGGER.info("Cancelling {} stream subscriptions due to shutdown", size);
            }
        }

        channels.forEach(channel -> {
            // Only the caller whose remove succeeds closes the channel, so a channel already
            // removed by its close listener is skipped.
            if (channels.remove(channel)) {
                channel.close();
            }
        });
    }
}
