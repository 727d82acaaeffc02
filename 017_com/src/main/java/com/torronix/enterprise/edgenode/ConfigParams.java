/*
 * Holds the inputs for loading configuration: a prefixing mode, an optional environment prefix,
 * optional defaults YAML as a classpath resource or a path, and maps of system properties,
 * environment variables and arguments. Instances are built through ImmutableConfigParams. The
 * builder helpers here turn raw argument strings and Properties into those maps.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.collect.Maps;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.stream.Collectors;

@JsonImmutableStyle
public interface ConfigParams extends BuildableValue<ConfigParams, ImmutableConfigParams, ImmutableConfigParams.ImmutableConfigParamsBuilder> {

    interface ConfigParamsBuilder extends ValueBuilder<ConfigParams, ImmutableConfigParams.ImmutableConfigParamsBuilder> {
        /**
         * Each argument is split at its first '=' only, so "a=b=c" gives a → "b=c" and "flag"
         * gives flag → "". For ["x=1", "x=2"] the later x=2 wins, and the resulting map replaces
         * any args set earlier on this builder.
         */
        default ImmutableConfigParams.ImmutableConfigParamsBuilder fromArgs(List<String> args) {
            return self().args(
                args.stream()
                .map(arg -> arg.split("=", 2))
                .collect(Collectors.toMap(
                    arg -> arg[0],
                    arg -> arg.length > 1 ? arg[1] : "",
                    (v1, v2) -> v2
                ))
            );
        }

        default ImmutableConfigParams.ImmutableConfigParamsBuilder fromProperties(Properties props) {
            // Replaces any system properties set earlier on this builder rather than adding to
            // them.
            return self().sysProps(Maps.fromProperties(props));
        }

        /**
         * Convenience method to set `prefixing` to `Prefixing.Prefixed(prefix)`.
         */
        default ImmutableConfigParams.ImmutableConfigParamsBuilder withPrefix(String prefix) {
            return self().prefixing(new Prefixing.Prefixed(prefix));
        }
    }

    sealed interface Prefixing {
        record Prefixed(String prefix) implements Prefixing {
        }

        record Named(String name) implements Prefixing {
        }

        /**
         * Default: no prefixing.
         */
        record Unprefixed() implements Prefixing {
        }
    }

    /**
     * ImmutableConfigParams falls back to this whenever no prefixing was set on the builder.
     */
    default Prefixing prefixing() {
        return new Prefixing.Unprefixed();
    }

    Optional<String> envPrefix();

    Optional<String> defaultsYamlResource();

    Optional<Path> defaultsYaml();

    Map<String, String> sysProps();

    Map<String, String> env();

    Map<String, String> args();

    /**
     * Only args is set, so every other field keeps its default: Unprefixed, no prefix or defaults
     * YAML, and empty maps.
     */
    static ConfigParams fromMap(Map<String, String> props) {
        return BuildableValue.newBuilder(ConfigParams.class).args(props).build();
    }

}
