/*
 * Guice module that makes StreamSubmissionFactory the ContentWriter implementation, so each write
 * produces a StreamSubmission.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.AbstractModule;

public class SubmissionModule extends AbstractModule {
    @Override
    protected void configure() {
        bind(ContentWriter.class).to(StreamSubmissionFactory.class);
    }
}
