/*
 * Installs the mapper, validation and error modules that RequestBinder depends on, then binds
 * RequestBinder itself.
 */
package com.torronix.enterprise.edgenode;

public final class RequestBinderModule extends BaseModule {
    @Override
    protected void configure() {
        install(new ObjectMapperModule());
        install(new ValidationModule());
        install(new EdgeErrorModule());
        bind(RequestBinder.class);
    }

}
