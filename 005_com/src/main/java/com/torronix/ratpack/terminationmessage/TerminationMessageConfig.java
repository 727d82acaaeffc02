/*
 * Declares the configuration, read from "/terminationMessage", that names the file a termination
 * message is written to, plus the builder type used to build its immutable form.
 */
package com.torronix.ratpack.terminationmessage;

import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ConfigLocation;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.nio.file.Path;

@ConfigMarker
@KeepNameAndProperties
@ConfigLocation("/terminationMessage")
public interface TerminationMessageConfig extends Buildable<TerminationMessageConfig, ImmutableTerminationMessageConfig, ImmutableTerminationMessageConfig.Builder> {

    default Path getPath() {
        // The generated immutable class falls back to this path whenever no path is supplied,
        // including in its defaults() instance.
        return Path.of("/dev/termination-log");
    }

    interface Builder extends ConfigBuilder<TerminationMessageConfig, ImmutableTerminationMessageConfig.Builder> {}
}
