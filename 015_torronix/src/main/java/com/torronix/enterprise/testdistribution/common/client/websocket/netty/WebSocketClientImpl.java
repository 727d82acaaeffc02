/*
 * Implements a Netty-based WebSocket client. connect builds a fresh pipeline for each connection
 * on a shared two-thread event loop: optional proxy and TLS, then the HTTP codec, then the
 * handshake handlers, then frame handling. The future it returns completes only after both the TCP
 * connect and the WebSocket upgrade succeed. Inbound binary, pong and close frames go to a
 * WebSocketListener, while ClientEventHandler turns handshake events and exceptions into listener
 * calls and hands over a FrameSender for outbound frames. Once the handshake is done, a
 * PingHandler sends periodic pings and closes the channel when a tick finds no inbound frame since
 * the last ping. Open channels are tracked in one ChannelGroup, so close can shut them all before
 * stopping the event loop; after that, connect fails immediately.
 */
package com.torronix.enterprise.testdistribution.common.client.websocket.netty;

import com.torronix.annotation.Nullable;
import com.torronix.enterprise.java.storage.StorageSize;
import com.torronix.enterprise.java.future.CompletableFutures;
import com.torronix.enterprise.java.functional.Either;
import com.torronix.enterprise.java.http.HttpHeader;
import com.torronix.enterprise.java.proxy.ProxyConfig;
import com.torronix.enterprise.java.value.MutableValue;
import com.torronix.enterprise.java.value.MutableValues;
import com.torronix.enterprise.testdistribution.common.client.http.UserAgent;
import com.torronix.enterprise.testdistribution.common.client.websocket.api.PingConfig;
import com.torronix.enterprise.testdistribution.common.client.websocket.api.UpgradeRequest;
import com.torronix.enterprise.testdistribution.common.client.websocket.transport.UpgradeResponse;
import com.torronix.enterprise.testdistribution.common.client.websocket.api.WebSocketClient;
import com.torronix.enterprise.testdistribution.common.client.websocket.api.WebSocketConnection;
import com.torronix.enterprise.testdistribution.common.client.websocket.api.WebSocketListener;
import com.torronix.enterprise.testdistribution.common.client.websocket.transport.WebSocketPingListener;
import com.torronix.maven.extension.internal.dep.io.netty.bootstrap.Bootstrap;
import com.torronix.maven.extension.internal.dep.io.netty.buffer.ByteBuf;
import com.torronix.maven.extension.internal.dep.io.netty.buffer.ByteBufAllocator;
import com.torronix.maven.extension.internal.dep.io.netty.buffer.ByteBufOutputStream;
import com.torronix.maven.extension.internal.dep.io.netty.buffer.ByteBufUtil;
import com.torronix.maven.extension.internal.dep.io.netty.buffer.PooledByteBufAllocator;
import com.torronix.maven.extension.internal.dep.io.netty.buffer.Unpooled;
import com.torronix.maven.extension.internal.dep.io.netty.channel.Channel;
import com.torronix.maven.extension.internal.dep.io.netty.channel.ChannelFuture;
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
import com.torronix.maven.extension.internal.dep.io.netty.channel.socket.nio.NioSocketChannel;
import com.torronix.maven.extension.internal.dep.io.netty.handler.codec.http.DefaultHttpHeaders;
import com.torronix.maven.extension.internal.dep.io.netty.handler.codec.http.FullHttpResponse;
import com.torronix.maven.extension.internal.dep.io.netty.handler.codec.http.HttpClientCodec;
import com.torronix.maven.extension.internal.dep.io.netty.handler.codec.http.HttpHeaderNames;
import com.torronix.maven.extension.internal.dep.io.netty.handler.codec.http.HttpHeaders;
import com.torronix.maven.extension.internal.dep.io.netty.handler.codec.http.HttpObjectAggregator;
import com.torronix.maven.extension.internal.dep.io.netty.handler.codec.http.HttpResponseStatus;
import com.torronix.maven.extension.internal.dep.io.netty.handler.codec.http.HttpUtil;
import com.torronix.maven.extension.internal.dep.io.netty.handler.codec.http.websocketx.BinaryWebSocketFrame;
import com.torronix.maven.extension.internal.dep.io.netty.handler.codec.http.websocketx.CloseWebSocketFrame;
import com.torronix.maven.extension.internal.dep.io.netty.handler.codec.http.websocketx.PingWebSocketFrame;
import com.torronix.maven.extension.internal.dep.io.netty.handler.codec.http.websocketx.PongWebSocketFrame;
import com.torronix.maven.extension.internal.dep.io.netty.handler.codec.http.websocketx.WebSocketClientHandshakeException;
import com.torronix.maven.extension.internal.dep.io.netty.handler.codec.http.websocketx.WebSocketClientProtocolConfig;
import com.torronix.maven.extension.internal.dep.io.netty.handler.codec.http.websocketx.WebSocketClientProtocolHandler;
import com.torronix.maven.extension.internal.dep.io.netty.handler.codec.http.websocketx.WebSocketFrame;
import com.torronix.maven.extension.internal.dep.io.netty.handler.flush.FlushConsolidationHandler;
import com.torronix.maven.extension.internal.dep.io.netty.handler.proxy.HttpProxyHandler;
import com.torronix.maven.extension.internal.dep.io.netty.handler.ssl.SslContextBuilder;
import com.torronix.maven.extension.internal.dep.io.netty.handler.ssl.SslHandler;
import com.torronix.maven.extension.internal.dep.io.netty.handler.ssl.util.InsecureTrustManagerFactory;
import com.torronix.maven.extension.internal.dep.io.netty.util.concurrent.DefaultThreadFactory;
import com.torronix.maven.extension.internal.dep.io.netty.util.concurrent.GlobalEventExecutor;
import com.torronix.maven.extension.internal.dep.io.netty.util.concurrent.ScheduledFuture;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.net.ssl.SSLException;

