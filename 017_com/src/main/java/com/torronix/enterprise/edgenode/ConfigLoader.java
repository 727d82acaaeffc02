/*
 * Assembles layered configuration into two Ratpack ConfigData trees that share one ObjectMapper.
 * Sources are added in this order: classpath defaults YAML, a defaults YAML file, prefixed system
 * properties, prefixed environment variables, command-line args and optional override property
 * files. The main tree gets every source; the fallback tree gets all of them except the system
 * properties. Both root nodes go to a ConfigReader, which is returned as the ConfigProvider.
 * resolvePrefixes turns the params' prefixing mode into one or two prefixes for properties and
 * environment variables.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.config.ConfigData;
import ratpack.config.ConfigDataBuilder;
import ratpack.config.internal.source.ByteSourcePropertiesConfigSource;
import ratpack.config.internal.source.EnvironmentConfigSource;
import ratpack.server.internal.ServerEnvironment;
import ratpack.util.internal.Paths2;

public final class ConfigLoader {

    private static final Logger logger = LoggerFactory.getLogger(ConfigLoader.class);

    static final String overrideFileKey = "CONFIG_OVERRIDE_FILE";

    public static ConfigProvider load(ObjectMapper mapper, ConfigParams params) throws IOException {
        ConfigDataBuilder builder = ConfigData.builder(mapper);
        ConfigDataBuilder fallbackBuilder = ConfigData.builder(mapper);

        // Every classpath resource with that name is added, not only the first one found.
        params.defaultsYamlResource().ifPresent(resource ->
            ConfigLoader.class.getClassLoader().resources(resource).forEach(e -> {
                builder.yaml(e);
                fallbackBuilder.yaml(e);
            })
        );

        params.defaultsYaml().ifPresent(path -> {
            // A defaults file that does not exist is skipped without a message.
            if (Files.exists(path)) {
                builder.yaml(path);
                fallbackBuilder.yaml(path);
            }
        });

        List<String> propertyPrefixes = resolvePrefixes(params.prefixing(), ConfigLoader::propertyPrefix);
        // With Named prefixing this runs twice: once with the empty prefix, which passes all
        // system properties unchanged, and once with the name's prefix, which strips it from
        // matching keys.
        propertyPrefixes.forEach(propertyPrefix -> {
            Map<String, String> allProps = params.sysProps();
            Map<String, String> props = filterByPrefix(allProps, propertyPrefix);
            builder.props(props);
        });

        // An explicit envPrefix replaces what prefixing would give, but only for environment
        // variables and the override lookup below; property prefixes still follow prefixing.
        List<String> envPrefixes = params.envPrefix()
            .<List<String>>map(List::of)
            .orElseGet(() -> resolvePrefixes(params.prefixing(), ConfigLoader::envPrefix));
        envPrefixes.forEach(envPrefix -> {
            EnvironmentConfigSource source = new EnvironmentConfigSource(
                new ServerEnvironment(params.env(), new Properties()),
                envPrefix
            );
            builder.add(source);
            fallbackBuilder.add(source);
        });

        builder.props(params.args());
        fallbackBuilder.props(params.args());

        // The override path comes from the variable named by the env prefix plus
        // CONFIG_OVERRIDE_FILE, e.g. prefix APP_ reads APP_CONFIG_OVERRIDE_FILE. An unset or empty
        // value, or a missing file, is skipped. An existing file is added once per property
        // prefix, read under that prefix.
        envPrefixes.forEach(envPrefix -> {
            String overrideFile = params.env().get(envPrefix + overrideFileKey);
            if (!Strings2.nullToEmpty(overrideFile).isEmpty()) {
                Path path = FileSystems.getDefault().getPath(overrideFile).toAbsolutePath();
                if (Files.exists(path)) {
                    logger.warn("Applying config override from file {}", path);
                    propertyPrefixes.forEach(propertyPrefix -> {
                        ByteSourcePropertiesConfigSource source = new ByteSourcePropertiesConfigSource(
                            Optional.of(propertyPrefix),
                            Paths2.asByteSource(path)
                        );
                        builder.add(source);
                        fallbackBuilder.add(source);
                    });
                }
            }
        });

        ConfigData configData = builder.build();
        ConfigData fallbackConfigData = fallbackBuilder.build();
        ObjectNode root = configData.getRootNode();
        ObjectNode fallbackRoot = fallbackConfigData.getRootNode();

        return new ConfigReader(mapper, root, fallbackRoot);
    }

    /**
     * Unprefixed yields only the empty prefix, Prefixed only the transformed prefix, and Named the
     * empty prefix followed by the transformed name.
     */
    static List<String> resolvePrefixes(ConfigParams.Prefixing prefixing, Function<String, String> transform) {
        return switch (prefixing) {
            case ConfigParams.Prefixing.Unprefixed unprefixed -> List.of("");
            case ConfigParams.Prefixing.Prefixed prefixed -> List.of(transform.apply(prefixed.prefix()));
            case ConfigParams.Prefixing.Named named -> List.of("", transform.apply(named.name()));
        };
    }

    /**
     * Adds the underscore that separates the prefix from the key in environment variable names.
     */
    static String envPrefix(String prefix) {
        return Strings2.toUpperRoot(prefix) + "_";
    }

    /**
     * Adds the dot that separates the prefix from the key in property names.
     */
    static String propertyPrefix(String prefix) {
        return Strings2.toLowerRoot(prefix) + ".";
    }

    /**
     * An empty prefix returns the original map, prefixed keys included. Otherwise only keys that
     * start with the prefix are kept, with the prefix stripped, e.g. prefix app. turns app.port=80
     * into port=80 and drops other.x.
     */
    static Map<String, String> filterByPrefix(Map<String, String> sysProps, String propertyPrefix) {
        if (propertyPrefix.isEmpty()) {
            return sysProps;
        } else {
            HashMap<String, String> result = new HashMap<>();
            sysProps.forEach((key1, value) -> {
                if (key1.startsWith(propertyPrefix)) {
                    String key = key1.substring(propertyPrefix.length());
                    result.put(key, value);
                }
            });
            return result;
        }
    }
}
