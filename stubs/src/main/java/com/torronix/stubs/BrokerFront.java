// Stand-in for the outside server the build agents talk to (the real one can't be had here),
// written from the callers in this repo: the websocket side of 016 JettyWebSocketClient (binary
// messages, pings) and the builds' BrokerConnector.
package com.torronix.stubs;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The address clients are pointed at. The JDK HTTP server can't upgrade a request to a websocket,
 * so this front reads each connection's request head: an upgrade to /distribution-broker/ is
 * answered here as a websocket (RFC 6455) and handed to the {@link Broker}; any other request is
 * passed unchanged to the HTTP routes behind it (they answer "Connection: close", so a connection
 * carries one request).
 */
public final class BrokerFront implements Closeable {

    private static final String WS_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private final ServerSocket serverSocket;
    private final int httpPort;
    private final Broker broker;
    private final ExecutorService threads = Executors.newCachedThreadPool();

    BrokerFront(int port, int httpPort, Broker broker) throws IOException {
        this.serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        this.httpPort = httpPort;
        this.broker = broker;
        threads.execute(this::accept);
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
        threads.shutdownNow();
    }

    private void accept() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                threads.execute(() -> serve(socket));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket client = socket) {
            InputStream in = client.getInputStream();
            byte[] head = readHead(in);
            String[] lines = new String(head, StandardCharsets.ISO_8859_1).split("\r\n");
            String[] requestLine = lines[0].split(" ");
            Map<String, String> headers = new HashMap<>();
            for (int i = 1; i < lines.length; i++) {
                int colon = lines[i].indexOf(':');
                if (colon > 0) {
                    headers.put(lines[i].substring(0, colon).trim().toLowerCase(), lines[i].substring(colon + 1).trim());
                }
            }
            if (requestLine.length > 1 && requestLine[1].startsWith("/distribution-broker/")
                && "websocket".equalsIgnoreCase(headers.get("upgrade"))) {
                upgrade(client, requestLine[1], headers);
            } else {
                passOn(client, head);
            }
        } catch (IOException e) {
            // the connection ended; the broker has dropped its peer already
        } catch (RuntimeException e) {
            System.err.println("Broker connection ended: " + e);
        }
    }

    private static byte[] readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int matched = 0;
        while (matched < 4) {
            int b = in.read();
            if (b < 0 || head.size() > 65536) {
                throw new IOException("Incomplete request head");
            }
            head.write(b);
            matched = b == "\r\n\r\n".charAt(matched) ? matched + 1 : (b == '\r' ? 1 : 0);
        }
        return head.toByteArray();
    }

    private void passOn(Socket client, byte[] head) throws IOException {
        try (Socket backend = new Socket(InetAddress.getLoopbackAddress(), httpPort)) {
            backend.getOutputStream().write(head);
            threads.execute(() -> {
                try {
                    client.getInputStream().transferTo(backend.getOutputStream());
                } catch (IOException ignored) {
                    // the exchange is over
                }
            });
            backend.getInputStream().transferTo(client.getOutputStream());
        }
    }

    private void upgrade(Socket client, String path, Map<String, String> headers) throws IOException {
        OutputStream out = client.getOutputStream();
        String refusal = broker.refusal(path, headers);
        if (refusal != null) {
            // a build is refused with the user rejection its client reads (reason and message)
            boolean build = path.startsWith("/distribution-broker/build/");
            byte[] body = build ? Http.JSON.writeValueAsBytes(Map.of("reason", headers.containsKey("x-user-access-key")
                ? "KEY_REJECTED" : "AUTHENTICATION_REQUIRED", "message", refusal)) : refusal.getBytes(StandardCharsets.UTF_8);
            out.write(("HTTP/1.1 401 Unauthorized\r\nContent-Type: " + (build ? "application/vnd.gradle.distribution-user-rejection+json"
                + "\r\nWWW-Authenticate: X-User-Access-Key" : "text/plain") + "\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.write(body);
            out.flush();
            return;
        }
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
            + accept(headers.get("sec-websocket-key")) + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
        Peer peer = new Peer(client);
        Broker.Connection connection = broker.open(path, peer);
        try {
            readFrames(client.getInputStream(), peer, connection);
        } finally {
            broker.closed(connection);
        }
    }

    private static String accept(String key) {
        try {
            byte[] sha1 = MessageDigest.getInstance("SHA-1").digest((key + WS_GUID).getBytes(StandardCharsets.ISO_8859_1));
            return Base64.getEncoder().encodeToString(sha1);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Binary messages (joined from their fragments) go to the broker, which drops one it can't read;
     * pings are answered.
     */
    private void readFrames(InputStream in, Peer peer, Broker.Connection connection) throws IOException {
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        while (true) {
            int b0 = in.read();
            int b1 = in.read();
            if (b0 < 0 || b1 < 0) {
                return;
            }
            long length = b1 & 0x7f;
            if (length == 126) {
                byte[] bytes = readFully(in, 2);
                length = (bytes[0] & 0xff) << 8 | (bytes[1] & 0xff);
            } else if (length == 127) {
                length = 0;
                for (byte b : readFully(in, 8)) {
                    length = length << 8 | (b & 0xff);
                }
            }
            byte[] mask = (b1 & 0x80) != 0 ? readFully(in, 4) : null;
            byte[] payload = readFully(in, Math.toIntExact(length));
            for (int i = 0; mask != null && i < payload.length; i++) {
                payload[i] ^= mask[i % 4];
            }
            int opcode = b0 & 0x0f;
            if (opcode == 0x8) {
                peer.send(0x8, payload);
                return;
            } else if (opcode == 0x9) {
                peer.send(0xA, payload);
            } else if (opcode == 0x0 || opcode == 0x2) {
                message.write(payload);
                if ((b0 & 0x80) != 0) {
                    try {
                        broker.received(connection, message.toByteArray());
                    } catch (RuntimeException e) {
                        System.err.println("Broker dropped a message it could not read: " + e);
                    }
                    message.reset();
                }
            }
        }
    }

    private static byte[] readFully(InputStream in, int length) throws IOException {
        byte[] bytes = in.readNBytes(length);
        if (bytes.length < length) {
            throw new IOException("Connection ended inside a frame");
        }
        return bytes;
    }

    /** Sends unmasked frames, one whole message each. */
    static final class Peer {

        private final Socket socket;
        private final OutputStream out;

        Peer(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new BufferedOutputStream(socket.getOutputStream());
        }

        void sendBinary(byte[] message) {
            try {
                send(0x2, message);
            } catch (IOException e) {
                close();
            }
        }

        synchronized void send(int opcode, byte[] payload) throws IOException {
            out.write(0x80 | opcode);
            if (payload.length < 126) {
                out.write(payload.length);
            } else if (payload.length < 65536) {
                out.write(126);
                out.write(payload.length >> 8);
                out.write(payload.length);
            } else {
                out.write(127);
                for (int shift = 56; shift >= 0; shift -= 8) {
                    out.write((int) ((long) payload.length >> shift));
                }
            }
            out.write(payload);
            out.flush();
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }
}
