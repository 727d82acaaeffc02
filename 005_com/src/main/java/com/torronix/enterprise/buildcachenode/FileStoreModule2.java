/*
 * Guice module that binds StreamWriter to StoreSubmissionFactoryImpl, so injected writers build
 * StoreSubmissionImpl submissions.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.AbstractModule;
import com.torronix.enterprise.ratpack.filestore.api.StreamWriter;

public class FileStoreModule2 extends AbstractModule {
    @Override
    protected void configure() {
        bind(StreamWriter.class).to(StoreSubmissionFactoryImpl.class);
    }
}
