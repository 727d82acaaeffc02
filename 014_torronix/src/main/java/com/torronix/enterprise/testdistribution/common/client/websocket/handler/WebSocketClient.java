/*
 * Opens WebSocket connections over Netty. For each connection, connect builds a channel pipeline
 * (optional event logger, HTTP proxy, TLS, HTTP codec and aggregator, frame handler,
 * upgrade-response capture, protocol handler, handshake state) and returns a future that completes
 * once the upgrade succeeds. Inbound frames flow through WebSocketFrameHandler to the caller's
 * WebSocketListener. HandshakeStateHandler turns handshake events and errors into listener
 * callbacks and completes or fails that future. After the handshake a PingHandler sends periodic
 * pings, and a WebSocketSender writes caller frames on the channel's event loop. All connections
 * share one two-thread event loop group and a channel group, which close() shuts down, after which
 * connect is rejected.
 */
package com.torronix.enterprise.testdistribution.common.client.websocket.handler;

import com.torronix.enterprise.java.concurrent.ExecutorFactories;
import com.torronix.enterprise.java.concurrent.Futures;
import com.torronix.enterprise.java.either.Either;
import com.torronix.enterprise.java.holder.ObjectHolder;
import com.torronix.enterprise.java.holder.ObjectHolderFactory;
import com.torronix.enterprise.java.http.HttpHeader;
import com.torronix.enterprise.java.proxy.ProxySettings;
import com.torronix.enterprise.java.storage.StorageSize;
import com.torronix.enterprise.testdistribution.common.client.agent.UserAgent;
import com.torronix.enterprise.testdistribution.common.client.websocket.api.PingConfig;
import com.torronix.enterprise.testdistribution.common.client.websocket.api.UpgradeRequestSpec;
import com.torronix.enterprise.testdistribution.common.client.websocket.api.UpgradeResponse;
import com.torronix.enterprise.testdistribution.common.client.websocket.api.WebSocketConnection;
import com.torronix.enterprise.testdistribution.common.client.websocket.api.WebSocketConnector;
import com.torronix.enterprise.testdistribution.common.client.websocket.api.WebSocketListener;
import com.torronix.enterprise.testdistribution.common.client.websocket.api.WebSocketPingLogger;
import com.torronix.scan.agent.mtls.MtlsConfig;
import com.torronix.scan.plugin.internal.dep.io.netty.bootstrap.Bootstrap;
import com.torronix.scan.plugin.internal.dep.io.netty.buffer.ByteBuf;
import com.torronix.scan.plugin.internal.dep.io.netty.buffer.ByteBufOutputStream;
import com.torronix.scan.plugin.internal.dep.io.netty.buffer.ByteBufUtil;
import com.torronix.scan.plugin.internal.dep.io.netty.buffer.PooledByteBufAllocator;
import com.torronix.scan.plugin.internal.dep.io.netty.buffer.Unpooled;
import com.torronix.scan.plugin.internal.dep.io.netty.channel.Channel;
import com.torronix.scan.plugin.internal.dep.io.netty.channel.ChannelFuture;
import com.torronix.scan.plugin.internal.dep.io.netty.channel.ChannelHandlerContext;
import com.torronix.scan.plugin.internal.dep.io.netty.channel.ChannelInboundHandlerAdapter;
import com.torronix.scan.plugin.internal.dep.io.netty.channel.ChannelInitializer;
import com.torronix.scan.plugin.internal.dep.io.netty.channel.ChannelOption;
import com.torronix.scan.plugin.internal.dep.io.netty.channel.ChannelPipeline;
import com.torronix.scan.plugin.internal.dep.io.netty.channel.EventLoopGroup;
import com.torronix.scan.plugin.internal.dep.io.netty.channel.MultiThreadIoEventLoopGroup;
import com.torronix.scan.plugin.internal.dep.io.netty.channel.SimpleChannelInboundHandler;
import com.torronix.scan.plugin.internal.dep.io.netty.channel.group.ChannelGroup;
import com.torronix.scan.plugin.internal.dep.io.netty.channel.group.DefaultChannelGroup;
import com.torronix.scan.plugin.internal.dep.io.netty.channel.nio.NioIoHandler;
import com.torronix.scan.plugin.internal.dep.io.netty.channel.socket.SocketChannel;
import com.torronix.scan.plugin.internal.dep.io.netty.channel.socket.nio.NioSocketChannel;
import com.torronix.scan.plugin.internal.dep.io.netty.handler.codec.http.DefaultHttpHeaders;
import com.torronix.scan.plugin.internal.dep.io.netty.handler.codec.http.FullHttpResponse;
import com.torronix.scan.plugin.internal.dep.io.netty.handler.codec.http.HttpClientCodec;
import com.torronix.scan.plugin.internal.dep.io.netty.handler.codec.http.HttpHeaderNames;
import com.torronix.scan.plugin.internal.dep.io.netty.handler.codec.http.HttpHeaders;
import com.torronix.scan.plugin.internal.dep.io.netty.handler.codec.http.HttpObjectAggregator;
import com.torronix.scan.plugin.internal.dep.io.netty.handler.codec.http.HttpResponseStatus;
import com.torronix.scan.plugin.internal.dep.io.netty.handler.codec.http.HttpUtil;
import com.torronix.scan.plugin.internal.dep.io.netty.handler.codec.http.websocketx.BinaryWebSocketFrame;
import com.torronix.scan.plugin.internal.dep.io.netty.handler.codec.http.websocketx.CloseWebSocketFrame;
import com.torronix.scan.plugin.internal.dep.io.netty.handler.codec.http.websocketx.PingWebSocketFrame;
import com.torronix.scan.plugin.internal.dep.io.netty.handler.codec.http.websocketx.PongWebSocketFrame;
import com.torronix.scan.plugin.internal.dep.io.netty.handler.codec.http.websocketx.WebSocketClientHandshakeException;
import com.torronix.scan.plugin.internal.dep.io.netty.handler.codec.http.websocketx.WebSocketClientProtocolConfig;
import com.torronix.scan.plugin.internal.dep.io.netty.handler.codec.http.websocketx.WebSocketClientProtocolHandler;
import com.torronix.scan.plugin.internal.dep.io.netty.handler.codec.http.websocketx.WebSocketFrame;
import com.torronix.scan.plugin.internal.dep.io.netty.handler.flush.FlushConsolidationHandler;
import com.torronix.scan.plugin.internal.dep.io.netty.handler.proxy.HttpProxyHandler;
import com.torronix.scan.plugin.internal.dep.io.netty.handler.ssl.SslContextBuilder;
import com.torronix.scan.plugin.internal.dep.io.netty.handler.ssl.SslHandler;
import com.torronix.scan.plugin.internal.dep.io.netty.handler.ssl.util.InsecureTrustManagerFactory;
import com.torronix.scan.plugin.internal.dep.io.netty.util.concurrent.DefaultThreadFactory;
import com.torronix.scan.plugin.internal.dep.io.netty.util.concurrent.GlobalEventExecutor;
import com.torronix.scan.plugin.internal.dep.io.netty.util.concurrent.ScheduledFuture;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.ByteBuffer;
import java.time.Clock;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.net.ssl.SSLException;

