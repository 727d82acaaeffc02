package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.java.storage.StorageSize;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ratpack.exec.ExecController;
import ratpack.registry.Registry;
import ratpack.server.RatpackServer;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The temp dir monitor as the UI's metrics module provides it: its first scan runs while the server
 * starts, so the size is known once start returns; a cancelled token stops the scans.
 */
class TempDirSizeMonitorTest {

    @Test
    void scansTheTempDirOnStartUnlessCancelled(@TempDir Path dir) throws Exception {
        Files.write(dir.resolve("a"), new byte[3000]);
        Files.createDirectories(dir.resolve("sub"));
        Files.write(dir.resolve("sub/b"), new byte[500]);

        assertEquals(StorageSize.ofBytes(3500), startedSize(dir, CancellationToken2.none()));
        assertEquals(StorageSize.ZERO, startedSize(dir, () -> true));
    }

    private static StorageSize startedSize(Path dir, CancellationToken2 token) throws Exception {
        TempDirSizeMonitor[] monitor = new TempDirSizeMonitor[1];
        RatpackServer server = RatpackServer.start(s -> s
            .serverConfig(c -> c.port(0))
            .registry(base -> Registry.single(monitor[0] = new TempDirSizeMonitor(dir, Duration.ofHours(1), base.get(ExecController.class), token)))
            .handlers(chain -> chain.get(ctx -> ctx.render("ok"))));
        try {
            return monitor[0].getCurrentSize();
        } finally {
            server.stop();
        }
    }
}
