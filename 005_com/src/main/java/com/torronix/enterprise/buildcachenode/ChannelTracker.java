/*
 * Keeps the open channels of streaming requests and closes them when the node stops. track
 * registers a channel and removes it again when the channel closes. onStop sets the shared
 * stopping flag first, so a track call that races with shutdown closes its own channel.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Singleton;

import io.netty.channel.Channel;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.handling.Context;
import ratpack.service.StopEvent;

/**
 * Tracks the channels of <b>active (e.g. downloading)</b> streams so that they can be closed upon node shutdown.
 */
@Singleton
public final class ChannelTracker implements CacheService {

    private static final Logger LOGGER = LoggerFactory.getLogger(ChannelTracker.class);

    /**
     * A concurrent set, because track, the close listeners and onStop may all touch it from
     * different threads.
     */
    private final Set<Channel> channels = ConcurrentHashMap.newKeySet();
    private final AtomicBoolean stopping = new AtomicBoolean();

    public void track(Context ctx) {
        Channel channel = ctx.getDirectChannelAccess().getChannel();
        // The channel is added before stopping is read, so a channel tracked during shutdown is
        // either seen by onStop or closed here.
        channels.add(channel);
        // Stop tracking upon client disconnect
        channel.closeFuture().addListener(f -> channels.remove(channel));

        if (stopping.get()) {
            channel.close();
        }
    }

    @Override
    public void onStop(StopEvent event) {
        stopping.set(true);

        if (LOGGER.isInfoEnabled()) {
            int size = channels.size();
            if (size > 0) {
                LOGGER.info("Cancelling {} stream subscriptions due to shutdown", size);
            }
        }

        channels.forEach(channel -> {
            // Removing before closing means each channel is closed at most once here, even when
            // its close listener removes it too.
            if (channels.remove(channel)) {
                channel.close();
            }
        });
    }
}