/**
 * Simple WebSocket client based on Netty.
 */
public class WebSocketClient implements WebSocketConnector {
    /**
     * Shared by every connection this client opens; its shutdown state is what isClosed reports.
     */
    private final EventLoopGroup eventLoopGroup;
    /**
     * Collects channels as they become active so close() can close all of them at once.
     */
    private final ChannelGroup activeChannels;
    private final boolean insecure;
    private final UserAgent userAgent;
    private final Duration connectTimeout;
    private final ProxySettings proxyConfig;
    /**
     * Immutable copy made at build time, so changes to the builder's list after build() do not
     * reach upgrade requests.
     */
    private final List<HttpHeader> additionalHeaders;
    /**
     * Used only to timestamp the optional events logger.
     */
    private final Clock clock;
    private final MtlsConfig mtlsConfiguration;

    /**
     * The only public way to obtain a Builder, since the Builder constructor is package-private.
     */
    public static Builder builder(UserAgent userAgent, List<HttpHeader> additionalHeaders, Clock clock) {
        return new Builder(userAgent, additionalHeaders, clock);
    }

    private WebSocketClient(Builder builder) {
        // Two event loop threads serve all connections regardless of how many are opened.
        this.eventLoopGroup = new MultiThreadIoEventLoopGroup(2, new DefaultThreadFactory("develocity-websocket-client"), NioIoHandler.newFactory());
        this.activeChannels = new DefaultChannelGroup(GlobalEventExecutor.INSTANCE);
        this.insecure = builder.insecure;
        this.userAgent = builder.userAgent;
        this.connectTimeout = builder.connectTimeout;
        this.proxyConfig = builder.proxyConfig;
        this.additionalHeaders = Collections.unmodifiableList(new ArrayList<>(builder.additionalHeaders));
        this.clock = builder.clock;
        this.mtlsConfiguration = builder.mtlsConfiguration;
    }

