/*
 * Represents a build agent version by parsing a string into a VersionNumber and handing it to
 * AbstractVersion together with the format pattern. toString prints the superclass's string form.
 */
package com.torronix.enterprise.testdistribution.internal.dep.com.gradle.enterprise.version.buildagent;

import com.torronix.enterprise.testdistribution.obfuscated.a.h;
import com.torronix.enterprise.testdistribution.obfuscated.version.AbstractVersion;
import com.torronix.enterprise.testdistribution.obfuscated.version.VersionNumber;
import com.torronix.obfuscation.KeepMethods;
import com.torronix.obfuscation.KeepNameAndProperties;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.regex.Pattern;

@KeepMethods
@KeepNameAndProperties
@SuppressFBWarnings(value = "SECRD", justification = "Pattern regex has been manually confirmed to not introduce DoS vulnerability")
public final class BuildAgentVersion extends AbstractVersion<BuildAgentVersion> {

    /**
     * Accepts major.minor with an optional .patch and an optional hyphenated suffix of word
     * characters and hyphens, e.g. 1.2, 1.2.3 or 1.2.3-rc-1.
     */
    private static final Pattern PATTERN = Pattern.compile("\\d+\\.\\d+(?:\\.\\d+)?(?:-[\\w-]+)?");

    @h
    public static BuildAgentVersion parse(String version) {
        return new BuildAgentVersion(VersionNumber.parse(version));
    }

    private BuildAgentVersion(VersionNumber version) {
        super(version, PATTERN);
    }

    @Override
    public String toString() {
        return super.asString();
    }

}
