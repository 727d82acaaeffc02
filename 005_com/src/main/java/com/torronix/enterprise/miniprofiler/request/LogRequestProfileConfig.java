/*
 * Holds the configuration for logging request profiles: an optional minimum duration and an
 * optional comma-separated list of path regexes, from which a list of compiled patterns is
 * derived.
 */
package com.torronix.enterprise.miniprofiler.request;

import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ConfigLocation;
import com.torronix.enterprise.buildcachenode.ConfigModel;
import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.time.Duration;
import java.util.List;
import java.util.Optional;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.immutables.value.Value;

@KeepNameAndProperties
@ApiDto
@ConfigLocation("/logRequestProfile")
@ConfigModel
public interface LogRequestProfileConfig extends Buildable<LogRequestProfileConfig, LogRequestProfileConfigValue, LogRequestProfileConfigValue.LogRequestProfileConfigBuilder> {

    String PATH_DELIMITER = ",";

    Optional<Duration> getMinimumDuration();

    Optional<String> getPaths();

    interface LogRequestProfileConfigBuilderSpec extends ConfigBuilder<LogRequestProfileConfig, LogRequestProfileConfigValue.LogRequestProfileConfigBuilder> {}

    /**
     * Splits the paths string on commas and compiles each piece as it is, so spaces stay part of
     * the regex; absent paths give an empty list. For example "/a/.*,/b" yields two patterns.
     */
    @Value.Derived
    default List<Pattern> getPatterns() {
        return getPaths().map(paths -> Stream.of(paths.split(PATH_DELIMITER)).map(Pattern::compile).toList()).orElseGet(List::of);
    }

}
