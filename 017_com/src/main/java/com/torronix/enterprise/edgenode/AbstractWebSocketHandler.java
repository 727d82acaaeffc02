package com.torronix.enterprise.edgenode;

/**
 * Base web socket handler whose open result is closed when the socket closes.
 */
public abstract class AbstractWebSocketHandler<T extends AutoCloseable> implements WebSocketCallbacks {

    public abstract T open(WebSocketConnection webSocket) throws Exception;

    @Override
    public void onClose(WebSocketCloseEvent webSocketClose) throws Exception {

        ((AutoCloseable) webSocketClose.getOpenResult()).close();
    }

    /**
     * Incoming messages are ignored unless overridden.
     */
    @Override
    public void onMessage(WebSocketMessageEvent webSocketMessage) throws Exception {
    }

    @Override
    public Object onOpen(WebSocketConnection webSocket) throws Exception {
        // Whatever open returns becomes the result closed in onClose.
        return open(webSocket);
    }

}