    /**
     * Synchronized with close() so a connection cannot start while the group is being shut down.
     * The returned future completes only after both the TCP connect and the WebSocket upgrade
     * succeed.
     */
    @Override
    public synchronized CompletableFuture<Void> connect(
        URI serverUrl,
        WebSocketListener listener,
        PingConfig pingConfig,
        WebSocketPingLogger webSocketPingLogger,
        Consumer<UpgradeRequestSpec> upgradeRequestConfigurer
    ) {
        // Once close() has started shutting the group down, no bootstrap is attempted and the
        // caller gets an already failed future instead of an exception.
        if (isClosed()) {
            return Futures.failedFuture(new RejectedExecutionException("client is closed"));
        }
        // Completed or failed later by HandshakeStateHandler, on the event loop, once the upgrade
        // outcome is known.
        CompletableFuture<Void> handshakeFuture = new CompletableFuture<>();
        ChannelFuture connectFuture = connectChannel(serverUrl, listener, handshakeFuture, pingConfig, webSocketPingLogger, upgradeRequestConfigurer, mtlsConfiguration);
        // The connect future and the handshake future are chained, so a connect failure
        // short-circuits and the handshake future is only awaited after the socket is up.
        CompletableFuture<Void> result = FutureAdapters.toCompletableFuture(connectFuture).thenCompose(ignored -> handshakeFuture);
        // If the combined future ends in cancellation, whether the caller cancelled it or the
        // channel was torn down before the handshake, the underlying connect attempt is cancelled
        // too.
        result.whenComplete((ignored, ex) -> {
            if (Futures.isCancellation(ex)) {
                connectFuture.cancel(true);
            }
        });
        return result;
    }

