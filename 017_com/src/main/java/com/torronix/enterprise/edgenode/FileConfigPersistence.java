/*
 * Loads the node configuration from disk, falling back to a default model when no file exists, and
 * writes models back as UTF-8 text. Loading goes through ConfigFileReader. When the reader reports
 * a schema migration, the upgraded model is saved over the old file before the load completes, so
 * later reads of that file find the newer schema. Saving creates the directories on a blocking
 * thread, then opens and writes the file through Ratpack's asynchronous file I/O.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationFileModel_5;

import io.netty.buffer.Unpooled;

import java.nio.channels.AsynchronousFileChannel;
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
final class FileConfigPersistence implements ConfigFilePersistence {

    private static final Logger logger = LoggerFactory.getLogger(FileConfigPersistence.class);

    private final ConfigFileReader configFileReader;

    @Inject
    FileConfigPersistence(ConfigFileReader configFileReader) {
        this.configFileReader = configFileReader;
    }

    @Override
    public Promise<NodeConfigurationFileModel_5> load(Path configFile) {
        // Promise.flatten defers the existence check until the promise runs, so the file system is
        // examined at execution time, not when load is called.
        return Promise.flatten(() -> {
            if (Files.exists(configFile)) {
                return configFileReader.read(configFile)
                    .<ConfigLoadResult<NodeCacheUserMarker>>map(loaded -> new ConfigLoadResult<>(
                        loaded.model,
                        loaded.migration
                    ))
                    // a migrated configuration is written back in the latest schema
                    .nextOpIf(loaded -> loaded.migration.isPresent(), loaded -> {
                        logger
                            .info("The build cache node configuration file (\"{}\") was updated from schema version {} to the latest configuration file schema (version {}).",
                                configFile, loaded.migration.get().fromVersion(),
                                loaded.migration.get().toVersion()
                            );
                        // The load completes only after this write finishes, and a failed write
                        // fails the load.
                        return save(loaded.model, configFile);
                    })
                    .map(loaded -> (NodeConfigurationFileModel_5) loaded.model);
            }
            // A missing file yields the default model and nothing is written to disk.
            return Promise.value(BuildableValue.defaultInstance(NodeConfigurationFileModel_5.class));
        });
    }

    @Override
    public Operation save(NodeCacheUserMarker configuration, Path configFile) {
        // Parent directories are created first because opening with CREATE does not create missing
        // directories.
        return Blocking.op(() -> Files.createDirectories(configFile.getParent()))
            .next(Operation.flatten(() -> {
                Promise<AsynchronousFileChannel> promise = FileIo.open(
                    configFile,
                    StandardOpenOption.CREATE,
                    StandardOpenOption.TRUNCATE_EXISTING,
                    StandardOpenOption.WRITE
                );
                return FileIo.write(
                    Unpooled.copiedBuffer(
                        ConfigCodec.create().serialize(configuration),
                        StandardCharsets.UTF_8
                    ),
                    promise
                );
            }));
    }
}
