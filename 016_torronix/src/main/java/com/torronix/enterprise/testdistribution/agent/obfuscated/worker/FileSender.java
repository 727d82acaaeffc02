package com.torronix.enterprise.testdistribution.agent.obfuscated.worker;

import com.torronix.enterprise.testdistribution.agent.obfuscated.transfer.ArchiveExtractor;
import com.torronix.enterprise.testdistribution.agent.obfuscated.transfer.ChunkingOutputStream;
import com.torronix.enterprise.testdistribution.agent.obfuscated.worker2.Message;
import com.torronix.enterprise.testdistribution.agent.obfuscated.worker2.ReceiveOutputFileCommand;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Consumer;

/**
 * Sends an output file (or directory) to the build: a {@link ReceiveOutputFileCommand} naming the
 * target, then its tar.gz content as file chunks, the last one marked.
 */
class FileSender {

    private final Consumer<Message> channel;

    FileSender(Consumer<Message> channel) {
        this.channel = channel;
    }

    void sendFile(Path file, String targetPath) {
        channel.accept(ReceiveOutputFileCommand.create(targetPath, Files.isDirectory(file)));
        try {
            // writeTarGz closes the chunking stream, which sends the last chunk.
            ArchiveExtractor.writeTarGz(file, new ChunkingOutputStream(channel::accept));
        } catch (IOException e) {
            throw new UncheckedIOException("Could not send " + file, e);
        }
    }
}