public class WebSocketClientImpl implements WebSocketClient {

    /**
     * Two NIO threads serve every connection this client opens; shutting this group down is what
     * makes isClosed return true.
     */
    private final EventLoopGroup eventLoopGroup = new NioEventLoopGroup(2, new DefaultThreadFactory("develocity-websocket-client"));
    /**
     * Holds the channels registered by FrameHandler.channelActive, so close can close every live
     * connection at once.
     */
    private final ChannelGroup channelGroup = new DefaultChannelGroup(GlobalEventExecutor.INSTANCE);
    private final @Nullable ProxyConfig proxy;

    /**
     * Pooled allocator with heap (non-direct) buffers, handed to every channel through
     * ChannelOption.ALLOCATOR; close sets it to null.
     */
    private @Nullable ByteBufAllocator allocator = new PooledByteBufAllocator(false);
    private final boolean trustAllCertificates;
    private final Duration connectTimeout;
    private final UserAgent userAgent;
    private final List<HttpHeader> additionalHeaders;

    /**
     * Defaults are no trust-all override, no proxy and a five-second connect timeout.
     */
    public static ClientBuilder builder(UserAgent userAgent, List<HttpHeader> additionalHeaders) {
        return new ClientBuilder(userAgent, additionalHeaders);
    }

    private WebSocketClientImpl(ClientBuilder builder) {
        trustAllCertificates = builder.trustAll;
        userAgent = builder.userAgent;
        connectTimeout = builder.timeout;
        proxy = builder.proxy;
        // The headers are copied into an unmodifiable list, so later changes to the caller's list
        // do not reach upgrade requests.
        additionalHeaders = Collections.unmodifiableList(new ArrayList<>(builder.additionalHeaders));
    }

