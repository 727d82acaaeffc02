/*
 * Guice module that provides the buffer allocator and binds the file storage and file reader
 * contracts to their file-based implementations.
 */
package com.torronix.enterprise.buildcachenode;

public final class PersistenceModule extends BaseModule {

    @Override
    protected void configure() {
        install(new BufferAllocatorModule());

        bind(ConfigurationFileStorage.class).to(FileConfigurationStorage.class);
        bind(ConfigurationFileReader.class).to(FileConfigurationReader.class);
    }
}
