/*
 * Adds a Sentry appender to the log configuration when Sentry is enabled.
 */
package com.torronix.logging.init.sentry;

import com.torronix.logging.init.LoggingDecorator;
import com.torronix.obfuscation.Keep;

import java.util.List;
import java.util.Optional;

import org.apache.logging.log4j.core.config.builder.api.ConfigurationBuilder;
import org.apache.logging.log4j.core.config.builder.impl.BuiltConfiguration;

@Keep
public class SentryLoggingDecorator implements LoggingDecorator {

    @Override
    public Optional<DecorationResult> decorate(ConfigurationBuilder<BuiltConfiguration> builder) {
        // The configuration is loaded again on every decorate call.
        SentryConfiguration sentryConfiguration = SentryInitializer.loadConfiguration();
        // When Sentry is disabled, the builder is never used and the empty result contributes no
        // appender.
        if (sentryConfiguration.isEnabled()) {
            SentryInitializer.initialize(sentryConfiguration);
            // Initialisation runs before the appender is returned. The appender is created by name
            // and plugin type, both "Sentry", and is left for the caller to add.
            return Optional.of(new DecorationResult(List.of(
                builder.newAppender("Sentry", "Sentry")
            )));
        } else {
            return Optional.empty();
        }
    }

}
