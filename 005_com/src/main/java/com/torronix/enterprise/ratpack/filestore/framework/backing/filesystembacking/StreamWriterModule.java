/*
 * Guice module that sends every StreamWriter injection to FileSystemStreamWriter, which stages
 * uploads under the upload directory.
 */
package com.torronix.enterprise.ratpack.filestore.framework.backing.filesystembacking;

import com.google.inject.AbstractModule;
import com.torronix.enterprise.ratpack.filestore.api.StreamWriter;

public class StreamWriterModule extends AbstractModule {

    @Override
    protected void configure() {
        bind(StreamWriter.class).to(FileSystemStreamWriter.class);
    }
}
