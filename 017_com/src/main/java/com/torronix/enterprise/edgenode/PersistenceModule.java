/*
 * Binds file persistence and the ByteBuf-based reader, whose constructor injects a
 * ByteBufAllocator, and installs NettyAllocatorModule.
 */
package com.torronix.enterprise.edgenode;

public final class PersistenceModule extends BaseModule {

    @Override
    protected void configure() {
        install(new NettyAllocatorModule());
        bind(ConfigFilePersistence.class).to(FileConfigPersistence.class);
        bind(ConfigFileReader.class).to(ByteBufConfigFileReader.class);
    }

}
