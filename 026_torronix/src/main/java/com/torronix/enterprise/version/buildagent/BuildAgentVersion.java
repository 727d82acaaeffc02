/*
 * Wraps a parsed version number as the build agent's version. The constructor is private, so
 * instances come only from parse or normalize. The pattern handed to the base class accepts two or
 * three dot-separated numbers with an optional hyphen suffix of word characters and hyphens, e.g.
 * 3.16.2-rc-1.
 */
package com.torronix.enterprise.version.buildagent;

import com.torronix.enterprise.version.AbstractVersion;
import com.torronix.enterprise.version.VersionNumber;
import com.torronix.obfuscation.KeepMethods;
import com.torronix.obfuscation.KeepNameAndProperties;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.regex.Pattern;

@KeepNameAndProperties
@KeepMethods
@SuppressFBWarnings(value = "SECRD", justification = "Pattern regex has been manually confirmed to not introduce DoS vulnerability")
public final class BuildAgentVersion extends AbstractVersion<BuildAgentVersion> {

    private static final Pattern VERSION_PATTERN = Pattern.compile("\\d+\\.\\d+(?:\\.\\d+)?(?:-[\\w-]+)?");

    @JsonCreator
    public static BuildAgentVersion parse(String version) {
        // Parsing is done by VersionNumber and does not consult the pattern; JSON deserialization
        // also enters here.
        return new BuildAgentVersion(VersionNumber.parse(version));
    }

    private BuildAgentVersion(VersionNumber number) {
        super(number, VERSION_PATTERN);
    }


    /**
     * Wraps the number's normalized form in a new instance of this class.
     */
    public BuildAgentVersion normalize() {
        return new BuildAgentVersion(number.normalize());
    }

    @Override
    public String toString() {
        // Delegates to asString, so toString and asString give the same text.
        return super.asString();
    }
}
