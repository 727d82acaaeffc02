/*
 * Wraps a parsed VersionNumber as a build tool version, the counterpart of BuildAgentVersion with
 * its own pattern passed to the base class. parse is the JSON creator, and parse, normalize and
 * majorAndMinor each build a fresh instance from a VersionNumber. validated returns this or throws
 * IllegalStateException.
 */
package com.torronix.enterprise.version.buildagent;

import com.torronix.enterprise.version.BaseVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.regex.Pattern;

@SuppressFBWarnings(
    value = "SECRD",
    justification = "regex taken from BT code is vulnerable to ReDos attacks"
)
public final class BuildToolVersion extends BaseVersion<BuildToolVersion> {

    /**
     * At least two numeric parts, an optional alpha-word suffix and an optional SNAPSHOT or
     * fourteen-digit suffix: "7.0.1", "6.9-rc-1" and "7.1-SNAPSHOT" match, while "7" does not.
     */
    private static final Pattern VERSION_PATTERN = Pattern.compile("((\\d+)(\\.\\d+)+)(-(\\p{Alpha}+)-(\\w+))?(-(SNAPSHOT|\\d{14}([-+]\\d{4})?))?");

    @JsonCreator
    public static BuildToolVersion parse(String version) {
        return new BuildToolVersion(com.torronix.enterprise.version.VersionNumber.parse(version));
    }

    private BuildToolVersion(com.torronix.enterprise.version.VersionNumber number) {
        super(number, VERSION_PATTERN);
    }

    public BuildToolVersion normalize() {
        return new BuildToolVersion(number.toBaseVersion());
    }

    public BuildToolVersion majorAndMinor() {
        return new BuildToolVersion(number.toMajorMinor());
    }

    public BuildToolVersion validated() {
        if (!isValid()) {
            throw new IllegalStateException("Version " + asString() + " is not a valid build tool version");
        }
        return this;
    }

    @Override
    public String toString() {
        return super.asString();
    }

}
