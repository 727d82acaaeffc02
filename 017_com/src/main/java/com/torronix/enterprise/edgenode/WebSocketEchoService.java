/*
 * Builds a WebSocket service that sends each new connection one ping and then answers incoming
 * frames on the connection's event loop. Text is echoed, a ping gets a pong with the same payload,
 * and a peer's close closes the outgoing side with the same status. The outgoing writer is
 * returned at once, while a subscriber on the incoming stream writes to it. An error or the end of
 * the incoming stream closes the writer.
 */
package com.torronix.enterprise.edgenode;

import com.linecorp.armeria.common.websocket.CloseWebSocketFrame;
import com.linecorp.armeria.common.websocket.WebSocket;
import com.linecorp.armeria.common.websocket.WebSocketFrame;
import com.linecorp.armeria.common.websocket.WebSocketWriter;
import com.linecorp.armeria.server.ServiceRequestContext;
import com.linecorp.armeria.server.websocket.WebSocketService;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A WebSocket endpoint that echoes text frames and answers pings.
 */
public final class WebSocketEchoService {

    static final Logger LOG = LoggerFactory.getLogger(WebSocketEchoService.class);

    private WebSocketEchoService() {
    }

    public static WebSocketService echoService() {
        // Requests from any origin are accepted.
        return WebSocketService.builder(WebSocketEchoService::echo)
            .allowedOrigins("*")
            .build();
    }

    private static WebSocket echo(ServiceRequestContext ctx, WebSocket in) {
        WebSocketWriter writer = WebSocket.streaming();
        // a ping right away
        writer.tryWrite(WebSocketFrame.ofPing());
        // Subscribing with the request's event loop makes every subscriber callback run there.
        in.subscribe(new EchoSubscriber(writer), ctx.eventLoop());
        return writer;
    }

    static final class EchoSubscriber implements Subscriber<WebSocketFrame> {

        private final WebSocketWriter writer;

        EchoSubscriber(WebSocketWriter out) {
            this.writer = out;
        }

        @Override
        public void onSubscribe(Subscription subscription) {
            // Asks for an unbounded number of frames at once, so no further requests are ever
            // needed.
            subscription.request(Long.MAX_VALUE);
        }

        @Override
        public void onNext(WebSocketFrame frame) {
            try {
                switch (frame.type()) {
                    // tryWrite's result is ignored, so an echo attempted after the writer closed
                    // is simply dropped.
                    case TEXT -> writer.tryWrite(WebSocketFrame.ofText(frame.text()));
                    case PING -> {
                        // RFC 6455 5.5.3, the pong copies the ping's payload
                        writer.tryWrite(WebSocketFrame.ofPong(frame.array()));
                    }
                    case CLOSE -> writer.close(((CloseWebSocketFrame) frame).status());
                    default -> {
                        // other frames are dropped
                    }
                }
            } finally {
                // The incoming frame is closed on every path, dropped types included, to release
                // its buffer.
                frame.close();
            }
        }

        @Override
        public void onError(Throwable cause) {
            LOG.info("The WebSocket echo connection failed", cause);
            writer.close();
        }

        @Override
        public void onComplete() {
            writer.close();
        }
    }
}
