/*
 * Runs a local TCP server that speaks the JDWP wire protocol. On each accepted connection it sends
 * the handshake bytes and waits for the peer to send the same bytes back. After that it splits the
 * byte stream into whole JDWP packets for the listener and writes outgoing packets back unchanged.
 * start binds the server and yields a connection view whose handshake future completes with a
 * PacketSink once a peer has handshaked. close shuts the connections and the single-thread event
 * loop. All channels share one event loop group, allocator and active-channel set, and once close
 * has begun, start is rejected.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.jdwp;

import com.torronix.enterprise.testdistribution.worker.obfuscated.jdwp.JdwpPayload;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.JdwpPacket;
import com.torronix.nullability.Nullable;

import io.netty.bootstrap.AbstractBootstrap;
import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;
import io.netty.buffer.PooledByteBufAllocator;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.group.ChannelGroup;
import io.netty.channel.group.DefaultChannelGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.ByteToMessageDecoder;
import io.netty.handler.codec.CorruptedFrameException;
import io.netty.handler.codec.MessageToByteEncoder;
import io.netty.handler.codec.ReplayingDecoder;
import io.netty.handler.logging.ByteBufFormat;
import io.netty.handler.logging.LogLevel;
import io.netty.handler.logging.LoggingHandler;
import io.netty.util.concurrent.DefaultThreadFactory;
import io.netty.util.concurrent.EventExecutorGroup;
import io.netty.util.concurrent.GlobalEventExecutor;
import io.netty.util.concurrent.ScheduledFuture;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.OptionalInt;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

public class JdwpProxy implements AutoCloseable {
    /**
     * A single event loop thread serves the listening channel and every accepted connection, so
     * all the channel handlers below run on this one thread.
     */
    private final EventLoopGroup group = new NioEventLoopGroup(1, new DefaultThreadFactory("develocity-jdwp-proxy"));
    /**
     * Filled by ChannelTracker with accepted connections so close can shut them. It runs on the
     * global executor rather than on the event loop that close shuts down.
     */
    private final ChannelGroup activeChannels = new DefaultChannelGroup(GlobalEventExecutor.INSTANCE);
    /**
     * A pooled allocator that prefers heap buffers. It is applied to the bound server and set to
     * null by close.
     */
    private @Nullable ByteBufAllocator allocator = new PooledByteBufAllocator(false);

    private final InetSocketAddress address;
    /**
     * Empty when no handshake timeout was given; in that case scheduleTimeout arms no timer and no
     * connect timeout option is set.
     */
    final OptionalInt handshakeTimeoutMillis;
    private final JdwpListener listener;

    public JdwpProxy(
            InetSocketAddress address,
            Optional<Duration> handshakeTimeout,
            JdwpListener config
    ) {
        this.address = address;
        // The Duration is truncated to whole milliseconds, so 5 s becomes 5000. toIntExact throws
        // ArithmeticException above Integer.MAX_VALUE ms (about 24.8 days).
        this.handshakeTimeoutMillis = handshakeTimeout.map(value -> OptionalInt.of(Math.toIntExact(value.toMillis()))).orElseGet(OptionalInt::empty);
        listener = config;
    }

    /**
     * Throws RejectedExecutionException at once if the proxy is closed. Otherwise the returned
     * future completes only when the bind completes, and it fails or is cancelled exactly as the
     * bind does.
     */
    public synchronized CompletableFuture<JdwpConnection> start() {
        BindResult result = bindWithHandshake(this::bindServer);
        return toFuture(result.channelFuture).thenApply(channel -> new JdwpConnection() {
            @Override
            public InetSocketAddress getLocalAddress() {
                return (InetSocketAddress) channel.localAddress();
            }

            @Override
            public CompletableFuture<PacketSink> getHandshakeFuture() {
                // Each call arms another timer on the listening channel's loop. On expiry the
                // handshake fails and the listening channel is closed; once the handshake settles,
                // the timer is cancelled.
                scheduleTimeout(handshakeTimeoutMillis, result.handshakeFuture, channel.eventLoop(), channel::close);
                return result.handshakeFuture;
            }
        });
    }

    /**
     * Binds the listening socket; childHandler builds the pipeline of each connection it accepts.
     */
    private ChannelFuture bindServer(ChannelHandler childHandler) {
        return configureBootstrap(new ServerBootstrap())
                .channel(NioServerSocketChannel.class)
                .childHandler(childHandler)
                .bind(address);
    }

    /**
     * The recursive generic bounds keep the concrete bootstrap type for chaining. When present,
     * the handshake timeout also becomes the connect timeout option.
     */
    private <B extends AbstractBootstrap<B, C>, C extends Channel> B configureBootstrap(B bootstrap) {
        bootstrap
                .group(group)
                .option(ChannelOption.ALLOCATOR, allocator);
        handshakeTimeoutMillis.ifPresent(millis -> bootstrap.option(ChannelOption.CONNECT_TIMEOUT_MILLIS, millis));
        return bootstrap;
    }

    /**
     * One handshake future is created per bind and shared by every connection that server accepts,
     * because one initializer builds each pipeline. Whichever connection settles it first decides
     * the result for all of them.
     */
    private BindResult bindWithHandshake(Function<ChannelHandler, ChannelFuture> channelCreator) {
        if (isClosed()) {
            throw new RejectedExecutionException("proxy is closed");
        }

        CompletableFuture<PacketSink> handshakeFuture = new CompletableFuture<>();
        ChannelFuture channelFuture = channelCreator.apply(new PipelineInitializer(handshakeFuture));
        return new BindResult(handshakeFuture, channelFuture);
    }

    /**
     * Pairs the handshake future with the bind future so start can expose both.
     */
    static class BindResult {
        final CompletableFuture<PacketSink> handshakeFuture;
        final ChannelFuture channelFuture;

        BindResult(CompletableFuture<PacketSink> handshakeFuture, ChannelFuture channelFuture) {
            this.handshakeFuture = handshakeFuture;
            this.channelFuture = channelFuture;
        }
    }

    @Override
    public synchronized void close() {
        activeChannels.close().awaitUninterruptibly();
        activeChannels.clear();
        group.shutdownGracefully(0, 15, TimeUnit.SECONDS);
        // Waiting for termination on the loop's own thread would block the thread that must finish
        // the shutdown. The group has one loop, so next() is that thread.
        if (!group.next().inEventLoop()) {
            group.terminationFuture().syncUninterruptibly();
        }
        allocator = null;
    }

    /**
     * Becomes true as soon as close starts the shutdown, and stays true, which makes start reject
     * later calls.
     */
    public boolean isClosed() {
        return group.isShuttingDown();
    }

    /**
     * Maps the Netty future onto a CompletableFuture and keeps success, cancellation and failure
     * distinct.
     */
    private static CompletableFuture<Channel> toFuture(ChannelFuture channelFuture) {
        CompletableFuture<Channel> result = new CompletableFuture<>();
        channelFuture.addListener(completed -> {
            if (completed.isSuccess()) {
                result.complete(channelFuture.channel());
            } else if (completed.isCancelled()) {
                result.cancel(true);
            } else {
                result.completeExceptionally(completed.cause());
            }
        });
        return result;
    }

    /**
     * Arms nothing when the timeout is empty. On expiry the future fails first and then onTimeout
     * runs. Any completion cancels the timer without interrupting it: with 5000 ms and a handshake
     * at 1200 ms, whenComplete cancels the task before it fires.
     */
    static void scheduleTimeout(OptionalInt timeoutMillis, CompletableFuture<?> future, EventExecutorGroup executor, Runnable onTimeout) {
        timeoutMillis.ifPresent(millis -> {
            ScheduledFuture<?> timeoutFuture = executor.schedule(() -> {
                future.completeExceptionally(new IOException("Timed out waiting for JDWP client to connect"));
                onTimeout.run();
            }, millis, TimeUnit.MILLISECONDS);
            future.whenComplete((value, error) -> timeoutFuture.cancel(false));
        });
    }

    /**
     * Builds fresh handlers for each accepted connection. The handshake decoder comes before the
     * packet decoder so the first bytes reach it. The notifier comes last so it gets decoded
     * packets and the handshake-completed event.
     */
    private class PipelineInitializer extends ChannelInitializer<SocketChannel> {
        private final CompletableFuture<PacketSink> handshakeFuture;

        PipelineInitializer(CompletableFuture<PacketSink> handshakeFuture) {
            this.handshakeFuture = handshakeFuture;
        }

        @Override
        protected void initChannel(SocketChannel channel) throws Exception {
            // Logging goes first so it sees raw bytes in both directions.
            addLoggingHandler(channel.pipeline());

            ChannelPipeline pipeline = channel.pipeline();
            pipeline.addLast("active-channel-tracker", new ChannelTracker(activeChannels));
            pipeline.addLast("jdwp-handshaker", new HandshakeDecoder(handshakeFuture, handshakeTimeoutMillis));
            pipeline.addLast("jdwp-packet-decoder", new PacketDecoder());
            pipeline.addLast("jdwp-packet-encoder", new PacketEncoder());
            pipeline.addLast("jdwp-notifier", new ListenerNotifier(listener));
        }

        private void addLoggingHandler(ChannelPipeline pipeline) {
            // Level and byte format come from system properties, defaulting to DEBUG and SIMPLE.
            // An unknown name makes valueOf throw IllegalArgumentException during channel
            // initialization.
            pipeline.addLast("logging", new LoggingHandler(
                    LogLevel.valueOf(System.getProperty("develocity.jdwpProxy.logging.level", LogLevel.DEBUG.name())),
                    ByteBufFormat.valueOf(System.getProperty("develocity.jdwpProxy.logging.byteBufFormat", ByteBufFormat.SIMPLE.name()))
            ));
        }
    }

    /**
     * Adds the channel when it becomes active and removes it only after inactivity has passed
     * downstream.
     */
    private static class ChannelTracker extends ChannelInboundHandlerAdapter {
        private final ChannelGroup channels;

        ChannelTracker(ChannelGroup activeChannels) {
            this.channels = activeChannels;
        }

        @Override
        public void channelActive(ChannelHandlerContext ctx) throws Exception {
            channels.add(ctx.channel());
            super.channelActive(ctx);
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) throws Exception {
            super.channelInactive(ctx);
            channels.remove(ctx.channel());
        }
    }

    /**
     * A ReplayingDecoder: while fewer bytes than the magic length are buffered, readBytes aborts
     * decode, which is retried on more data. So decode only proceeds with the whole handshake.
     */
    private static class HandshakeDecoder extends ReplayingDecoder<Void> {
        /**
         * Fourteen bytes, sent and expected verbatim.
         */
        private final byte[] magic = "JDWP-Handshake".getBytes(StandardCharsets.UTF_8);
        private final CompletableFuture<PacketSink> handshakeFuture;
        private final OptionalInt timeoutMillis;

        HandshakeDecoder(CompletableFuture<PacketSink> handshakeFuture, OptionalInt handshakeTimeoutMillis) {
            this.handshakeFuture = handshakeFuture;
            this.timeoutMillis = handshakeTimeoutMillis;
        }

        @Override
        public void handlerAdded(ChannelHandlerContext ctx) {
            // Any failure of the shared future, whether timeout, mismatch, close or cancel, closes
            // this connection.
            handshakeFuture.whenComplete((result, error) -> {
                if (error != null) {
                    ctx.close();
                }
            });
        }

        @Override
        public void channelActive(final ChannelHandlerContext ctx) throws Exception {
            // The proxy sends its handshake as soon as the connection opens and arms the
            // per-connection timer.
            ctx.writeAndFlush(Unpooled.wrappedBuffer(magic));
            scheduleTimeout(timeoutMillis, handshakeFuture, ctx.executor(), ctx::close);
            super.channelActive(ctx);
        }

        @Override
        protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) {
            byte[] bs = new byte[magic.length];
            // Removal during decode is deferred until decode returns. Bytes left over after the
            // handshake are then handed to the packet decoder, so packets arriving in the same
            // read are kept.
            in.readBytes(bs);

            // The handshake is exchanged only once; afterwards the packet codecs take over
            ctx.pipeline().remove(this);

            // The handshaker is already removed, so on a mismatch the failed future closes the
            // connection through handlerAdded; the bytes received appear in the message.
            if (Arrays.equals(bs, magic)) {
                // complete returns false if the future is already settled by another connection or
                // a timeout, so only the first connection fires the event. The sink writes from
                // the pipeline tail, so the encoder serializes each packet.
                if (handshakeFuture.complete(ctx.pipeline()::writeAndFlush)) {
                    ctx.fireUserEventTriggered(HandshakeCompletedEvent.INSTANCE);
                }
            } else {
                handshakeFuture.completeExceptionally(new IOException("Unexpected handshake message: " + Arrays.toString(bs)));
            }
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) throws Exception {
            // Has no effect once the handshake has settled.
            handshakeFuture.completeExceptionally(new IOException("Connection closed before handshake completed"));
            super.channelInactive(ctx);
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
            // Before the handshake settles, an error fails the future; afterwards it propagates
            // down the pipeline.
            if (!handshakeFuture.completeExceptionally(cause)) {
                super.exceptionCaught(ctx, cause);
            }
        }

        @Override
        protected void handlerRemoved0(ChannelHandlerContext ctx) {
            // Runs after decode has settled the future, where it does nothing. If the pipeline is
            // torn down first, it cancels a still-pending future.
            handshakeFuture.cancel(true);
        }
    }

    /**
     * Emits one JdwpPacket per call covering all whole packets buffered, and leaves a partial
     * trailing packet buffered.
     */
    private static class PacketDecoder extends ByteToMessageDecoder {
        @Override
        protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) {
            // Wait until at least a full JDWP packet header (11 bytes) is buffered
            if (in.readableBytes() < 11) {
                return;
            }
            // Collect all complete packets, each starting with its 4-byte total length
            int offset = 0;
            // Example: 30 bytes buffered with lengths 11 and 15, then a header claiming 20. The
            // offset goes 11, then 26; at 4 left, 4 < 20 breaks, so 26 bytes are emitted and 4
            // stay.
            while (in.readableBytes() - offset >= 4) {
                int length = in.getInt(in.readerIndex() + offset);
                // The length counts the 11-byte header, so smaller values are corrupt. The
                // exception reaches exceptionCaught, where ListenerNotifier closes the connection.
                if (length < 11) {
                    throw new CorruptedFrameException("Invalid JDWP packet length: " + length);
                }
                // Stops at the first incomplete packet; its bytes wait for the next read.
                if (in.readableBytes() - offset < length) {
                    break;
                }
                offset += length;
            }
            // An offset of 0 means no whole packet yet, so nothing is consumed.
            if (offset > 0) {
                byte[] bs = new byte[offset];
                in.readBytes(bs);
                out.add(JdwpPacket.create(JdwpPayload.of(bs)));
            }
        }
    }

    private static class PacketEncoder extends MessageToByteEncoder<JdwpPacket> {
        @Override
        protected void encode(ChannelHandlerContext ctx, JdwpPacket msg, ByteBuf out) {
            // The payload already holds whole packets, headers included, so no framing is added.
            out.writeBytes(msg.getPayload().toByteArray());
        }
    }

    /**
     * Forwards decoded packets to the listener. onClosed and onError fire only if this connection
     * completed the handshake.
     */
    private static class ListenerNotifier extends SimpleChannelInboundHandler<JdwpPacket> {
        private final JdwpListener listener;
        /**
         * One instance per connection, set only by the handshake event on the event loop thread.
         */
        private boolean handshakeCompleted;

        ListenerNotifier(JdwpListener listener) {
            this.listener = listener;
        }

        @Override
        public void userEventTriggered(ChannelHandlerContext ctx, Object event) throws Exception {
            if (event instanceof HandshakeCompletedEvent) {
                // The flag is set before the check, so a simulated error reaches exceptionCaught
                // as a post-handshake error: the listener is told and the connection closes.
                handshakeCompleted = true;
                if (shouldSimulateError()) {
                    throw new RuntimeException("Simulated error");
                }
            } else {
                super.userEventTriggered(ctx, event);
            }
        }

        private static boolean shouldSimulateError() {
            // Read at each handshake; only a case-insensitive "true" enables it, and an unset
            // variable gives false.
            return Boolean.parseBoolean(System.getenv("DEVELOCITY_JDWP_PROXY_SIMULATE_ERROR"));
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) throws Exception {
            if (handshakeCompleted) {
                listener.onClosed();
            }
            super.channelInactive(ctx);
        }

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, JdwpPacket msg) {
            listener.onPacket(msg);
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            if (handshakeCompleted) {
                listener.onError(cause);
            }
            // Closes the connection on every error, whether or not the handshake completed, and
            // does not pass the exception on.
            ctx.close();
        }
    }

    /**
     * A marker event; receivers test it with instanceof.
     */
    private static final class HandshakeCompletedEvent {
        private static final HandshakeCompletedEvent INSTANCE = new HandshakeCompletedEvent();
    }
}
