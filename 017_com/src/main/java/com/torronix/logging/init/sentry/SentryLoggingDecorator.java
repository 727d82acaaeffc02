/*
 * Adds a Sentry appender to a Log4j configuration under construction when the loaded SentryConfig
 * is enabled, and initialises Sentry through SentryBootstrap first. When the config is disabled,
 * decorate returns empty, so Sentry is neither initialised nor given an appender.
 */
package com.torronix.logging.init.sentry;

import com.torronix.enterprise.edgenode.LogMarkers;
import com.torronix.enterprise.edgenode.SentryConfig;
import com.torronix.enterprise.edgenode.SentryBootstrap;
import com.torronix.logging.init.LoggingDecorator;
import com.torronix.obfuscation.Keep;

import java.util.List;
import java.util.Optional;

import org.apache.logging.log4j.core.Filter;
import org.apache.logging.log4j.core.config.builder.api.AppenderComponentBuilder;
import org.apache.logging.log4j.core.config.builder.api.ConfigurationBuilder;
import org.apache.logging.log4j.core.config.builder.impl.BuiltConfiguration;

@Keep
public class SentryLoggingDecorator implements LoggingDecorator {

    @Override
    public Optional<DecorationResult> decorate(ConfigurationBuilder<BuiltConfiguration> builder) {
        SentryConfig config = SentryBootstrap.loadConfig();
        if (config.getEnabled()) {
            // Initialisation happens before the appender is built, so Sentry is already set up
            // when the appender exists.
            SentryBootstrap.initSentry(config);
            // The MarkerFilter returns DENY on a match and NEUTRAL otherwise. Events tagged with
            // the frontend error marker are dropped, and all other events continue on to the
            // appender.
            AppenderComponentBuilder appender =
                builder.newAppender("Sentry", "Sentry")
                    .add(builder.newFilter("MarkerFilter", Filter.Result.DENY, Filter.Result.NEUTRAL)
                        .addAttribute("marker", LogMarkers.frontendErrorMarker.getName()));
            return Optional.of(new DecorationResult(List.of(appender)));
        } else {
            return Optional.empty();
        }
    }

}
