/*
 * Records a connection's traffic to a file. The file starts with one header byte taken from the
 * protocol version's ordinal, followed by LoggedMessage records written with
 * LoggedMessage.PROTOCOL. Incoming buffers arrive through log and outgoing ones through the sink
 * returned by wrap. Each is stamped with the clock, a direction flag and a sequence number, then
 * written and flushed. close appends a single Closed record and closes the file.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.edgenode.ClientSocketService.ClientKind;
import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.Content;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Clock;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileMessageLogger implements MessageLogger {

    private static final Logger LOG = LoggerFactory.getLogger(FileMessageLogger.class);
    /**
     * Static, so sequence numbers are unique across every logger in the process. Within one file,
     * the numbers can have gaps.
     */
    private static final AtomicLong messageSequence = new AtomicLong(0);

    private final MessageProtocol.Writer<LoggedMessage> writer;
    private final OutputStream output;
    private final AtomicBoolean closed = new AtomicBoolean();
    private final Clock clock;

    public FileMessageLogger(Path file, ProtocolVersion2 protocolVersion, Clock clock) throws IOException {
        output = Files.newOutputStream(file);
        // OutputStream.write(int) keeps only the low eight bits of the ordinal.
        output.write(protocolVersion.ordinal());
        writer = LoggedMessage.PROTOCOL.writer(output);
        this.clock = clock;
    }

    public static MessageLogger create(
        Path targetDir,
        UUID connectionId,
        ClientKind clientType,
        ProtocolVersion2 protocolVersion,
        Clock clock
    ) {
        try {
            // createFile fails if the file already exists. Any failure here is logged and returns
            // NONE, so the connection goes on without recording. Example name: connection-<kind in
            // lower case>-<uuid>.record.
            Path path = Files.createFile(targetDir.resolve("connection-" + clientType.name().toLowerCase(Locale.ROOT) + "-" + connectionId + ".record"));
            MessageLogger messageLogger = new FileMessageLogger(path, protocolVersion, clock);
            LOG.info("Writing message protocol for {} to {}", clientType, path);
            return messageLogger;
        } catch (Exception e) {
            LOG.error("Failed to create message logger", e);
            return NONE;
        }
    }

    @Override
    public synchronized void log(ByteBuf buffer) {
        write(ImmutablePayload.create(true, clock.instant(), messageSequence.incrementAndGet(), copyContent(buffer)));
    }

    synchronized void logOutgoing(ByteBuf buffer) {
        write(ImmutablePayload.create(false, clock.instant(), messageSequence.incrementAndGet(), copyContent(buffer)));
    }

    private void write(LoggedMessage payload) {
        writer.write(payload);
        writer.flush();
    }

    private static Content copyContent(ByteBuf buffer) {
        // Marking and then resetting leaves the reader index where it was, so the same buffer can
        // still be forwarded or decoded after it is copied.
        buffer.markReaderIndex();
        try {
            return Content.of(ByteBufUtil.getBytes(buffer));
        } finally {
            buffer.resetReaderIndex();
        }
    }


    @Override
    public ChannelSink wrap(ChannelSink sink) {
        // Only write is recorded; every other call passes straight through to the wrapped sink.
        return new ChannelSink() {
            @Override
            public void write(ByteBuf data) {
                // The buffer is copied before it is forwarded, while its readable bytes are still
                // in place.
                logOutgoing(data);
                sink.write(data);
            }

            @Override
            public void flush() {
                sink.flush();
            }

            @Override
            public void close() {
                sink.close();
            }

            @Override
            public void closeWithReason(CloseReason closeReason) {
                sink.closeWithReason(closeReason);
            }

            @Override
            public void forceClose() {
                sink.forceClose();
            }

            @Override
            public PendingDataInsights pendingData() {
                return sink.pendingData();
            }
        };
    }

    @Override
    public synchronized void close() throws IOException {
        // compareAndSet turns repeat calls into no-ops, and the finally block closes the stream
        // even if writing the Closed record fails.
        if (closed.compareAndSet(false, true)) {
            try {
              write(ImmutableClosed.instance());
            } finally {
                output.close();
            }
        }
    }
}