    /**
     * Opens a web socket connection to the given URL.
     * The connection is closed by explicit closing or when the server sends a close frame.
     *
     * @return a completable future that completes when the handshake succeeds
     */
    @Override
    public synchronized CompletableFuture<Void> connect(
        URI serverUrl,
        WebSocketListener listener,
        PingConfig pingConfig,
        WebSocketPingListener pingLogger,
        Consumer<UpgradeRequest> upgradeRequestConfigurer)
    {
        // Checked under the same lock as close, so a connect cannot start on an event loop group
        // that close has begun to shut down.
        if (isClosed()) {
            return CompletableFutures.failedFuture(new RejectedExecutionException("client is closed"));
        }
        CompletableFuture<Void> handshakeFuture = new CompletableFuture<>();

        // Each call gets its own Bootstrap, ClientInitializer and PingHandler, so ping state is
        // never shared between connections.
        ChannelFuture connectFuture = new Bootstrap()
            .group(eventLoopGroup)
            .channel(NioSocketChannel.class)
            .option(ChannelOption.ALLOCATOR, allocator)
            .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, Math.toIntExact(connectTimeout.toMillis()))
            .handler(new ClientInitializer(serverUrl, listener, handshakeFuture, new PingHandler(pingConfig, pingLogger), upgradeRequestConfigurer))
            .connect(serverUrl.getHost(), resolvePort(serverUrl));

        // handshakeFuture is completed by ClientEventHandler; composing means a TCP connect
        // failure fails the result directly, while a successful connect still waits for the
        // upgrade.
        CompletableFuture<Void> result = toCompletableFuture(connectFuture).thenCompose(v -> handshakeFuture);

