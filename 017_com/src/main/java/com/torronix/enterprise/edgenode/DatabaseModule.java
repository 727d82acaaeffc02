/*
 * Binds the database shutdown pieces, with H2DatabaseShutdown as the DatabaseShutdownStep
 * implementation.
 */
package com.torronix.enterprise.edgenode;

public class DatabaseModule extends BaseModule {

    @Override
    protected void configure() {
        bind(H2ConnectionProvider.class);
        bind(DatabaseShutdownService.class);

        bind(DatabaseShutdownStep.class).to(H2DatabaseShutdown.class);
        bind(H2DatabaseShutdown.class);
    }
}
