/*
 * Points an async trace writer at a path under a regular file, so the trace file can never be
 * created. It then writes 2000 events and closes the writer, all within a preemptive 20-second
 * limit.
 */
package com.torronix.enterprise.testdistribution.obfuscated.trace;

import java.io.BufferedWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

class AsyncTraceWriterTest {

    @Test
    void writeAndCloseDoNotBlockWhenTheTraceFileCannotBeCreated(@TempDir Path dir) throws Exception {
        // A plain file, so the parent of the resolved trace path is not a directory.
        Path notADirectory = Files.createFile(dir.resolve("file"));
        AsyncTraceWriter<String> writer = new AsyncTraceWriter<String>(notADirectory.resolve("trace.json")) {
            @Override
            protected void writeEvent(String event, BufferedWriter out) {
            }
        };
        // The body runs on a separate thread and fails after 20 seconds, so a blocked write or
        // close fails the test rather than hanging it.
        assertTimeoutPreemptively(Duration.ofSeconds(20), () -> {
            for (int i = 0; i < 2000; i++) {
                writer.write("event " + i);
            }
            writer.close();
        });
    }
}