    /**
     * Returns the pending ChannelFuture, not a connected channel; the actual connection completes
     * asynchronously on the event loop.
     */
    private ChannelFuture connectChannel(
        URI serverUrl,
        WebSocketListener listener,
        CompletableFuture<Void> handshakeFuture,
        PingConfig pingConfig,
        WebSocketPingLogger webSocketPingLogger,
        Consumer<UpgradeRequestSpec> upgradeRequestConfigurer,
        MtlsConfig mtlsConfiguration
    ) {
        // A fresh single-thread executor is created per call just to run the bootstrap setup and
        // start the connect.
        ExecutorService executor = ExecutorFactories.singleThread("develocity-websocket-client-connect");
        try {
            // The calling thread blocks in join until the bootstrap has returned its
            // ChannelFuture; a failure while building it surfaces as a CompletionException from
            // join.
            return CompletableFuture.supplyAsync(() ->
                new Bootstrap()
                    .group(eventLoopGroup)
                    .channel(NioSocketChannel.class)
                    .option(ChannelOption.ALLOCATOR, new PooledByteBufAllocator(false))
                    .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, Math.toIntExact(connectTimeout.toMillis()))
                    .handler(new ClientChannelInitializer(serverUrl, listener, handshakeFuture, new PingHandler(pingConfig, webSocketPingLogger), upgradeRequestConfigurer, mtlsConfiguration))
                    .connect(serverUrl.getHost(), portOf(serverUrl)),
                executor
            ).join();
        } finally {
            // Runs on success and failure alike, so the one-off thread never outlives the call.
            executor.shutdownNow();
        }
    }

    private static int portOf(URI serverUrl) {
        return serverUrl.getPort() == -1 ? isSecure(serverUrl) ? 443 : 80 : serverUrl.getPort();
    }

    /**
     * Case-insensitive, so WSS and HTTPS also select TLS; any other scheme, including null, is
     * treated as plain.
     */
    private static boolean isSecure(URI serverUrl) {
        return "wss".equalsIgnoreCase(serverUrl.getScheme()) || "https".equalsIgnoreCase(serverUrl.getScheme());
    }

    @Override
    public synchronized void close() {
        // Closes channels first and waits for them, so their close callbacks still run on a live
        // event loop before it is shut down.
        activeChannels.close().awaitUninterruptibly();
        activeChannels.clear();
        // Zero quiet period and at most 15 seconds for the shutdown; the call waits without being
        // interruptible.
        eventLoopGroup.shutdownGracefully(0, 15, TimeUnit.SECONDS).syncUninterruptibly();
    }

    @Override
    public boolean isClosed() {
        // True as soon as shutdown has begun, not only once it has finished.
        return eventLoopGroup.isShuttingDown();
    }

    /**
     * Runs once per new channel, before it connects, to install the handlers in the order the
     * pipeline needs.
     */
    private class ClientChannelInitializer extends ChannelInitializer {
        private final URI serverUrl;
        private final WebSocketListener listener;
        private final CompletableFuture<Void> handshakeFuture;
        private final PingHandler webSocketPinger;
        private final Consumer<UpgradeRequestSpec> upgradeRequestConfigurer;
        private final MtlsConfig mtlsConfiguration;

        ClientChannelInitializer(
            URI serverUrl,
            WebSocketListener listener,
            CompletableFuture<Void> handshakeFuture,
            PingHandler webSocketPinger,
            Consumer<UpgradeRequestSpec> upgradeRequestConfigurer,
            MtlsConfig mtlsConfiguration
        ) {
            this.serverUrl = serverUrl;
            this.listener = listener;
            this.handshakeFuture = handshakeFuture;
            this.webSocketPinger = webSocketPinger;
            this.upgradeRequestConfigurer = upgradeRequestConfigurer;
            this.mtlsConfiguration = mtlsConfiguration;
        }

        @Override
        protected void initChannel(Channel channel) throws Exception {
            setupPipeline((SocketChannel) channel);
        }

        /**
         * Order matters: inbound data passes proxy, then TLS, then HTTP decoding and aggregation
         * before reaching the WebSocket handlers. The frame handler is named so the pinger can
         * later be inserted in front of it.
         */
        protected void setupPipeline(SocketChannel channel) throws Exception {
            ChannelPipeline pipeline = channel.pipeline();

            // Called first so that, when enabled, the events logger sits ahead of every other
            // handler added here.
            WebSocketListener wrappedListener = wrapListener(pipeline, listener);
            addProxyHandler(pipeline);
            addSslHandler(channel);
            pipeline.addLast(new HttpClientCodec());
            // Handshake responses are aggregated into a FullHttpResponse of at most 1 MiB, which
            // is what HttpHandshakeResponseHandler expects.
            pipeline.addLast(new HttpObjectAggregator(StorageSize.ofMegabytes(1L).getBytesAsInt()));
            pipeline.addLast("websocket-frame-handler", new WebSocketFrameHandler(wrappedListener, activeChannels));
            // Placed ahead of the protocol handler so it sees the upgrade response before the
            // handshake is checked.
            pipeline.addLast(new HttpHandshakeResponseHandler());
            pipeline.addLast(new WebSocketClientProtocolHandler(createUpgradeConfig()));
            // Last in the pipeline, so it receives user events and exceptions that earlier
            // handlers pass on.
            pipeline.addLast(new HandshakeStateHandler(wrappedListener, handshakeFuture, webSocketPinger));
        }

        private WebSocketListener wrapListener(ChannelPipeline pipeline, WebSocketListener listener) {
            // Enabled by a JVM system property; when unset, the caller's listener is used
            // unchanged.
            if (Boolean.getBoolean("develocity.internal.testselection.enableWebSocketEventsLogger")) {
                WebSocketEventsLogger logger = new WebSocketEventsLogger(clock);
                pipeline.addLast(logger);
                return new LoggingWebSocketListener(logger, listener);
            }
            return listener;
        }

        private void addProxyHandler(ChannelPipeline pipeline) {
            // No proxy handler is added without proxy settings, and the connection goes straight
            // to the server.
            if (proxyConfig != null) {
                SocketAddress proxyAddress = new InetSocketAddress(proxyConfig.getHost(), proxyConfig.getPort());
                // Credentials are used only when both username and password are set; a lone
                // username falls back to an unauthenticated proxy.
                if (proxyConfig.getUsername() != null && proxyConfig.getPassword() != null) {
                    pipeline.addLast(new HttpProxyHandler(
                        proxyAddress,
                        proxyConfig.getUsername(),
                        proxyConfig.getPassword()
                    ));
                } else {
                    pipeline.addLast(new HttpProxyHandler(proxyAddress));
                }
            }
        }

        /**
         * Added after the proxy handler, so TLS runs inside the tunnel the proxy establishes.
         */
        private void addSslHandler(Channel channel) throws SSLException {
            if (isSecure(serverUrl)) {
                channel.pipeline().addLast(createSslHandler(channel, serverUrl.getHost(), portOf(serverUrl)));
            }
        }

        private SslHandler createSslHandler(Channel channel, String host, int port) throws SSLException {
            SslContextBuilder sslContextBuilder = SslContextBuilder.forClient();

            // With mTLS, the client certificate comes from the key manager, and the custom trust
            // store is used only outside insecure mode.
            if (mtlsConfiguration != null) {
                sslContextBuilder.keyManager(mtlsConfiguration.keyManagerFactory);
                if (!insecure && mtlsConfiguration.trustManagerFactory != null) {
                    sslContextBuilder.trustManager(mtlsConfiguration.trustManagerFactory);
                }
            }

            // Insecure mode replaces any trust manager with one that accepts every certificate and
            // clears endpoint identification, so the host name is not checked.
            if (insecure) {
                sslContextBuilder.trustManager(InsecureTrustManagerFactory.INSTANCE);
                sslContextBuilder.endpointIdentificationAlgorithm(null);
            }

            // Host and port from the URL are passed to the engine, so it knows the target server
            // for the TLS session.
            return sslContextBuilder.build().newHandler(channel.alloc(), host, port);
        }

        private WebSocketClientProtocolConfig createUpgradeConfig() {
            // User-Agent goes first, then the configured extra headers; the caller's configurer
            // may add more headers below.
            HttpHeaders headers = new DefaultHttpHeaders();
            headers.add(HttpHeaderNames.USER_AGENT, userAgent.asHeaderValue());
            additionalHeaders.forEach(it -> headers.add(it.getName(), it.getValue()));

            WebSocketClientProtocolConfig.Builder configBuilder = WebSocketClientProtocolConfig.newBuilder()
                .webSocketUri(serverUrl)
                .handleCloseFrames(false)
                .forceCloseTimeoutMillis(10_000)
                .withUTF8Validator(false)
                .customHeaders(headers)
                .maxFramePayloadLength(Integer.MAX_VALUE);
            // The caller customises the upgrade through this spec. Without a handshakeTimeout
            // call, the builder keeps its default handshake timeout.
            upgradeRequestConfigurer.accept(new UpgradeRequestSpec() {
                @Override
                public UpgradeRequestSpec handshakeTimeout(Duration handshakeTimeout) {
                    configBuilder.handshakeTimeoutMillis(handshakeTimeout.toMillis());
                    return this;
                }

                @Override
                public UpgradeRequestSpec header(String name, String value) {
                    headers.add(name, value);
                    return this;
                }
            });
            return configBuilder.build();
        }
    }

    /**
     * Auto-release is on, so every frame is released after handleFrame returns. Frames passed on
     * must therefore be retained.
     */
    private static class WebSocketFrameHandler extends SimpleChannelInboundHandler<WebSocketFrame> {
        private final WebSocketListener listener;
        private final ChannelGroup activeChannels;

        WebSocketFrameHandler(WebSocketListener listener, ChannelGroup activeChannels) {
            super(true);
            this.listener = listener;
            this.activeChannels = activeChannels;
        }

        @Override
        public void channelActive(ChannelHandlerContext ctx) throws Exception {
            // Registered on activation so close() can later close this channel along with the
            // others.
            activeChannels.add(ctx.channel());
            super.channelActive(ctx);
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) throws Exception {
            super.channelInactive(ctx);
            activeChannels.remove(ctx.channel());
        }

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, WebSocketFrame frame) throws Exception {
            handleFrame(ctx, frame);
        }

        /**
         * Binary frames go to onMessage and pongs to onPong. Pongs are also passed on. A close
         * frame triggers onClose and closes the channel, and any other frame type is forwarded
         * unchanged.
         */
        public void handleFrame(ChannelHandlerContext ctx, WebSocketFrame frame) {
            if (frame instanceof BinaryWebSocketFrame) {
                notifyFrame(frame, listener::onMessage);
            } else if (frame instanceof PongWebSocketFrame) {
                notifyFrame(frame, listener::onPong);
                // Retained because the auto-release would otherwise free the frame before later
                // handlers read it.
                ctx.fireChannelRead(frame.retain());
            } else if (frame instanceof CloseWebSocketFrame) {
                CloseWebSocketFrame closeWebSocketFrame = (CloseWebSocketFrame) frame;
                listener.onClose(closeWebSocketFrame.statusCode(), closeWebSocketFrame.reasonText());
                // The channel is closed right after the listener hears the status code and reason.
                ctx.close();
            } else {
                ctx.fireChannelRead(frame.retain());
            }
        }

        /**
         * The supplier wraps the frame's buffer without copying. Since the frame is released when
         * handleFrame returns, it must be called within the listener callback.
         */
        private static void notifyFrame(WebSocketFrame frame, Consumer<Supplier<ByteBuffer>> messageHandler) {
            if (frame.isFinalFragment()) {
                messageHandler.accept(() -> frame.content().asReadOnly().nioBuffer());
            } else {
                // A non-final fragment makes the handler throw, so the error goes through the
                // pipeline's exception path rather than reaching the listener as a message.
                throw new UnsupportedOperationException("continuation frames are not supported by this client implementation");
            }
        }
    }

    /**
     * Inspects the single aggregated upgrade response and then removes itself, so later traffic no
     * longer passes through it.
     */
    private static class HttpHandshakeResponseHandler extends SimpleChannelInboundHandler<FullHttpResponse> {
        @Override
        protected void channelRead0(ChannelHandlerContext ctx, FullHttpResponse httpResponse) throws Exception {
            handleResponse(ctx, httpResponse);
        }

        protected void handleResponse(ChannelHandlerContext ctx, FullHttpResponse httpResponse) {
            // For any status other than 101, the status code, MIME type, charset and body are sent
            // as a user event before the response is forwarded. HandshakeStateHandler then already
            // holds them when the handshake failure for that response arrives.
            if (!HttpResponseStatus.SWITCHING_PROTOCOLS.equals(httpResponse.status())) {
                ctx.fireUserEventTriggered(
                    UpgradeResponse.of(
                        httpResponse.status().code(),
                        toStringOrNull(HttpUtil.getMimeType(httpResponse)),
                        toStringOrNull(HttpUtil.getCharsetAsSequence(httpResponse)),
                        ByteBufUtil.getBytes(httpResponse.content())
                    )
                );
            }
            // Removed after the first response, whether the upgrade succeeded or not.
            ctx.pipeline().remove(this);

            // Retained before forwarding because auto-release frees the response when this method
            // returns; the protocol handler still needs it to finish or fail the handshake.
            ctx.fireChannelRead(httpResponse.retain());
        }

        private static String toStringOrNull(CharSequence charSequence) {
            return charSequence == null ? null : charSequence.toString();
        }
    }

    /**
     * Turns the protocol handler's handshake events and pipeline exceptions into listener
     * callbacks and the outcome of the handshake future. All its methods run on the channel's
     * event loop, so the plain boolean field needs no synchronization.
     */
    private static class HandshakeStateHandler extends ChannelInboundHandlerAdapter {
        /**
         * Holds the non-101 upgrade response captured by HttpHandshakeResponseHandler until an
         * exception shows the handshake failed.
         */
        private final ObjectHolder<UpgradeResponse> pendingEvent = ObjectHolderFactory.empty();

        private final WebSocketListener listener;
        private final CompletableFuture<Void> handshakeFuture;
        private final PingHandler webSocketPinger;
        private boolean handshakeComplete;

        HandshakeStateHandler(WebSocketListener listener, CompletableFuture<Void> handshakeFuture, PingHandler webSocketPinger) {
            this.listener = listener;
            this.handshakeFuture = handshakeFuture;
            this.webSocketPinger = webSocketPinger;
        }

        /**
         * Handlers are removed when the channel goes away. A handshake still pending then ends as
         * cancelled; an already completed future is unaffected.
         */
        @Override
        public void handlerRemoved(ChannelHandlerContext ctx) {
            handshakeFuture.cancel(true);
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) {
            // onDisconnect fires only for connections that reached onConnected; earlier failures
            // are reported through onConnectFailure or the future instead.
            if (handshakeComplete) {
                listener.onDisconnect();
            }
            ctx.fireChannelInactive();
        }

        @Override
        public void userEventTriggered(ChannelHandlerContext ctx, Object evt) {
            // On success, a flush-consolidating handler goes at the head of the pipeline and the
            // pinger goes just before the frame handler. The listener gets a sender before the
            // future completes, so it is ready when connect's result completes.
            if (evt == WebSocketClientProtocolHandler.ClientHandshakeStateEvent.HANDSHAKE_COMPLETE) {
                ctx.pipeline()
                    .addFirst(new FlushConsolidationHandler(256, true))
                    .addBefore("websocket-frame-handler", "websocket-pinger", webSocketPinger);
                listener.onConnected(new WebSocketSender(ctx));
                handshakeComplete = true;
                handshakeFuture.complete(null);
            } else if (evt == WebSocketClientProtocolHandler.ClientHandshakeStateEvent.HANDSHAKE_TIMEOUT) {
                TimeoutException handshakeTimeoutException = new TimeoutException();
                // The listener hears of the timeout before the future fails with the same
                // exception instance.
                listener.onConnectFailure(Either.<UpgradeResponse, Throwable>right(handshakeTimeoutException));
                handshakeFuture.completeExceptionally(handshakeTimeoutException);
            } else if (evt instanceof UpgradeResponse) {
                // Stored rather than reported, because this event alone does not mean the
                // handshake has failed yet.
                pendingEvent.set((UpgradeResponse) evt);
            } else {
                // Events this handler does not recognise are passed along unchanged.
                ctx.fireUserEventTriggered(evt);
            }
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            // Before the handshake is settled, an exception counts as a connect failure. After
            // that it is an ordinary error for onError, so the future is never completed twice.
            if (!handshakeFuture.isDone()) {
                // A handshake exception with a captured response reports that response, for
                // example a 401 with its body; any other cause is reported as the throwable
                // itself.
                if (cause instanceof WebSocketClientHandshakeException && pendingEvent.isPresent()) {
                    listener.onConnectFailure(Either.<UpgradeResponse, Throwable>left(pendingEvent.get()));
                } else {
                    listener.onConnectFailure(Either.right(cause));
                }
                handshakeFuture.completeExceptionally(cause);
            } else {
                listener.onError(cause);
            }
        }

        /**
         * Wraps the state handler's context, so writes start at the end of the pipeline and pass
         * through every outbound handler before reaching the socket.
         */
        private static class WebSocketSender implements WebSocketConnection {
            private final ChannelHandlerContext context;

            WebSocketSender(ChannelHandlerContext ctx) {
                this.context = ctx;
            }

            @Override
            public CompletableFuture<Void> send(WebSocketConnection.MessageProducer messageProducer) {
                // Each message becomes one binary frame; there is no fragmentation.
                return sendMessage(messageProducer, BinaryWebSocketFrame::new);
            }

            @Override
            public CompletableFuture<Void> sendPing(WebSocketConnection.MessageProducer messageProducer) {
                return sendMessage(messageProducer, PingWebSocketFrame::new);
            }

            /**
             * The buffer is allocated on the channel's event loop, then the producer fills it on
             * that same loop, and the frame is written and flushed. The returned future completes
             * when the write completes.
             */
            private CompletableFuture<Void> sendMessage(WebSocketConnection.MessageProducer messageProducer, Function<ByteBuf, WebSocketFrame> frameCreator) {
                return FutureAdapters.supplyAsync(() ->
                    context.channel().alloc().buffer(),
                    context.executor()
                ).thenComposeAsync(buffer -> {
                    // Closing the stream before the write means the producer cannot keep writing
                    // into a buffer that is already in flight.
                    try (
                        OutputStream blobStream = new ByteBufOutputStream(buffer)
                    ) {
                        messageProducer.produce(blobStream);
                    } catch (Throwable t) {
                        buffer.release();
                        return Futures.failedFuture(t);
                    }
                    // From here the frame owns the buffer; the caller no longer releases it.
                    return FutureAdapters.toCompletableFuture(context.writeAndFlush(frameCreator.apply(buffer)));
                }, context.executor());
            }

            @Override
            public void flush() {
                context.flush();
            }

            @Override
            public boolean isActive() {
                return context.channel().isActive();
            }

            @Override
            public void close() {
                // Closing only an open channel makes repeated close calls harmless.
                if (context.channel().isOpen()) {
                    context.close();
                }
            }
        }
    }

    /**
     * Auto-release is off because each frame is forwarded unchanged and must stay alive for the
     * frame handler after it.
     */
    private static class PingHandler extends SimpleChannelInboundHandler<WebSocketFrame> {
        /**
         * One empty ping frame instance is reused for every ping this handler sends.
         */
        private final PingWebSocketFrame pingFrame = new PingWebSocketFrame(Unpooled.EMPTY_BUFFER);
        private final PingConfig config;
        private final WebSocketPingLogger logger;
        /**
         * Read and written only on the channel's event loop, where the ping task and inbound reads
         * both run.
         */
        private int missedPings;
        private ScheduledFuture<?> pingTask;

        PingHandler(PingConfig config, WebSocketPingLogger logger) {
            super(false);
            this.config = config;
            this.logger = logger;
        }

        /**
         * Called when HandshakeStateHandler inserts the pinger after the handshake. When pings are
         * disabled it removes itself at once, so channelInactive never runs without a scheduled
         * task.
         */
        @Override
        public void handlerAdded(ChannelHandlerContext ctx) {
            if (config.isEnabled()) {
                // Scheduled on the channel's own executor with millisecond precision, so pingOnce
                // never runs concurrently with reads.
                pingTask = ctx.executor().scheduleAtFixedRate(
                    () -> pingOnce(ctx),
                    config.getInitialDelay().toMillis(),
                    config.getInterval().toMillis(),
                    TimeUnit.MILLISECONDS);
            } else {
                ctx.pipeline().remove(this);
            }
        }

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, WebSocketFrame msg) throws Exception {
            handlePong(ctx, msg);
        }

        /**
         * Any inbound frame resets the counter, not only a pong; only pongs are logged.
         */
        public void handlePong(ChannelHandlerContext ctx, WebSocketFrame frame) {
            missedPings = 0;

            if (frame instanceof PongWebSocketFrame) {
                logger.pongReceived(ctx.channel().remoteAddress());
            }
            // Forwarded without retain, which matches the disabled auto-release.
            ctx.fireChannelRead(frame);
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) {
            // Stops the periodic task so no ping fires for a dead channel.
            Objects.requireNonNull(pingTask).cancel(true);
            ctx.fireChannelInactive();
        }

        /**
         * Does nothing while the channel is inactive, and the counter then stays unchanged.
         */
        private void pingOnce(ChannelHandlerContext ctx) {
            if (ctx.channel().isActive()) {
                SocketAddress address = ctx.channel().remoteAddress();
                // Takes the count before incrementing. With maxMissedPings 3 and silence, ticks
                // one to three send pings with counts 0, 1 and 2, and the fourth tick sees 3 and
                // closes.
                int failedPings = missedPings++;
                if (failedPings >= config.getMaxMissedPings()) {
                    logger.closingAfterMissedPings(address, failedPings);
                    // A failed close is only logged; the scheduled task keeps running until
                    // channelInactive cancels it.
                    ctx.close()
                        .addListener(future -> {
                            if (future.cause() != null) {
                                logger.closeFailed(address, future.cause());
                            }
                        });
                } else {
                    writePing(ctx, address, failedPings);
                }
            }
        }

        private void writePing(ChannelHandlerContext ctx, SocketAddress address, int failedPings) {
            logger.sendingPing(address, failedPings);
            // Written from the channel, so it starts at the tail and passes every outbound
            // handler. A failed write is only logged, and the miss counter is not touched here.
            ctx.channel().writeAndFlush(pingFrame)
                .addListener(future -> {
                    if (future.cause() != null) {
                        logger.pingFailed(address, future.cause());
                    }
                });
        }
    }

    /**
     * Defaults are a secure connection, a 5 second connect timeout, no proxy and no client
     * certificate.
     */
    public static class Builder {
        private final UserAgent userAgent;
        private final List<HttpHeader> additionalHeaders;
        private final Clock clock;

        private boolean insecure = false;
        private Duration connectTimeout = Duration.ofSeconds(5);
        /**
         * Package-private, so classes in the same package can set it directly as well as through
         * setProxyConfig.
         */
        ProxySettings proxyConfig = null;

        private MtlsConfig mtlsConfiguration = null;

        Builder(UserAgent userAgent, List<HttpHeader> additionalHeaders, Clock clock) {
            this.userAgent = userAgent;
            // Stored as given; the client copies it in build(), so changes before build() are seen
            // and later ones are not.
            this.additionalHeaders = additionalHeaders;
            this.clock = clock;
        }

        public Builder setInsecure(boolean insecure) {
            this.insecure = insecure;
            return this;
        }

        public Builder setProxyConfig(ProxySettings proxyConfig) {
            this.proxyConfig = proxyConfig;
            return this;
        }

        public Builder setMtlsConfiguration(MtlsConfig mtlsConfiguration) {
            this.mtlsConfiguration = mtlsConfiguration;
            return this;
        }

        /**
         * Every call creates a new client with its own event loop group and channel group.
         */
        public WebSocketClient build() {
            return new WebSocketClient(this);
        }
    }
}
