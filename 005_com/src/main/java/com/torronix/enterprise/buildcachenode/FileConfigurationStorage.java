/*
 * Loads and saves the configuration file, turning the reader's model-with-migration result into
 * the plain model that callers want. A missing file yields the default model without touching the
 * disk. An existing file is parsed, and when the reader reports a schema migration, the upgraded
 * model is logged and written back to the same path before it is returned, so the next read finds
 * the latest schema. Saving first creates the parent directories on a blocking thread, then
 * creates or truncates the file and writes the serialized text as UTF-8.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationFileModel_5;
import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationMarker;

import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Blocking;
import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.file.FileIo;

@Singleton
final class FileConfigurationStorage implements ConfigurationFileStorage {

    private static final Logger LOG = LoggerFactory.getLogger(FileConfigurationStorage.class);

    private final ConfigurationFileReader configFileReader;
    @Inject
    FileConfigurationStorage(ConfigurationFileReader configFileReader) {
        this.configFileReader = configFileReader;
    }

    @Override
    public Promise<NodeConfigurationFileModel_5> loadConfigurationFile(Path configFile) {
        // Promise.flatten defers the existence check until the promise runs, not until this method
        // is called.
        return Promise.flatten(() -> {
            // No file yet: the default model is returned and nothing is written at this point.
            if (!Files.exists(configFile)) {
                return Promise.value(Buildable.defaultInstance(NodeConfigurationFileModel_5.class));
            }

            var content = configFileReader
                .readConfigurationFile(configFile)
                .map(result -> new ModelWithMigration<>(result.model, result.migration))
                .nextOpIf(result -> result.migration.isPresent(), result -> {


                    // The fromVersion is passed where the message says "from" and the toVersion
                    // where it says "to".
                    LOG.info(
                        "The build cache node configuration file (\"{}\") was updated from schema version {} to the latest configuration file schema (version {}).",
                        configFile,
                        result.migration.get().getFromVersion(),
                        result.migration.get().getToVersion()
                    );
                    return saveConfigurationFile(result.model, configFile);
                })
                .map(result -> result.model);
            return content;

        });
    }

    @Override
    public Operation saveConfigurationFile(NodeConfigurationMarker configuration, Path configFile) {
        // Files.createDirectories is synchronous I/O, so it runs through Blocking; it succeeds
        // quietly when the directories already exist.
        return Blocking.op(() -> Files.createDirectories(configFile.getParent()))
            .next(Operation.flatten(() -> {
                // TRUNCATE_EXISTING keeps a shorter new configuration from leaving the old file's
                // trailing bytes behind.
                var promise = FileIo.open(configFile, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING, StandardOpenOption.WRITE);
                return FileIo.write(
                    Unpooled.copiedBuffer(
                        ConfigurationFileSerializer.forProduction()
                            .serialize(configuration),
                        StandardCharsets.UTF_8
                    ),
                    promise
                );
            }));
    }

}
