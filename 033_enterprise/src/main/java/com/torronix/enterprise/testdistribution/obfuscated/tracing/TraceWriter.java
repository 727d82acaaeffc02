/*
 * Writes trace events to a file as one bracketed, comma-separated list. The constructor opens the
 * file and prints "[". Each write puts ",\n" before every event except the first and then flushes.
 * close prints "]" and closes the file, so two events A and B give "[A,\nB]" followed by a
 * newline.
 */
package com.torronix.enterprise.testdistribution.obfuscated.tracing;

import com.torronix.enterprise.testdistribution.obfuscated.b.d;
import com.torronix.enterprise.testdistribution.obfuscated.b.f;
import com.torronix.enterprise.testdistribution.obfuscated.k.s;
import com.torronix.enterprise.testdistribution.obfuscated.k.u;

import java.io.Closeable;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

class TraceWriter implements Closeable {

    private final u jsonWriter =
        new s(new d().a(f.a.AUTO_CLOSE_TARGET))
            .a(TraceEvent.class);

    private final PrintWriter writer;
    private boolean first = true;

    TraceWriter(Path file) {
        try {
            // Creates any missing parent directories so that opening the file does not fail
            // because a folder is absent.
            Files.createDirectories(file.getParent());
            // Auto-flush is off; write flushes after each event, so every event already written is
            // on disk even if close is never called.
            writer = new PrintWriter(Files.newBufferedWriter(file), false);
            writer.print("[");
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to open trace file for writing", e);
        }
    }

    void write(TraceEvent traceEvent) {
        try {
            // The separator goes before each event except the first, so the list never has a
            // leading or trailing comma.
            if (first) {
                first = false;
            } else {
                writer.println(",");
            }
            jsonWriter.a(writer, traceEvent);
            writer.flush();
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to write event to trace file", e);
        }
    }

    @Override
    public void close() {
        writer.println("]");
        writer.close();
    }
}