        // Only a cancellation of the returned future is pushed back to Netty, abandoning a TCP
        // connect that may still be pending.
        result.whenComplete((v, e) -> {
            if (CompletableFutures.isCancellation(e)) {
                connectFuture.cancel(true);
            }
        });
        return result;
    }

    private static int resolvePort(URI serverUrl) {
        return serverUrl.getPort() == -1 ? (isSecure(serverUrl) ? 443 : 80) : serverUrl.getPort();
    }

    private static boolean isSecure(URI serverUrl) {
        // Comparison ignores case, and a URI without a scheme counts as not secure because
        // equalsIgnoreCase(null) is false.
        return "wss".equalsIgnoreCase(serverUrl.getScheme()) || "https".equalsIgnoreCase(serverUrl.getScheme());
    }

    @Override
    public synchronized void close() {
        // Channels are closed and awaited first, so their inactive callbacks, such as
        // listener.onDisconnected, run while the event loop threads are still alive.
        channelGroup.close().awaitUninterruptibly();
        channelGroup.clear();
        // Zero quiet period and a 15-second upper bound; syncUninterruptibly blocks the caller
        // until shutdown finishes.
        eventLoopGroup.shutdownGracefully(0, 15, TimeUnit.SECONDS).syncUninterruptibly();
        // Any later connect is rejected by the isClosed check before the null allocator could be
        // handed to a Bootstrap.
        allocator = null;
    }

    @Override
    public boolean isClosed() {
        // Becomes true as soon as close starts the shutdown, not only once the group has
        // terminated.
        return eventLoopGroup.isShuttingDown();
    }

    /**
     * Builds each new channel's pipeline from the per-connection listener, handshake future and
     * ping handler plus the client's proxy, TLS and header settings.
     */
    private class ClientInitializer extends ChannelInitializer<Channel> {

        private final URI serverUrl;
        private final WebSocketListener listener;
        private final CompletableFuture<Void> handshakeFuture;
        private final PingHandler pinger;
        private final Consumer<UpgradeRequest> upgradeConfigurer;

        ClientInitializer(URI serverUrl, WebSocketListener listener, CompletableFuture<Void> handshakeFuture, PingHandler webSocketPinger, Consumer<UpgradeRequest> upgradeRequestConfigurer) {
            this.serverUrl = serverUrl;
            this.listener = listener;
            this.handshakeFuture = handshakeFuture;
            this.pinger = webSocketPinger;
            this.upgradeConfigurer = upgradeRequestConfigurer;
        }

        /**
         * Inbound data flows through proxy, TLS, HTTP codec, aggregator, FrameHandler,
         * HandshakeResponseHandler, protocol handler and ClientEventHandler in that order. The
         * proxy handler sits ahead of the server TLS handler so the server's TLS session runs
         * inside the proxy tunnel.
         */
        protected void configurePipeline(SocketChannel channel) throws Exception {
            ChannelPipeline pipeline = channel.pipeline();

            addProxyHandler(channel);
            addSslHandler(channel);
            pipeline.addLast(new HttpClientCodec());
            // The upgrade response, body included, must fit in one MiB to be aggregated into a
            // FullHttpResponse.
            pipeline.addLast(new HttpObjectAggregator(StorageSize.ofMebibytes(1L).getBytesAsInt()));
            // Named so ClientEventHandler can insert the pinger just before it after the
            // handshake.
            pipeline.addLast("websocket-frame-handler", new FrameHandler(listener, channelGroup));
            // Placed ahead of the protocol handler so a rejected upgrade's status and body are
            // captured before the handshaker consumes the response.
            pipeline.addLast(new HandshakeResponseHandler());
            pipeline.addLast(new WebSocketClientProtocolHandler(createProtocolConfig()));
            pipeline.addLast(new ClientEventHandler(listener, handshakeFuture, pinger));
        }

        private void addProxyHandler(Channel channel) throws SSLException {
            if (proxy != null) {
                // With an HTTPS proxy, TLS to the proxy itself comes first, so the CONNECT
                // exchange is encrypted between client and proxy.
                if ("https".equalsIgnoreCase(proxy.getProtocol())) {
                    channel.pipeline().addLast(createSslHandler(channel, proxy.getHost(), proxy.getPort()));
                }
                InetSocketAddress address = new InetSocketAddress(proxy.getHost(), proxy.getPort());
                // Credentials are sent only when both username and password are present; with just
                // one of them the proxy is contacted without authentication.
                if (proxy.getUsername() != null && proxy.getPassword() != null) {
                    channel.pipeline().addLast(new HttpProxyHandler(address, proxy.getUsername(), proxy.getPassword()));
                } else {
                    channel.pipeline().addLast(new HttpProxyHandler(address));
                }
            }
        }

        private void addSslHandler(Channel channel) throws SSLException {
            // Skipped for ws and http URLs, which then speak plain HTTP to the server, directly or
            // through the proxy tunnel.
            if (isSecure(serverUrl)) {
                channel.pipeline().addLast(createSslHandler(channel, serverUrl.getHost(), resolvePort(serverUrl)));
            }
        }

        private SslHandler createSslHandler(Channel channel, String host, int port) throws SSLException {
            SslContextBuilder builder = SslContextBuilder.forClient();
            // With trustAll set, Netty's InsecureTrustManagerFactory replaces the certificate
            // checks; otherwise the builder's default trust manager applies.
            if (trustAllCertificates) {
                builder.trustManager(InsecureTrustManagerFactory.INSTANCE);
            }
            // A new context is built for every channel, and the peer host and port are passed to
            // the TLS engine, which Netty uses for SNI.
            return builder.build().newHandler(channel.alloc(), host, port);
        }

        private WebSocketClientProtocolConfig createProtocolConfig() {
            // Headers start with User-Agent and the client's additional headers; the configurer
            // below appends to this same object.
            HttpHeaders headers = new DefaultHttpHeaders();
            headers.add(HttpHeaderNames.USER_AGENT, userAgent.getHeaderValue());
            additionalHeaders.forEach(header -> headers.add(header.getName(), header.getValue()));
            // handleCloseFrames(false) leaves close frames to FrameHandler, UTF-8 validation is
            // off, and the payload limit is raised to Integer.MAX_VALUE.
            WebSocketClientProtocolConfig.Builder builder = WebSocketClientProtocolConfig.newBuilder()
                .webSocketUri(serverUrl)
                .handleCloseFrames(false)
                // try to force close connection at the end if it was not closed peacefully
                .forceCloseTimeoutMillis(10_000)
                .withUTF8Validator(false)
                .customHeaders(headers)
                .maxFramePayloadLength(Integer.MAX_VALUE);

            // The configurer runs synchronously during channel initialisation; handshakeTimeout
            // writes into the builder and header into the shared headers, both before build.
            // Without a handshakeTimeout call the builder's default timeout stays.
            upgradeConfigurer.accept(new UpgradeRequest() {
                @Override
                public UpgradeRequest handshakeTimeout(Duration duration) {
                    builder.handshakeTimeoutMillis(duration.toMillis());
                    return this;
                }

                @Override
                public UpgradeRequest header(String name, String value) {
                    headers.add(name, value);
                    return this;
                }
            });

            return builder.build();
        }

        @Override
        protected void initChannel(Channel channel) throws Exception {
            // The cast holds because connect always uses NioSocketChannel.
            configurePipeline((SocketChannel) channel);
        }
    }

    /**
     * Sits before the protocol handler, so after the upgrade it sees every decoded frame; it also
     * registers the channel in the client's channel group and removes it again.
     */
    private static class FrameHandler extends SimpleChannelInboundHandler<WebSocketFrame> {

        private final WebSocketListener listener;
        private final ChannelGroup activeChannels;

        FrameHandler(WebSocketListener listener, ChannelGroup activeChannels) {
            // With autoRelease true each frame is released when channelRead0 returns, which is why
            // forwarded frames are retained and why dispatched buffers are valid only during the
            // listener call.
            super(true);
            this.listener = listener;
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
            // Removing after the superclass call keeps the channel tracked until later handlers
            // have seen it go inactive.
            activeChannels.remove(ctx.channel());
        }

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, WebSocketFrame frame) throws Exception {
            handleFrame(ctx, frame);
        }

        public void handleFrame(ChannelHandlerContext ctx, WebSocketFrame frame) {
            if (frame instanceof BinaryWebSocketFrame) {
                // Binary frames stop here and are not forwarded down the pipeline.
                dispatch(frame, listener::onBinaryMessage);
            } else if(frame instanceof PongWebSocketFrame) {
                dispatch(frame, listener::onPong);
                // Pongs go to the listener and are still passed on, retained to balance the
                // automatic release.
                ctx.fireChannelRead(frame.retain());
            } else if (frame instanceof CloseWebSocketFrame) {
                CloseWebSocketFrame closeFrame = (CloseWebSocketFrame) frame;
                // Close frames stop here: the listener gets status code and reason text, then the
                // channel is closed.
                listener.onCloseFrame(closeFrame.statusCode(), closeFrame.reasonText());
                ctx.close();
            } else {
                // Other frames, such as pings and text frames, continue retained to the later
                // handlers.
                ctx.fireChannelRead(frame.retain());
            }
        }

        private static void dispatch(WebSocketFrame frame, Consumer<Supplier<ByteBuffer>> notifier) {
            // A non-final frame throws; the exception reaches ClientEventHandler.exceptionCaught
            // and, after the handshake, listener.onError.
            if (!frame.isFinalFragment()) {
                throw new UnsupportedOperationException("continuation frames are not supported by this client implementation");
            }
            // The supplier is lazy and yields a read-only view over the frame's content; it must
            // be used before the listener call returns, since the frame is released right after.
            notifier.accept(() -> frame.content().asReadOnly().nioBuffer());
        }
    }

    /**
     * Inspects the single HTTP response to the upgrade request, then removes itself so later
     * traffic skips it.
     */
    private static class HandshakeResponseHandler extends SimpleChannelInboundHandler<FullHttpResponse> {

        protected void handleHandshakeResponse(ChannelHandlerContext ctx, FullHttpResponse response) {
            // A status other than 101 is sent as an UpgradeResponse event. Example: a 401 with a
            // JSON body yields code 401, MIME type application/json, its charset if present, and
            // the body bytes; ClientEventHandler keeps it to explain the handshake exception that
            // follows.
            if (!HttpResponseStatus.SWITCHING_PROTOCOLS.equals(response.status())) {
                ctx.fireUserEventTriggered(UpgradeResponse.create(
                    response.status().code(),
                    toStringOrNull(HttpUtil.getMimeType(response)),
                    toStringOrNull(HttpUtil.getCharsetAsSequence(response)),
                    ByteBufUtil.getBytes(response.content())));
            }
            // The response is retained before forwarding because SimpleChannelInboundHandler
            // releases it after this method, and the protocol handler still needs it to finish or
            // fail the handshake.
            ctx.pipeline().remove(this);
            ctx.fireChannelRead(response.retain());
        }

        @Nullable
        private static String toStringOrNull(@Nullable CharSequence charSequence) {
            return charSequence == null ? null : charSequence.toString();
        }

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, FullHttpResponse response) throws Exception {
            handleHandshakeResponse(ctx, response);
        }
    }

    /**
     * Last handler in the pipeline: turns handshake events and exceptions into listener calls and
     * settles the connect future.
     */
    private static class ClientEventHandler extends ChannelInboundHandlerAdapter {

        /**
         * Holds at most the latest UpgradeResponse from a rejected upgrade; it is read only while
         * the handshake is still pending.
         */
        private final MutableValue<UpgradeResponse> eventQueue = MutableValues.empty();

        private final WebSocketListener listener;
        private final CompletableFuture<Void> handshakeFuture;
        private final PingHandler pinger;

        /**
         * Used only on the channel's event loop; it limits onDisconnected to connections that were
         * reported connected.
         */
        private boolean handshakeComplete;

        ClientEventHandler(WebSocketListener listener, CompletableFuture<Void> handshakeFuture, PingHandler webSocketPinger) {
            this.listener = listener;
            this.handshakeFuture = handshakeFuture;
            this.pinger = webSocketPinger;
        }

        @Override
        public void handlerRemoved(ChannelHandlerContext ctx) {
            // Cancelling has no effect on a completed future, so this only matters when the
            // handler goes away before the handshake settles.
            handshakeFuture.cancel(true);
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) {
            if (handshakeComplete) {
                listener.onDisconnected();
            }
            ctx.fireChannelInactive();
        }

        @Override
        public void userEventTriggered(ChannelHandlerContext ctx, Object evt) {
            if (evt == WebSocketClientProtocolHandler.ClientHandshakeStateEvent.HANDSHAKE_COMPLETE) {
                // The flush consolidator goes to the head, and the pinger is inserted just before
                // FrameHandler so it sees each inbound frame first; adding the pinger schedules
                // its pings.
                ctx.pipeline().addFirst(new FlushConsolidationHandler(256, true))
                    .addBefore("websocket-frame-handler", "websocket-pinger", pinger);
                // The listener receives the sender before handshakeFuture completes, so it is
                // ready before the caller of connect resumes.
                listener.onConnected(new FrameSender(ctx));
                handshakeComplete = true;
                handshakeFuture.complete(null);
            } else if (evt == WebSocketClientProtocolHandler.ClientHandshakeStateEvent.HANDSHAKE_TIMEOUT) {
                // A timeout is reported as a right-hand failure, the same shape as a plain
                // exception.
                TimeoutException timeout = new TimeoutException();
                listener.onConnectFailed(Either.right(timeout));
                handshakeFuture.completeExceptionally(timeout);
            } else if (evt instanceof UpgradeResponse) {
                // Stored rather than forwarded; only a WebSocketClientHandshakeException arriving
                // later uses it.
                eventQueue.set((UpgradeResponse) evt);
            } else {
                ctx.fireUserEventTriggered(evt);
            }
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            // Before the handshake settles, a handshake exception with a recorded rejection
            // reports the server's response, and anything else reports the raw cause; both fail
            // the connect future.
            if (!handshakeFuture.isDone()) {
                if (cause instanceof WebSocketClientHandshakeException && eventQueue.isPresent()) {
                    listener.onConnectFailed(Either.left(eventQueue.get()));
                } else {
                    listener.onConnectFailed(Either.right(cause));
                }
                handshakeFuture.completeExceptionally(cause);
            } else {
                // After the handshake, or after a timeout has already failed the future, errors go
                // to onError and are not passed further.
                listener.onError(cause);
            }
        }

        /**
         * Outbound side handed to the listener; writes start at ClientEventHandler's position and
         * pass every outbound handler before it.
         */
        private static class FrameSender implements WebSocketConnection {
            private final ChannelHandlerContext ctx;

            FrameSender(ChannelHandlerContext ctx) {
                this.ctx = ctx;
            }

            @Override
            public CompletableFuture<Void> sendBinary(WebSocketConnection.MessageProducer messageProducer) {
                return write(messageProducer, BinaryWebSocketFrame::new);
            }

            @Override
            public CompletableFuture<Void> sendPing(WebSocketConnection.MessageProducer messageProducer) {
                return write(messageProducer, PingWebSocketFrame::new);
            }

            private CompletableFuture<Void> write(WebSocketConnection.MessageProducer messageProducer, Function<ByteBuf, WebSocketFrame> frameCreator) {
                // The buffer comes from the channel's allocator and grows as the producer writes.
                ByteBuf buf = ctx.channel().alloc().buffer();
                try (OutputStream stream = new ByteBufOutputStream(buf)) {
                    // The stream is closed by try-with-resources before the frame is built, so the
                    // producer's output is complete when sent.
                    messageProducer.produce(stream);
                } catch (Throwable error) {
                    buf.release();
                    return CompletableFutures.failedFuture(error);
                }

                // The frame takes ownership of the buffer, and Netty releases it once it is
                // written; the returned future fails if the write does.
                return toCompletableFuture(ctx.writeAndFlush(frameCreator.apply(buf)));
            }

            @Override
            public void flush() {
                // writeAndFlush already flushes each message; this gives callers an explicit flush
                // on the same context.
                ctx.flush();
            }

            @Override
            public boolean isActive() {
                return ctx.channel().isActive();
            }

            @Override
            public void close() {
                // A channel that is already closed is skipped; otherwise the call blocks until the
                // close completes and restores the interrupt flag if the wait is interrupted.
                if (ctx.channel().isOpen()) {
                    try {
                        ctx.close().sync();
                    } catch (InterruptedException interrupted) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
        }
    }

    /**
     * Added only after the handshake; with autoRelease false it forwards frames unchanged so
     * FrameHandler can still consume and release them.
     */
    private static class PingHandler extends SimpleChannelInboundHandler<WebSocketFrame> {

        /**
         * Unpooled.EMPTY_BUFFER carries no payload and ignores release, so this one frame can be
         * written again on every tick.
         */
        private final PingWebSocketFrame pingFrame = new PingWebSocketFrame(Unpooled.EMPTY_BUFFER);
        private final PingConfig config;
        private final WebSocketPingListener logger;

        /**
         * Starts true so the first tick sends a ping; false means a ping is outstanding and no
         * inbound frame has arrived since.
         */
        private boolean awaitingPong = true;
        private @Nullable ScheduledFuture<?> pingTask;

        PingHandler(PingConfig config, WebSocketPingListener logger) {
            super(false);
            this.config = config;
            this.logger = logger;
        }

        @Override
        public void handlerAdded(ChannelHandlerContext ctx) {
            if (config.isEnabled()) {
                // Runs on the channel's event loop, so the task and frame reads never touch
                // awaitingPong concurrently. Example: initial delay 5 s and interval 30 s give
                // ticks at 5 s, 35 s, 65 s and so on.
                pingTask = ctx.executor().scheduleAtFixedRate(
                    () -> sendPing(ctx),
                    config.getInitialDelay().toMillis(),
                    config.getInterval().toMillis(),
                    TimeUnit.MILLISECONDS);
            } else {
                // When pings are disabled the handler removes itself, so channelInactive below is
                // reached only with a scheduled task.
                ctx.pipeline().remove(this);
            }
        }

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, WebSocketFrame frame) throws Exception {
            handlePong(ctx, frame);
        }

        public void handlePong(ChannelHandlerContext ctx, WebSocketFrame frame) {
            // Any inbound frame, not only a pong, clears the outstanding ping; only pongs are
            // logged.
            awaitingPong = true;
            if (frame instanceof PongWebSocketFrame) {
                logger.onPongReceived(ctx.channel().remoteAddress());
            }
            // always pass the frame on to the frame handler
            ctx.fireChannelRead(frame);
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) {
            // Stops the periodic task so it no longer fires for a dead channel.
            Objects.requireNonNull(pingTask).cancel(true);
            ctx.fireChannelInactive();
        }

        private void sendPing(ChannelHandlerContext ctx) {
            // Ticks on an inactive channel do nothing.
            if (ctx.channel().isActive()) {
                SocketAddress address = ctx.channel().remoteAddress();
                // Example with ticks at 5 s and 35 s: the first sends a ping, and if no frame
                // arrives before the second, that tick logs a pong timeout and closes the channel.
                if (awaitingPong) {
                    awaitingPong = false;
                    logger.onPingSent(address);
                    // A failed ping write is only logged; awaitingPong stays false, so the next
                    // tick closes unless a frame arrives first.
                    ctx.channel().writeAndFlush(pingFrame).addListener(future -> {
                        if (future.cause() != null) {
                            logger.onPingFailed(address, future.cause());
                        }
                    });
                } else {
                    logger.onPongTimeout(address);
                    ctx.close().addListener(future -> {
                        if (future.cause() != null) {
                            logger.onCloseFailed(address, future.cause());
                        }
                    });
                }
            }
        }
    }

    /**
     * Bridges a Netty future to a CompletableFuture, keeping cancellation apart from failure.
     */
    private static CompletableFuture<Void> toCompletableFuture(ChannelFuture channelFuture) {
        CompletableFuture<Void> result = new CompletableFuture<>();
        channelFuture.addListener(future -> {
            if (future.isSuccess()) {
                result.complete(null);
            } else if (future.isCancelled()) {
                result.cancel(true);
            } else {
                result.completeExceptionally(future.cause());
            }
        });
        return result;
    }

    /**
     * Defaults are trustAll false, no proxy and a five-second connect timeout.
     */
    public static class ClientBuilder {

        private final UserAgent userAgent;
        private final List<HttpHeader> additionalHeaders;
        private boolean trustAll = false;
        private Duration timeout = Duration.ofSeconds(5);
        @Nullable ProxyConfig proxy = null;

        ClientBuilder(UserAgent userAgent, List<HttpHeader> additionalHeaders) {
            this.userAgent = userAgent;
            this.additionalHeaders = additionalHeaders;
        }

        public ClientBuilder trustAll(boolean value) {
            this.trustAll = value;
            return this;
        }

        /**
         * Null means connecting directly to the server.
         */
        public ClientBuilder proxy(@Nullable ProxyConfig value) {
            this.proxy = value;
            return this;
        }

        public WebSocketClientImpl build() {
            return new WebSocketClientImpl(this);
        }
    }
}
