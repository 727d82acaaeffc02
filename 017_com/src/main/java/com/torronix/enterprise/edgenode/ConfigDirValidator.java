/*
 * Builds a validator that checks a base data directory and a store directory within a time limit,
 * creating missing directories through a pluggable Consumer<Path>. Callers use create for the
 * shared DirectoryValidator.dirCreator or createWithDirCreator to supply their own, and both route
 * to the private constructor, which hands everything to the superclass.
 */
package com.torronix.enterprise.edgenode;

import java.nio.file.Path;
import java.time.Duration;
import java.util.function.Consumer;

public class ConfigDirValidator extends DefaultDirectoryValidator {

    public static ConfigDirValidator create(Duration validationTimeout, boolean requireWritableConfigFile) {
        return createWithDirCreator(validationTimeout, requireWritableConfigFile, DirectoryValidator.dirCreator);
    }

    public static ConfigDirValidator createWithDirCreator(Duration validationTimeout, boolean requireWritableConfigFile, Consumer<Path> dirCreator) {
        return new ConfigDirValidator(validationTimeout, requireWritableConfigFile, dirCreator);
    }

    private ConfigDirValidator(Duration validationTimeout, boolean requireWritableConfigFile, Consumer<Path> dirCreator) {
        super(validationTimeout, requireWritableConfigFile, dirCreator);
    }

    @Override
    public Path validate(Path baseDir, Path storeDir, Path configDir) {
        // The data directory is validated before the store directory, and only the resolved data
        // path is returned; the store check's result is not kept.
        var resolvedDataDir = validateDataDir(baseDir, validationTimeout, dirCreator);
        validateStoreDir(storeDir, validationTimeout, dirCreator);

        return resolvedDataDir;
    }

}
