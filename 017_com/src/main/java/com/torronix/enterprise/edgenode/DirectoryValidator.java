/*
 * Validates the node's directories and returns the resolved data directory, with a ten-second
 * default timeout and a default directory creator.
 */
package com.torronix.enterprise.edgenode;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.Consumer;

import ratpack.util.Exceptions;

public interface DirectoryValidator {

    Duration validationTimeout = Duration.ofSeconds(10);
    Consumer<Path> dirCreator = path -> Exceptions.uncheck(() -> Files.createDirectories(path));

    Path validate(Path baseDir, Path storeDir, Path configDir);

}
