/*
 * Extension point loaded through ServiceLoader on each configuration build. An implementation may
 * add components to the builder and return appenders to wire to the root and every override
 * logger, or return empty to contribute none.
 */
package com.torronix.logging.init;

import com.torronix.obfuscation.Keep;

import java.util.List;
import java.util.Optional;

import org.apache.logging.log4j.core.config.builder.api.AppenderComponentBuilder;
import org.apache.logging.log4j.core.config.builder.api.ConfigurationBuilder;
import org.apache.logging.log4j.core.config.builder.impl.BuiltConfiguration;

@Keep
@FunctionalInterface
public interface LoggingDecorator {

    Optional<DecorationResult> decorate(ConfigurationBuilder<BuiltConfiguration> builder);

    @Keep
    final class DecorationResult {
        private final List<AppenderComponentBuilder> appenders;

        public DecorationResult(List<AppenderComponentBuilder> appenders) {
            // List.copyOf makes an unmodifiable copy and rejects null elements with a
            // NullPointerException.
            this.appenders = List.copyOf(appenders);
        }

        public List<AppenderComponentBuilder> getAppenders() {
            return appenders;
        }
    }

}
