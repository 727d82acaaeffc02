/*
 * Adds an appender of plugin type Loki to a Log4j configuration under construction, but only when
 * the LOGS_MONITORING_URL environment variable is set. The URL supplies the host and port. The
 * appender also carries a fixed request header, a JSON template layout with an extra timestamp
 * field, a threshold filter that accepts every level, and one label per LABELS entry. When the
 * variable is absent, decorate returns empty and builds nothing.
 */
package com.torronix.logging.init.loki;

import com.torronix.logging.init.LoggingDecorator;
import com.torronix.obfuscation.Keep;

import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.Filter;
import org.apache.logging.log4j.core.config.builder.api.AppenderComponentBuilder;
import org.apache.logging.log4j.core.config.builder.api.ComponentBuilder;
import org.apache.logging.log4j.core.config.builder.api.ConfigurationBuilder;
import org.apache.logging.log4j.core.config.builder.api.FilterComponentBuilder;
import org.apache.logging.log4j.core.config.builder.api.LayoutComponentBuilder;
import org.apache.logging.log4j.core.config.builder.impl.BuiltConfiguration;

@Keep
public class LokiLoggingDecorator implements LoggingDecorator {

    /**
     * Each value is a Log4j env lookup, so ${env:POD_NAME:-n/a} becomes n/a when POD_NAME is
     * unset. Map.of has no fixed iteration order, so the Label components may be added in any
     * order.
     */
    private static final Map<String, String> LABELS =  Map.of(
        "component", "${env:COMPONENT_NAME:-n/a}",
        "container", "${env:CONTAINER_NAME:-n/a}",
        "pod", "${env:POD_NAME:-n/a}",
        "image_version", "${env:IMAGE_VERSION:-n/a}");

    @Override
    public Optional<DecorationResult> decorate(ConfigurationBuilder<BuiltConfiguration> builder) {
        // A malformed URL makes URI.create throw IllegalArgumentException rather than produce an
        // empty result.
        return Optional.ofNullable(System.getenv("LOGS_MONITORING_URL"))
            .map(URI::create)
            .map(uri -> new DecorationResult(List.of(buildLokiAppender(builder, uri))));
    }

    private static AppenderComponentBuilder buildLokiAppender(ConfigurationBuilder<BuiltConfiguration> builder, URI monitoringAddress) {
        AppenderComponentBuilder builder1 = builder.newAppender("loki", "Loki")
            .addAttribute("host", monitoringAddress.getHost())
            .addAttribute("port", Integer.toString(monitoringAddress.getPort()))
            .addAttribute("maxLogLineSizeKilobytes", "100")
            .addComponent(buildHeaderComponent(builder))
            .add(buildJsonTemplateLayout(builder))
            .add(buildAllAcceptingThresholdFilter(builder));

        // Labels are added after the chain because their number follows LABELS. Each becomes a
        // name and value pair on the appender.
        LABELS.entrySet().stream()
            .map(entry -> builder.newComponent("Label")
                .addAttribute("name", entry.getKey())
                .addAttribute("value", entry.getValue()))
            .forEach(builder1::addComponent);

        return builder1;
    }

    /**
     * Adds a fixed header to the appender with a constant value.
     */
    private static ComponentBuilder<?> buildHeaderComponent(ConfigurationBuilder<BuiltConfiguration> builder) {
        return builder.newComponent("Header")
            .addAttribute("name", "X-Scope-OrgID")
            .addAttribute("value", "gradle-enterprise");
    }

    private static LayoutComponentBuilder buildJsonTemplateLayout(ConfigurationBuilder<BuiltConfiguration> builder) {
        // The $$ prefix escapes the date lookup so it is not substituted while the configuration
        // is built. This leaves ${date:...} in place for the layout to resolve.
        return builder.newLayout("JsonTemplateLayout")
            .addAttribute("eventTemplateUri", "classpath:GEJsonLayout.json")
            .addComponent(builder.newComponent("EventTemplateAdditionalField")
                .addAttribute("key", "ts")
                .addAttribute("value", "$${date:yyyy-MM-dd HH:mm:ss,SSS}"));
    }

    private static FilterComponentBuilder buildAllAcceptingThresholdFilter(ConfigurationBuilder<BuiltConfiguration> builder) {
        // At level ALL every event meets the threshold and is accepted, so the DENY result is
        // never produced.
        return builder.newFilter("ThresholdFilter", Filter.Result.ACCEPT, Filter.Result.DENY)
            .addAttribute("level", Level.ALL.toString());
    }

}
