/*
 * Checks that a failed write of a scan does not replace the previous scan as the latest. Scan 1 is
 * stored normally, while scan 2's stream writes its whole payload to the destination and then
 * throws. The IOException must reach the caller, and loadLatest must still return the scan with
 * timestamp 1.
 */
package com.torronix.scan.plugin.internal.events.store;

import com.torronix.enterprise.version.buildagent.BuildToolVersion;
import com.torronix.scan.plugin.internal.events.EventStream;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class FileScanStoreTest {

    @TempDir
    Path dir;

    @Test
    void aScanWhoseWriteFailsLeavesTheEarlierScanAsTheLatest() throws Exception {
        FileScanStore store = new FileScanStore(dir.toFile(), BuildToolVersion.parse("8.5"), "build-1", null);
        store.store(1, stream(false));

        // The failing stream has already written every byte when it throws, so a file at the
        // destination is not enough to make scan 2 the latest.
        assertThrows(IOException.class, () -> store.store(2, stream(true)));

        StoredScan latest = store.loadLatest();
        assertEquals(1, latest.timestamp);
        latest.close();
    }

    /**
     * Builds a stream over the six UTF-8 bytes of "events"; only moveTo behaves differently
     * depending on the flag.
     */
    private static EventStream stream(boolean failWhileWriting) {
        byte[] payload = "events".getBytes(StandardCharsets.UTF_8);
        return new EventStream() {
            public int size() {
                return payload.length;
            }

            public InputStream openStream() {
                return new ByteArrayInputStream(payload);
            }

            public void moveTo(File dest) throws IOException {
                Files.write(dest.toPath(), payload);
                if (failWhileWriting) {
                    throw new IOException("No space left on device");
                }
            }

            public void close() {
            }

            public byte[] checksum() {
                return new byte[64];
            }
        };
    }
}
