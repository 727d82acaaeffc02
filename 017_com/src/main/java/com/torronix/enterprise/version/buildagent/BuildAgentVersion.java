/*
 * Wraps a parsed Version as a build agent version and hands the superclass a pattern of one to
 * three numeric parts with optional pre-release and build suffixes. Instances come from parse.
 * normalize, majorAndMinor, majorOnly and suffix each build a fresh instance around a reworked
 * Version.
 */
package com.torronix.enterprise.version.buildagent;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.enterprise.edgenode.AbstractVersion;
import com.torronix.enterprise.edgenode.Nullable;
import com.torronix.enterprise.edgenode.Version;
import com.torronix.obfuscation.KeepMethodNames;
import com.torronix.obfuscation.KeepNameAndProperties;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.regex.Pattern;

@KeepMethodNames
@KeepNameAndProperties
@SuppressFBWarnings(value = "SECRD", justification = "Pattern regex has been manually confirmed to not introduce DoS vulnerability")
public final class BuildAgentVersion extends AbstractVersion<BuildAgentVersion> {
    private static final Pattern versionPattern = Pattern.compile("\\d+(?:\\.\\d+){0,2}(?:-[\\w-]+)?(?:\\+[\\w.-]+)?");

    @JsonCreator
    public static BuildAgentVersion parse(@Nullable String version) {
        return new BuildAgentVersion(Version.parse(version));
    }

    private BuildAgentVersion(Version number) {
        super(number, versionPattern);
    }

    public BuildAgentVersion normalize() {
        return new BuildAgentVersion(number.toBaseVersion());
    }

    public BuildAgentVersion majorAndMinor() {
        return new BuildAgentVersion(number.toMinorVersion());
    }

    public BuildAgentVersion majorOnly() {
        return new BuildAgentVersion(number.toMajorVersion());
    }

    /**
     * Returns this so the call can chain after parse, and throws instead when the superclass
     * reports the text as invalid.
     */
    public BuildAgentVersion validated() {
        if (!isValid()) {
            throw new IllegalStateException("Version " + asString() + " is not a valid build agent version");
        }
        return this;
    }

    /**
     * Appends the suffix to the string form and parses the result, so 1.2 with -rc1 becomes
     * 1.2-rc1. The new version is not validated.
     */
    public BuildAgentVersion suffix(String suffix) {
        return BuildAgentVersion.parse(this + suffix);
    }

    @Override
    public String toString() {
        return super.asString();
    }

    public boolean isMajorMinorOnly() {
        return stringRepresentationEqualsTo(majorAndMinor());
    }

    public boolean isMajorOnly() {
        return stringRepresentationEqualsTo(majorOnly());
    }

    private boolean stringRepresentationEqualsTo(BuildAgentVersion other) {
        return toString().equals(other.toString());
    }
}
