/*
 * Wraps a parsed VersionNumber as a build agent version and hands it to the base class together
 * with a format pattern. Shortened forms are new instances built from the reduced number. The
 * isMajorMinorOnly and isMajorOnly checks compare this version's string with the string of such a
 * reduced copy.
 */
package com.torronix.enterprise.version.buildagent;

import com.torronix.enterprise.version.AbstractVersion;
import com.torronix.enterprise.version.VersionNumber;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.nullability.Nullable;
import com.torronix.obfuscation.KeepMethodNames;
import com.torronix.obfuscation.KeepNameAndProperties;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.regex.Pattern;

@SuppressFBWarnings(value = "SECRD", justification = "Pattern regex has been manually confirmed to not introduce DoS vulnerability")
@KeepMethodNames
@KeepNameAndProperties
public final class BuildAgentVersion extends AbstractVersion<BuildAgentVersion> {

    /**
     * Accepts one to three dot-separated numbers, then an optional hyphen suffix of word
     * characters and hyphens, then an optional plus suffix that may also hold dots, as in
     * 1.2.3-rc-1+build.5.
     */
    private static final Pattern VERSION_PATTERN = Pattern.compile("\\d+(?:\\.\\d+){0,2}(?:-[\\w-]+)?(?:\\+[\\w.-]+)?");

    @JsonCreator
    public static BuildAgentVersion parse(@Nullable String version) {
        return new BuildAgentVersion(VersionNumber.parse(version));
    }

    private BuildAgentVersion(VersionNumber number) {
        super(number, VERSION_PATTERN);
    }

    public BuildAgentVersion normalize() {
        return new BuildAgentVersion(number.normalize());
    }

    public BuildAgentVersion majorAndMinor() {
        return new BuildAgentVersion(number.majorAndMinor());
    }

    public BuildAgentVersion majorOnly() {
        return new BuildAgentVersion(number.majorOnly());
    }

    public boolean isMajorMinorOnly() {
        // True only when reducing to major and minor leaves the string form unchanged.
        return stringRepresentationEqualsTo(majorAndMinor());
    }

    public boolean isMajorOnly() {
        return stringRepresentationEqualsTo(majorOnly());
    }

    private boolean stringRepresentationEqualsTo(BuildAgentVersion other) {
        return this.toString().equals(other.toString());
    }

    @Override
    public String toString() {
        return super.asString();
    }
}
