package com.torronix.enterprise.edgenode;

import io.netty.buffer.ByteBufAllocator;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

/**
 * The listeners, sink and close action a channel's subclasses share. Subclasses hand each sent
 * message to {@code dataListeners} and each received one to {@code sendListeners}.
 */
abstract class AbstractChannel<T> implements Channel2<T> {

    protected final ChannelId id;
    protected final ChannelSink sink;
    protected final ByteBufAllocator allocator;
    /**
     * Listeners of sent messages ({@link #onSend}).
     */
    protected final List<Consumer<T>> dataListeners = new CopyOnWriteArrayList<>();
    /**
     * Listeners of received messages ({@link #onData}).
     */
    protected final List<Consumer<T>> sendListeners = new CopyOnWriteArrayList<>();
    private final Runnable onClose;
    private final AtomicBoolean closed = new AtomicBoolean();

    AbstractChannel(ChannelId id, ChannelSink sink, ByteBufAllocator allocator, Runnable onClose) {
        this.id = id;
        this.sink = sink;
        this.allocator = allocator;
        this.onClose = onClose;
    }

    @Override
    public Channel2<T> onData(Consumer<T> listener) {
        sendListeners.add(listener);
        return this;
    }

    @Override
    public Channel2<T> onSend(Consumer<T> listener) {
        dataListeners.add(listener);
        return this;
    }

    @Override
    public void close() {
        if (closed.compareAndSet(false, true)) {
            onClose.run();
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + id + "}";
    }
}
