/*
 * Runs one end of a JDWP connection over Netty, either dialling the address or listening on it,
 * and yields a writer once the JDWP handshake string has been exchanged. Connect and listen both
 * install a PipelineInitializer on each channel. Its pipeline is logging, active-channel tracking,
 * a handshake decoder that removes itself, packet decode and encode, and a notifier that forwards
 * packets, disconnects and errors to the ProxyListener. All channels share one single-threaded
 * event loop and one allocator. After close, further connect or listen calls are rejected.
 */
package com.torronix.enterprise.testdistribution.jdwpproxy;

import com.torronix.annotation.Nullable;
import com.torronix.enterprise.testdistribution.common.bytes.Bytes;
import com.torronix.enterprise.testdistribution.protocol.messages.JdwpPacket;
import com.torronix.maven.extension.internal.dep.io.netty.bootstrap.AbstractBootstrap;
import com.torronix.maven.extension.internal.dep.io.netty.bootstrap.Bootstrap;
import com.torronix.maven.extension.internal.dep.io.netty.bootstrap.ServerBootstrap;
import com.torronix.maven.extension.internal.dep.io.netty.buffer.ByteBuf;
import com.torronix.maven.extension.internal.dep.io.netty.buffer.ByteBufAllocator;
import com.torronix.maven.extension.internal.dep.io.netty.buffer.PooledByteBufAllocator;
import com.torronix.maven.extension.internal.dep.io.netty.buffer.Unpooled;
import com.torronix.maven.extension.internal.dep.io.netty.channel.Channel;
import com.torronix.maven.extension.internal.dep.io.netty.channel.ChannelFuture;
import com.torronix.maven.extension.internal.dep.io.netty.channel.ChannelHandler;
import com.torronix.maven.extension.internal.dep.io.netty.channel.ChannelHandlerContext;
import com.torronix.maven.extension.internal.dep.io.netty.channel.ChannelInboundHandlerAdapter;
import com.torronix.maven.extension.internal.dep.io.netty.channel.ChannelInitializer;
import com.torronix.maven.extension.internal.dep.io.netty.channel.ChannelOption;
import com.torronix.maven.extension.internal.dep.io.netty.channel.ChannelPipeline;
import com.torronix.maven.extension.internal.dep.io.netty.channel.EventLoopGroup;
import com.torronix.maven.extension.internal.dep.io.netty.channel.SimpleChannelInboundHandler;
import com.torronix.maven.extension.internal.dep.io.netty.channel.group.ChannelGroup;
import com.torronix.maven.extension.internal.dep.io.netty.channel.group.DefaultChannelGroup;
import com.torronix.maven.extension.internal.dep.io.netty.channel.nio.NioEventLoopGroup;
import com.torronix.maven.extension.internal.dep.io.netty.channel.socket.SocketChannel;
import com.torronix.maven.extension.internal.dep.io.netty.channel.socket.nio.NioServerSocketChannel;
import com.torronix.maven.extension.internal.dep.io.netty.channel.socket.nio.NioSocketChannel;
import com.torronix.maven.extension.internal.dep.io.netty.handler.codec.ByteToMessageDecoder;
import com.torronix.maven.extension.internal.dep.io.netty.handler.codec.CorruptedFrameException;
import com.torronix.maven.extension.internal.dep.io.netty.handler.codec.MessageToByteEncoder;
import com.torronix.maven.extension.internal.dep.io.netty.handler.codec.ReplayingDecoder;
import com.torronix.maven.extension.internal.dep.io.netty.handler.logging.ByteBufFormat;
import com.torronix.maven.extension.internal.dep.io.netty.handler.logging.LogLevel;
import com.torronix.maven.extension.internal.dep.io.netty.handler.logging.LoggingHandler;
import com.torronix.maven.extension.internal.dep.io.netty.util.concurrent.DefaultThreadFactory;
import com.torronix.maven.extension.internal.dep.io.netty.util.concurrent.EventExecutorGroup;
import com.torronix.maven.extension.internal.dep.io.netty.util.concurrent.GlobalEventExecutor;
import com.torronix.maven.extension.internal.dep.io.netty.util.concurrent.ScheduledFuture;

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

    private final EventLoopGroup eventLoopGroup;
    private final ChannelGroup channelGroup;
    private final InetSocketAddress address;
    /**
     * Empty when no handshake timeout was given. It serves both as Netty's connect timeout and as
     * the handshake timeout.
     */
    final OptionalInt connectTimeoutMillis;
    private final ProxyListener listener;

    /**
     * Nullable because close clears it.
     */
    @Nullable
    private ByteBufAllocator allocator;

    public JdwpProxy(
        InetSocketAddress address,
        Optional<Duration> handshakeTimeout,
        ProxyListener listener
    ) {
        // A single thread, so every handler of every channel runs on the same thread. That is why
        // handler fields need no locking.
        this.eventLoopGroup = new NioEventLoopGroup(1, new DefaultThreadFactory("develocity-jdwp-proxy"));
        this.channelGroup = new DefaultChannelGroup(GlobalEventExecutor.INSTANCE);
        // The false argument means heap buffers are preferred over direct buffers.
        this.allocator = new PooledByteBufAllocator(false);
        this.address = address;
        // Math.toIntExact throws ArithmeticException for timeouts above Integer.MAX_VALUE ms,
        // which is about 24.8 days.
        this.connectTimeoutMillis = handshakeTimeout
            .map(timeout -> OptionalInt.of(Math.toIntExact(timeout.toMillis())))
            .orElseGet(OptionalInt::empty);
        this.listener = listener;
    }

    /**
     * Fails if the TCP connect fails. Otherwise it completes when the handshake does; the
     * handshake timer is started by HandshakeDecoder.channelActive.
     */
    public synchronized CompletableFuture<ProxyWriter> connect() {
        HandshakeState handshake = startHandshake(this::dial);
        return toFuture(handshake.channelFuture)
            .thenCompose(channel -> handshake.handshakeFuture);
    }

    /**
     * Completes once the address is bound. The returned ProxyConnection then waits for a peer to
     * connect and finish the handshake.
     */
    public synchronized CompletableFuture<ProxyConnection> listen() {
        HandshakeState handshake = startHandshake(this::bind);
        return toFuture(handshake.channelFuture)
            .thenApply(channel -> new ProxyConnection() {
                @Override
                public CompletableFuture<ProxyWriter> awaitHandshake() {
                    // Here channel is the listening socket, so a timeout stops accepting. Each
                    // call schedules another timer, and each timer is cancelled once the future
                    // completes.
                    scheduleTimeout(connectTimeoutMillis, handshake.handshakeFuture, channel.eventLoop(), channel::close);
                    return handshake.handshakeFuture;
                }
            });
    }

    /**
     * The handler goes on the one outgoing channel.
     */
    private ChannelFuture dial(ChannelHandler handler) {
        return configure(new Bootstrap())
            .channel(NioSocketChannel.class)
            .handler(handler)
            .connect(address);
    }

    /**
     * Each accepted socket gets its own pipeline, but all of them share one handshake future, so
     * only the first socket to finish it completes it.
     */
    private ChannelFuture bind(ChannelHandler childHandler) {
        return configure(new ServerBootstrap())
            .channel(NioServerSocketChannel.class)
            .childHandler(childHandler)
            .bind(address);
    }

    /**
     * Applies the shared loop and allocator. Without a configured timeout, Netty's default connect
     * timeout applies.
     */
    private <B extends AbstractBootstrap<B, C>, C extends Channel> B configure(B bootstrap) {
        bootstrap.group(eventLoopGroup).option(ChannelOption.ALLOCATOR, allocator);
        connectTimeoutMillis.ifPresent(timeout -> bootstrap.option(ChannelOption.CONNECT_TIMEOUT_MILLIS, timeout));
        return bootstrap;
    }

    /**
     * The closed check runs inside the synchronized callers, so close cannot run between the check
     * and the channel creation.
     */
    private HandshakeState startHandshake(Function<ChannelHandler, ChannelFuture> channelCreator) {
        if (isClosed()) {
            throw new RejectedExecutionException("proxy is closed");
        }

        CompletableFuture<ProxyWriter> future = new CompletableFuture<>();
        ChannelFuture channelFuture = channelCreator.apply(new PipelineInitializer(future));
        return new HandshakeState(future, channelFuture);
    }

    /**
     * Pairs the Netty channel future with the handshake future, which completes later, once the
     * peer's handshake bytes arrive.
     */
    static class HandshakeState {
        final CompletableFuture<ProxyWriter> handshakeFuture;
        final ChannelFuture channelFuture;

        HandshakeState(CompletableFuture<ProxyWriter> handshakeFuture, ChannelFuture channelFuture) {
            this.handshakeFuture = handshakeFuture;
            this.channelFuture = channelFuture;
        }
    }

    @Override
    public synchronized void close() {
        // Only channels that became active are in the group, via ActiveChannelTracker. Waiting
        // ensures they are closed before the loop shuts down.
        channelGroup.close().awaitUninterruptibly();
        channelGroup.clear();

        // Zero quiet period with at most 15 s for shutdown.
        eventLoopGroup.shutdownGracefully(0, 15, TimeUnit.SECONDS);
        // Waiting for termination on the loop's own thread would block that thread forever, so the
        // wait is skipped when close runs inside a handler. With one thread, next() is that
        // thread.
        if (!eventLoopGroup.next().inEventLoop()) {
            eventLoopGroup.terminationFuture().syncUninterruptibly();
        }

        allocator = null;
    }

    /**
     * True as soon as shutdown has started, not only after termination.
     */
    public boolean isClosed() {
        return eventLoopGroup.isShuttingDown();
    }

    /**
     * Bridges a Netty future to a CompletableFuture: Netty cancellation maps to cancel and failure
     * carries the cause.
     */
    private static CompletableFuture<Channel> toFuture(ChannelFuture channelFuture) {
        CompletableFuture<Channel> future = new CompletableFuture<>();
        channelFuture.addListener(result -> {
            if (result.isSuccess()) {
                future.complete(channelFuture.channel());
            } else if (result.isCancelled()) {
                future.cancel(true);
            } else {
                future.completeExceptionally(result.cause());
            }
        });
        return future;
    }

    /**
     * Does nothing when timeoutMillis is empty. Otherwise, after the timeout it fails the future
     * with an IOException and runs onTimeout. Completing the future first cancels the timer
     * without interrupting a task already running. The same message is used for both dialling and
     * listening.
     */
    static void scheduleTimeout(
        OptionalInt timeoutMillis,
        CompletableFuture<?> future,
        EventExecutorGroup executor,
        Runnable onTimeout
    ) {
        timeoutMillis.ifPresent(timeout -> {
            ScheduledFuture<?> timeoutFuture = executor.schedule(() -> {
                future.completeExceptionally(new IOException("Timed out waiting for JDWP client to connect"));
                onTimeout.run();
            }, timeout, TimeUnit.MILLISECONDS);
            future.whenComplete((o, e) -> timeoutFuture.cancel(false));
        });
    }

    /**
     * Inner class so it can reach the proxy's channel group, timeout and listener. Each new
     * channel gets fresh handler instances.
     */
    private class PipelineInitializer extends ChannelInitializer<SocketChannel> {

        private final CompletableFuture<ProxyWriter> handshakeFuture;

        PipelineInitializer(CompletableFuture<ProxyWriter> handshakeFuture) {
            this.handshakeFuture = handshakeFuture;
        }

        @Override
        protected void initChannel(SocketChannel channel) {
            ChannelPipeline pipeline = channel.pipeline();
            // Logging comes first, so inbound it sees raw bytes before decoding and outbound it
            // sees the encoded bytes.
            addLoggingHandler(pipeline);
            pipeline.addLast("active-channel-tracker", new ActiveChannelTracker(channelGroup));
            // The handshake decoder must sit before the packet decoder, so the handshake bytes are
            // never parsed as a packet.
            pipeline.addLast("jdwp-handshaker", new HandshakeDecoder(handshakeFuture, connectTimeoutMillis));
            pipeline.addLast("jdwp-packet-decoder", new PacketDecoder());
            pipeline.addLast("jdwp-packet-encoder", new PacketEncoder());
            pipeline.addLast("jdwp-notifier", new Notifier(listener));
        }

        private void addLoggingHandler(ChannelPipeline pipeline) {
            // The level and format come from system properties. An unknown name makes valueOf
            // throw IllegalArgumentException during channel setup.
            pipeline.addLast("logging", new LoggingHandler(
                LogLevel.valueOf(System.getProperty("develocity.jdwpProxy.logging.level", LogLevel.DEBUG.name())),
                ByteBufFormat.valueOf(System.getProperty("develocity.jdwpProxy.logging.byteBufFormat", ByteBufFormat.SIMPLE.name()))
            ));
        }
    }

    /**
     * Keeps the group equal to the currently active channels, so close can close them.
     */
    private static class ActiveChannelTracker extends ChannelInboundHandlerAdapter {

        private final ChannelGroup activeChannels;

        ActiveChannelTracker(ChannelGroup activeChannels) {
            this.activeChannels = activeChannels;
        }

        @Override
        public void channelActive(ChannelHandlerContext ctx) throws Exception {
            activeChannels.add(ctx.channel());
            super.channelActive(ctx);
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) throws Exception {
            super.channelInactive(ctx);
            activeChannels.remove(ctx.channel());
        }
    }

    /**
     * A handler that performs the JDWP handshake and then removes itself from the pipeline.
     */
    private static class HandshakeDecoder extends ReplayingDecoder<Void> {

        /**
         * Both peers send this ASCII string once before any packets, so this side writes it and
         * also expects it back.
         */
        private final byte[] handshakeBytes = "JDWP-Handshake".getBytes(StandardCharsets.UTF_8);
        private final CompletableFuture<ProxyWriter> handshakeFuture;
        private final OptionalInt timeoutMillis;

        HandshakeDecoder(
            CompletableFuture<ProxyWriter> handshakeFuture,
            OptionalInt handshakeTimeoutMillis
        ) {
            this.handshakeFuture = handshakeFuture;
            this.timeoutMillis = handshakeTimeoutMillis;
        }

        /**
         * Cancellation also counts as failure here, so a timeout, a bad handshake or removal
         * before completion all close the channel.
         */
        @Override
        public void handlerAdded(ChannelHandlerContext ctx) {
            // close the channel if the handshake fails or is canceled
            handshakeFuture.whenComplete((b, e) -> {
                if (e != null) {
                    ctx.close();
                }
            });
        }

        @Override
        public void channelActive(final ChannelHandlerContext ctx) throws Exception {
            // Sent as soon as the channel is active, on both the dialling and the accepting side.
            // The timer then closes the channel if the peer's copy does not arrive in time.
            ctx.writeAndFlush(Unpooled.wrappedBuffer(handshakeBytes));
            scheduleTimeout(timeoutMillis, handshakeFuture, ctx.executor(), ctx::close);
            super.channelActive(ctx);
        }

        @Override
        protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) {
            // ReplayingDecoder aborts readBytes when fewer than 14 bytes are buffered and reruns
            // decode when more arrive, so received is always full.
            byte[] received = new byte[handshakeBytes.length];
            in.readBytes(received);

            // Removed after reading: ReplayingDecoder replays decode until enough bytes arrive,
            // and after removal any remaining bytes pass to the packet decoder.
            ctx.pipeline().remove(this);

            // Netty defers handlerRemoved until decode returns. The cancel in handlerRemoved0
            // therefore runs after the future below is completed and then has no effect.
            if (Arrays.equals(received, handshakeBytes)) {
                // complete returns false if a timeout or failure already settled the future. The
                // event is fired only on a real completion, so Notifier marks the handshake done
                // just once. The writer writes from the pipeline tail, so packets pass through
                // PacketEncoder.
                if (handshakeFuture.complete(ctx.pipeline()::writeAndFlush)) {
                    // Sent onward from this context, so it reaches the handlers after this one,
                    // including Notifier.
                    ctx.fireUserEventTriggered(HandshakeCompleteEvent.instance);
                }
            } else {
                // The message holds the received byte values.
                IOException e = new IOException("Unexpected handshake message: " + Arrays.toString(received));
                handshakeFuture.completeExceptionally(e);
            }
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) throws Exception {
            // Has no effect if the handshake already completed.
            handshakeFuture.completeExceptionally(new IOException("Connection closed before handshake completed"));
            super.channelInactive(ctx);
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
            // Once the future is already settled, the exception passes on to Notifier instead.
            if (!handshakeFuture.completeExceptionally(cause)) {
                super.exceptionCaught(ctx, cause);
            }
        }

        /**
         * This also runs when the channel is torn down. Cancelling an unfinished handshake
         * triggers the handlerAdded callback, which closes the channel.
         */
        @Override
        protected void handlerRemoved0(ChannelHandlerContext ctx) {
            // close the channel if this handler is removed before the handshake completes
            handshakeFuture.cancel(true);
        }
    }

    /**
     * JDWP packets start with an 11-byte header (length 4, id 4, flags 1, command or error code
     * 2), and the length counts the header itself.
     */
    private static class PacketDecoder extends ByteToMessageDecoder {

        @Override
        protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) {
            // wait for enough bytes for a packet header
            if (in.readableBytes() < 11) {
                return;
            }

            // Scans with absolute getInt, so the reader index does not move until the byte count
            // is known. Example: 40 readable bytes holding packets of 15 and 20 bytes give 15 and
            // then 35. The last 5 bytes declare, say, 30, which exceeds 5, so the loop stops, 35
            // bytes are read and 5 wait for the next call.
            int packetsLength = 0;
            while (in.readableBytes() - packetsLength >= 4) {
                int packetLength = in.getInt(in.readerIndex() + packetsLength);
                if (packetLength < 11) {
                    // A length below 11 cannot hold the header. The exception goes to
                    // exceptionCaught, which closes the channel.
                    throw new CorruptedFrameException("Invalid JDWP packet length: " + packetLength);
                }
                if (in.readableBytes() - packetsLength >= packetLength) {
                    packetsLength += packetLength;
                } else {
                    break;
                }
            }

            // Listeners must therefore handle a payload holding several packets.
            if (packetsLength > 0) {
                byte[] bytes = new byte[packetsLength];
                in.readBytes(bytes);

                // all complete packets are passed on as a single message
                out.add(JdwpPacket.create(Bytes.wrap(bytes)));
            }
        }
    }

    /**
     * Writes the payload verbatim, so it must already be whole framed packets.
     */
    private static class PacketEncoder extends MessageToByteEncoder<JdwpPacket> {

        @Override
        protected void encode(ChannelHandlerContext ctx, JdwpPacket msg, ByteBuf out) {
            out.writeBytes(msg.getPayload().getBytes());
        }
    }

    /**
     * Packets reach it only after the handshake decoder has removed itself. Disconnects and errors
     * are reported only after a completed handshake.
     */
    private static class Notifier extends SimpleChannelInboundHandler<JdwpPacket> {

        private final ProxyListener listener;
        /**
         * Only read and written on the channel's event loop thread.
         */
        private boolean handshakeCompleted;

        Notifier(ProxyListener listener) {
            this.listener = listener;
        }

        @Override
        public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
            if (evt instanceof HandshakeCompleteEvent) {
                handshakeCompleted = true;
                // When the environment flag parses as true, throwing here makes Netty call this
                // handler's exceptionCaught. The flag is already set, so the listener gets onError
                // and the channel closes.
                if (isSimulatingError()) {
                    throw new RuntimeException("Simulated error");
                }
            } else {
                super.userEventTriggered(ctx, evt);
            }
        }

        private static boolean isSimulatingError() {
            return Boolean.parseBoolean(System.getenv("DEVELOCITY_JDWP_PROXY_SIMULATE_ERROR"));
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) throws Exception {
            if (handshakeCompleted) {
                // Connections that never finished the handshake are not reported as disconnects.
                listener.onDisconnected();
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
            ctx.close();
        }
    }

    /**
     * A stateless marker; the single instance is matched with instanceof.
     */
    private static final class HandshakeCompleteEvent {
        private static final HandshakeCompleteEvent instance = new HandshakeCompleteEvent();
    }
}
