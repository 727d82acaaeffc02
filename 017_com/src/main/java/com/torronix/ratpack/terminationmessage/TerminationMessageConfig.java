/*
 * Configuration bound at /terminationMessage that holds a single file path; it is the config type
 * of TerminationMessageFeature, and its path defaults to /dev/termination-log when none is set.
 */
package com.torronix.ratpack.terminationmessage;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.enterprise.edgenode.ImmutableTerminationMessageConfig;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.nio.file.Path;

@JsonImmutableStyle
@KeepNameAndProperties
@ConfigPath("/terminationMessage")
public interface TerminationMessageConfig extends BuildableValue<TerminationMessageConfig, ImmutableTerminationMessageConfig, ImmutableTerminationMessageConfig.Builder> {

    /**
     * Path.of resolves this against the default file system; no existence or write check is done
     * here.
     */
    default Path path() {
        return Path.of("/dev/termination-log");
    }

    interface Builder extends ValueBuilder<TerminationMessageConfig, ImmutableTerminationMessageConfig.Builder> {
    }

}
