/*
 * Tracks every channel carried over one connection, along with the sink they all write to.
 * Channels are opened either with a message protocol or as raw buffers, and all of them share the
 * channel id codec chosen for the protocol version. When a channel closes itself, its callback
 * swaps its map entry for a closed placeholder. Closing the manager turns every entry into a
 * placeholder before closing the sink, so later lookups find channels that log and drop messages.
 * A separate counter of active users runs the idle actions when it falls to zero.
 */
package com.torronix.enterprise.edgenode;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;

import java.io.Closeable;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

import ratpack.util.Types;

public class ChannelManager implements Closeable {

    /**
     * Entries are never removed. A closed channel stays as a placeholder, so lookups by id keep
     * working after close.
     */
    private final ConcurrentMap<ChannelId, Channel2<?>> channels = new ConcurrentHashMap<>();
    private final List<Runnable> closeActions = new CopyOnWriteArrayList<>();
    private final List<Runnable> idleActions = new CopyOnWriteArrayList<>();
    private final AtomicInteger activeCount = new AtomicInteger();
    private final UUID connectionId;
    private final ProtocolVersion2 protocolVersion;
    private final ClientVersion clientVersion;
    private final ChannelSink sink;
    private final ByteBufAllocator byteBufAllocator;
    private final ChannelIdCodec channelIdProtocol;
    /**
     * Set only by forceClose; close and close2 leave it false.
     */
    private volatile boolean closing;

    public ChannelManager(UUID id, ProtocolVersion2 protocolVersion, ClientVersion clientVersion, ChannelSink sink, ByteBufAllocator byteBufAllocator) {
        this.connectionId = id;
        this.protocolVersion = protocolVersion;
        this.clientVersion = clientVersion;
        this.sink = sink;
        this.byteBufAllocator = byteBufAllocator;
        // Chosen once from the protocol version and handed to every channel, so all ids on this
        // connection share one encoding.
        this.channelIdProtocol = ChannelIdCodec.forVersion(protocolVersion);
    }

    public UUID connectionId() {
        return connectionId;
    }

    public PendingDataInsights pendingData() {
        return sink.pendingData();
    }

    public ClientVersion clientVersion() {
        return clientVersion;
    }

    public ProtocolVersion2 protocolVersion() {
        return protocolVersion;
    }

    public <T> Channel2<T> openChannel(ChannelId id, Function<ProtocolVersion2, MessageProtocol<T>> protocolCreator) {
        MessageProtocol<T> protocol = protocolCreator.apply(protocolVersion);
        // The close callback captures the protocol, so the placeholder can still decode late
        // incoming data for its warning. Opening an id that is already present replaces the old
        // entry.
        Channel2<T> channel = new ProtocolChannel<>(id, channelIdProtocol, protocol, sink, byteBufAllocator, () -> markClosedWithProtocol(id, protocol));
        channels.put(id, channel);
        return channel;
    }

    public Channel2<ByteBuf> openByteBufChannel(ChannelId id) {
        Channel2<ByteBuf> channel = new ByteBufChannel(id, sink, byteBufAllocator, () -> markClosed(id), channelIdProtocol);
        channels.put(id, channel);
        return channel;
    }

    public ChannelIdCodec channelIdProtocol() {
        return channelIdProtocol;
    }

    public void markClosed(ChannelId id) {
        channels.put(id, new ClosedChannel<>(id, connectionId, "channel closed"));
    }

    private <T> void markClosedWithProtocol(ChannelId id, MessageProtocol<T> protocol) {
        channels.put(id, new ClosedProtocolChannel<>(id, connectionId, "channel closed", protocol));
    }

    public boolean hasChannel(ChannelId id) {
        return channels.containsKey(id);
    }

    /**
     * Throws when the id was never opened; a closed id returns its placeholder instead. The cast
     * is unchecked, so T must match the type the channel was opened with.
     */
    public <T> Channel2<T> getChannel(ChannelId id) {
        Channel2<?> channel = channels.get(id);
        if (channel == null) {
            throw new IllegalArgumentException("No channel for " + id + ", channels = " + channels);
        }
        return Types.cast(channel);
    }

    @Override
    public void close() {
        closeAll(false, null);
    }

    public void close2(CloseReason closeReason) {
        closeAll(false, closeReason);
    }

    public void forceClose() {
        closing = true;
        closeAll(true, null);
    }

    public boolean isClosing() {
        return closing;
    }

    private void closeAll(boolean forcefullyClose, @Nullable2 CloseReason closeReason) {
        // Every entry is replaced before the sink is closed, so any lookup from this point finds a
        // placeholder.
        channels.replaceAll((id, previousValue) ->
            closeChannel(forcefullyClose, id, previousValue)
        );
        if (forcefullyClose) {
            sink.forceClose();
        } else {
            if (closeReason != null) {
                sink.closeWithReason(closeReason);
            } else {
                sink.close();
            }
        }
    }

    private Channel2<?> closeChannel(boolean forcefullyClose, ChannelId id, Channel2<?> previousValue) {
        var reason = forcefullyClose ? "connection force closed" : "connection closed";
        // An already-closed entry is kept as is, so its first close reason survives. A protocol
        // channel keeps its protocol, and anything else gets a plain placeholder.
        return switch (previousValue) {
            case ClosedChannel closedChannel -> closedChannel;
            case ProtocolChannel protocolChannel -> new ClosedProtocolChannel<>(id, connectionId, reason, protocolChannel.getProtocol());
            default -> new ClosedChannel<>(id, connectionId, reason);
        };
    }

    public void flush() {
        sink.flush();
    }

    public void acquire() {
        activeCount.incrementAndGet();
    }

    public void release() {
        // Idle actions run on the calling thread each time the count drops to zero. For example,
        // acquire, acquire, release, release runs them once, on the second release.
        if (activeCount.decrementAndGet() == 0) {
            idleActions.forEach(Runnable::run);
        }
    }

    public void addIdleAction(Runnable action) {
        idleActions.add(action);
    }

    public boolean isActive() {
        return activeCount.get() > 0;
    }

    public void addCloseAction(Runnable action) {
        closeActions.add(action);
    }

    /**
     * No close method here calls this; callers decide when these actions run.
     */
    public void runCloseActions() {
        closeActions.forEach(Runnable::run);
    }
}
