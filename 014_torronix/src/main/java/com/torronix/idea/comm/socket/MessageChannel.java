/*
 * Frames each message on a socket as a four-byte length followed by JSON bytes, with a limit of
 * 1024 * 1024 bytes in both directions. Writes only fill an 8192-byte buffer, so callers must call
 * flush before waiting for a reply. readMessage applies its timeout only for its own call and then
 * restores the socket's previous setting.
 */
package com.torronix.idea.comm.socket;

import com.torronix.idea.comm.handshake.HandshakeException;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.DeserializationFeature;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.ObjectMapper;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.module.paramnames.ParameterNamesModule;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

public class MessageChannel implements Closeable {

    private final ObjectMapper mapper;
    private final Socket socket;

    private final DataInputStream input;
    private final DataOutputStream output;

    MessageChannel(Socket socket) throws IOException {
        this.socket = socket;
        this.mapper = createMapper();

        this.input = new DataInputStream(new BufferedInputStream(socket.getInputStream(), 8192));
        this.output = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream(), 8192));
    }

    void writeMessage(Object payload) throws IOException {
        // Jackson writes JSON as UTF-8 bytes by default, which matches the UTF-8 decoding in
        // readMessage.
        byte[] bytes = mapper.writeValueAsBytes(payload);
        int length = bytes.length;

        // Checked before anything is written, so an oversized payload leaves the stream unchanged;
        // 1048577 bytes is rejected and 1048576 is allowed.
        if (length > 1024 * 1024) {
            throw new HandshakeException("Invalid message length: " + length);
        }

        // writeInt is big-endian, so a 300-byte payload goes out as 00 00 01 2C followed by the
        // 300 bytes.
        output.writeInt(length); // write length first
        output.write(bytes);     // then payload
    }

    void flush() throws IOException {
        output.flush();
    }

    <T> T readMessage(Class<T> clazz, Duration timeout) throws IOException, HandshakeException {
        int originalTimeout = socket.getSoTimeout();
        try {
            // SO_TIMEOUT bounds each blocking read rather than the whole message, so a peer that
            // keeps trickling bytes can take longer than the given duration.
            socket.setSoTimeout((int) timeout.toMillis());

            int length = input.readInt();

            // Zero and negative lengths are rejected along with oversized ones, before the buffer
            // is allocated.
            if (length <= 0 || length > 1024 * 1024) {
                throw new HandshakeException("Invalid message length: " + length);
            }

            byte[] bytes = new byte[length];
            // readFully blocks until every byte arrives; if the peer closes first it throws
            // EOFException.
            input.readFully(bytes);

            String json = new String(bytes, StandardCharsets.UTF_8);
            return mapper.readValue(json, clazz);

        } catch (SocketTimeoutException e) {
            throw new HandshakeException("Timeout waiting for message", e);
        } finally {
            // Restoring the old value keeps this timeout from affecting later reads on the same
            // socket.
            socket.setSoTimeout(originalTimeout);
        }
    }

    private static ObjectMapper createMapper() {
        ObjectMapper mapper = new ObjectMapper();

        // Register Java 8+ parameter names support
        mapper.registerModule(new ParameterNamesModule());

        // Ignore unknown properties
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        // An enum constant this side does not know deserializes to null instead of failing.
        mapper.configure(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL, true);

        // Tolerate nulls and missing creator properties
        mapper.configure(DeserializationFeature.FAIL_ON_NULL_FOR_PRIMITIVES, false);

        mapper.configure(DeserializationFeature.FAIL_ON_MISSING_CREATOR_PROPERTIES, false);

        return mapper;
    }

    @Override
    public void close() {
        // Each close ignores IOException, so one failing close does not stop the others.
        closeQuietly(input);
        closeQuietly(output);
        closeQuietly(socket);
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // noop
            }
        }
    }
}
