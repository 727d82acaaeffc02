/*
 * Ties a frame transport to a channel manager for one client connection. Outgoing frames pass
 * through a FrameWriter, which records their sizes and drops them once the writer is closed.
 * Incoming frames are counted, logged, optionally diverted, and then routed to the channel named
 * by the id at the start of the frame. open assembles these pieces and registers them with the
 * close handler. close tears them down once: it notifies the diversion, then the handler, and
 * finally releases the channels.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.edgenode.ClientSocketService.ClientKind;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;
import io.netty.buffer.UnpooledByteBufAllocator;

import java.io.InputStream;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.function.IntConsumer;
import java.util.function.Predicate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.registry.Registry;

public final class EdgeNodeConnection {

    public record Environment(
        ByteBufAllocator allocator,
        ProtocolFactory connectionFactory,
        IntConsumer sentMessageSizes,
        IntConsumer receivedMessageSizes
    ) {

        /**
         * No-op defaults: unpooled buffers, MessageLogger.NONE for every connection, and size
         * consumers that ignore their input.
         */
        public static final Environment DEFAULT = new Environment(
            UnpooledByteBufAllocator.DEFAULT,
            (__, ___, ____) -> MessageLogger.NONE,
            size -> {},
            size -> {}
        );

    }

    @FunctionalInterface
    public interface ProtocolFactory {

        MessageLogger create(
            UUID connectionId,
            ClientKind clientKind,
            ProtocolVersion2 protocolVersion
        );

    }

    private static final Logger log = LoggerFactory.getLogger(EdgeNodeConnection.class);

    /**
     * A diversion of incoming frames.
     * <p>
     * When active, each incoming frame is passed to a given consumer. Additionally, the frame is conditionally
     * handled by this connection.
     */
    record Diversion(
        /**
         * The given consumer is called first with each incoming frame.
         */
        Consumer<ByteBuf> frames,

        /**
         * Whether the frame is also handled by this connection.
         */
        Predicate<ChannelId> alsoHandledHere,

        /**
         * Called when the connection is closed while the diversion is active.
         */
        Runnable onClosed
    ) {

    }

    private final ChannelManager connection;
    private final FrameWriter sink;
    private final MessageLogger messageLogger;
    private final CloseHandler listener;
    private final IntConsumer receivedMessageSizes;
    private final AtomicBoolean closed = new AtomicBoolean();

    /**
     * Volatile so that divert and endDiversion take effect for the next received frame. receive
     * and close copy it into a local before use, so a concurrent endDiversion cannot null it
     * between the check and the call.
     */
    @Nullable
    private volatile Diversion diversion;

    private EdgeNodeConnection(
        ChannelManager connection,
        FrameWriter sink,
        MessageLogger messageLogger,
        CloseHandler listener,
        IntConsumer receivedMessageSizes
    ) {
        this.connection = connection;
        this.sink = sink;
        this.messageLogger = messageLogger;
        this.listener = listener;
        this.receivedMessageSizes = receivedMessageSizes;
    }

    public static EdgeNodeConnection open(
        FrameTransport connection,
        CloseHandler listener,
        Registry params,
        ProtocolVersion2 protocolVersion,
        ClientVersion clientVersion
    ) {
        return open(connection, listener, params, protocolVersion, clientVersion, Environment.DEFAULT);
    }

    public static EdgeNodeConnection open(
        FrameTransport frameSink,
        CloseHandler listener,
        Registry attributes,
        ProtocolVersion2 protocolVersion,
        ClientVersion clientVersion,
        Environment environment
    ) {
        return open(
            UUID.randomUUID(),
            frameSink,
            listener,
            attributes,
            protocolVersion,
            clientVersion,
            environment
        );
    }

    /**
     * The channel manager writes through the message logger's wrap of the sink. If the close
     * handler rejects the registry, the writer is marked closed and the channels are released
     * before the exception is rethrown, and the new connection object is never returned.
     */
    public static EdgeNodeConnection open(
        UUID connectionId,
        FrameTransport frameSink,
        CloseHandler listener,
        Registry attributes,
        ProtocolVersion2 protocolVersion,
        ClientVersion clientVersion,
        Environment environment
    ) {
        ClientKind clientKind = attributes.get(ClientKind.class);
        MessageLogger messageLogger = environment.connectionFactory().create(connectionId, clientKind, protocolVersion);
        FrameWriter sink = new FrameWriter(frameSink, environment.sentMessageSizes());
        ChannelManager channelManager = new ChannelManager(connectionId, protocolVersion, clientVersion, messageLogger.wrap(sink), environment.allocator());
        EdgeNodeConnection edgeNodeConnection = new EdgeNodeConnection(channelManager, sink, messageLogger, listener, environment.receivedMessageSizes());
        try {
            listener.handleRegistry(attributes, channelManager);
        } catch (RuntimeException e) {
            sink.markClosed();
            ChannelReleaser.release(channelManager, messageLogger);
            throw e;
        }
        return edgeNodeConnection;
    }

    public ChannelManager getConnection() {
        return connection;
    }

    /**
     * Reflects the channel manager's closing state, which is separate from the flag set by close.
     */
    public boolean isOpen() {
        return !connection.isClosing();
    }

    /**
     * Every frame is counted and logged first, whether it is diverted or not. The channel id is
     * peeked rather than read, so the diverted duplicate still starts at the id. The duplicate has
     * its own indices, so a consumer reading it does not move this frame's reader index. When the
     * predicate rejects the id, the frame goes to the diversion alone; otherwise readMessage
     * consumes the id and the channel receives the rest.
     */
    public void receive(ByteBuf frame) {
        receivedMessageSizes.accept(frame.readableBytes());
        messageLogger.log(frame);
        Diversion diversion = this.diversion;
        if (diversion != null) {
            ChannelId channelId = peekMessage(connection.channelIdProtocol(), frame);
            diversion.frames().accept(frame.duplicate());
            if (!diversion.alsoHandledHere().test(channelId)) {
                return;
            }
        }
        ChannelId channelId = readMessage(connection.channelIdProtocol(), frame);
        connection.getChannel(channelId).receive(frame);
    }

    public void divert(Consumer<ByteBuf> frames, Predicate<ChannelId> alsoHandledHere, Runnable onClosed) {
        this.diversion = new Diversion(frames, alsoHandledHere, onClosed);
    }

    public void endDiversion() {
        this.diversion = null;
    }

    public void send(ByteBuf frame) {
        sink.write(frame);
    }

    public void flush() {
        connection.runCloseActions();
    }

    /**
     * The sink is marked closed first, so writes triggered by the callbacks below are released
     * instead of sent. A failing diversion callback or close handler is logged and does not stop
     * the later steps. The channels are released even when the handler throws.
     */
    public void close(CloseHandler.CloseStatus status) {
        // may be called more than once; only the first call takes effect
        if (!closed.compareAndSet(false, true)) {
            return;
        }
        sink.markClosed();
        Diversion diversion = this.diversion;
        if (diversion != null) {
            try {
                diversion.onClosed().run();
            } catch (RuntimeException e) {
                log.error("Failed to end the diversion of connection {}", connection.connectionId(), e);
            }
        }
        try {
            listener.handleClose(connection, status);
        } catch (RuntimeException e) {
            log.error("Failed to handle the closing of connection {}", connection.connectionId(), e);
        } finally {
            ChannelReleaser.release(connection, messageLogger);
        }
    }

    /**
     * Presents the frame to the codec as an InputStream of unsigned bytes that ends with -1. Each
     * byte read advances the frame's reader index.
     */
    private static ChannelId readMessage(ChannelIdCodec codec, ByteBuf frame) {
        return codec.read(new InputStream() {
            @Override
            public int read() {
                return frame.isReadable() ? frame.readUnsignedByte() : -1;
            }
        });
    }

    // reads the channel id without moving the frame's reader index
    private static ChannelId peekMessage(ChannelIdCodec codec, ByteBuf frame) {
        return codec.read(new InputStream() {
            // Reads at absolute positions from a private index up to the writer index, which
            // leaves both of the frame's indices untouched.
            private int index = frame.readerIndex();

            @Override
            public int read() {
                return index < frame.writerIndex() ? frame.getUnsignedByte(index++) : -1;
            }
        });
    }

}
