/*
 * Archives a directory holding a regular file and a symbolic link to that file into an in-memory
 * stream, and expects archive to return 1.
 */
package com.torronix.enterprise.testdistribution.obfuscated.filetransfer;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;

class TarGzipTest {

    @Test
    void directoryHoldingASymbolicLinkIsArchived(@TempDir Path dir) throws Exception {
        Path root = Files.createDirectory(dir.resolve("root"));
        Files.writeString(root.resolve("a.txt"), "some file content");
        // Where the platform or file system doesn't allow symbolic links, this call throws and the
        // test errors before archiving.
        Files.createSymbolicLink(root.resolve("link"), root.resolve("a.txt"));
        assertEquals(1, TarGzip.archive(root, new ByteArrayOutputStream()));
    }
}
