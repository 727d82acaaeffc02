/*
 * Wraps a parsed version number as a build tool's version, created only through parse, normalize
 * or baseVersion. The pattern handed to the base class accepts a dotted number of two or more
 * parts and an optional -letters-word qualifier. It then allows an optional -SNAPSHOT or a run of
 * fourteen digits with an optional signed four-digit offset, e.g. 8.5-rc-1-SNAPSHOT.
 */
package com.torronix.enterprise.version.buildagent;

import com.torronix.enterprise.version.AbstractVersion;
import com.torronix.enterprise.version.VersionNumber;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.regex.Pattern;

@SuppressFBWarnings(value = "SECRD", justification = "regex taken from BT code is vulnerable to ReDos attacks")
public final class ToolVersion extends AbstractVersion<ToolVersion> {

    private static final Pattern VERSION_PATTERN = Pattern.compile("((\\d+)(\\.\\d+)+)(-(\\p{Alpha}+)-(\\w+))?(-(SNAPSHOT|\\d{14}([-+]\\d{4})?))?");

    @JsonCreator
    public static ToolVersion parse(String version) {
        return new ToolVersion(VersionNumber.parse(version));
    }

    private ToolVersion(VersionNumber number) {
        super(number, VERSION_PATTERN);
    }

    public ToolVersion normalize() {
        return new ToolVersion(number.normalize());
    }

    /**
     * Builds a new instance from the number's base version; what counts as the base is decided by
     * VersionNumber.
     */
    public ToolVersion baseVersion() {
        return new ToolVersion(number.baseVersion());
    }

    @Override
    public String toString() {
        return super.asString();
    }
}
