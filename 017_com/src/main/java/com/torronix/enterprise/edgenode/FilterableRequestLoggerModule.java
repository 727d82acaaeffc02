/*
 * Installs ConfigModule and binds FilterableRequestLogger.Filter as a configuration value through
 * ConfigValue.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.ratpack.logging.request.filterable.FilterableRequestLogger;

public class FilterableRequestLoggerModule extends BaseModule {

    @Override
    protected void configure() {
        install(new ConfigModule());

        ConfigValue.bindConfig(binder(), FilterableRequestLogger.Filter.class);
    }

}
