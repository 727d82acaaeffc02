/*
 * Wraps a parsed VersionNumber as a build agent version and adds derived copies and checks. parse
 * is the JSON creator, so deserialized values and values built in code take the same route.
 * normalize and majorAndMinor each return a new instance, leaving this one as it is.
 */
package com.torronix.enterprise.version.buildagent;

import com.torronix.enterprise.version.BaseVersion;
import com.torronix.obfuscation.KeepMethods;
import com.torronix.obfuscation.KeepNameAndProperties;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.regex.Pattern;

@KeepMethods
@KeepNameAndProperties
@SuppressFBWarnings(
    value = "SECRD",
    justification = "Pattern regex has been manually confirmed to not introduce DoS vulnerability"
)
public final class BuildAgentVersion extends BaseVersion<BuildAgentVersion> {

    /**
     * Two numeric parts, an optional third, then an optional hyphen suffix: "1.2" and "1.2.3-rc-1"
     * match, while "1" does not.
     */
    private static final Pattern VERSION_PATTERN = Pattern.compile("\\d+\\.\\d+(?:\\.\\d+)?(?:-[\\w-]+)?");

    @JsonCreator
    public static BuildAgentVersion parse(String version) {
        return new BuildAgentVersion(com.torronix.enterprise.version.VersionNumber.parse(version));
    }

    private BuildAgentVersion(com.torronix.enterprise.version.VersionNumber number) {
        super(number, VERSION_PATTERN);
    }

    public BuildAgentVersion normalize() {
        return new BuildAgentVersion(number.toBaseVersion());
    }

    public BuildAgentVersion majorAndMinor() {
        return new BuildAgentVersion(number.toMajorMinor());
    }

    /**
     * Returns this when isValid holds, so it can be chained after parse; otherwise it throws
     * IllegalStateException naming the text.
     */
    public BuildAgentVersion validated() {
        if (!isValid()) {
            throw new IllegalStateException("Version " + asString() + " is not a valid build agent version");
        }
        return this;
    }

    public boolean isOlderThan(BuildAgentVersion baseline) {
        // An unknown number never counts as older; a known one is older exactly when
        // isAtLeast(baseline) is false.
        return !number.isUnknown() && !isAtLeast(baseline);
    }

    @Override
    public String toString() {
        return super.asString();
    }
}
