/*
 * Holds a node's reported version as major, minor and an optional tag, and converts it to and from
 * BcnVersion; the tag is lost both ways.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.constraints.Min;

import org.hibernate.validator.constraints.Length;

@KeepProperties
public final class NodeVersion {
    @Min(1)
    public final int major;

    @Min(0)
    public final int minor;

    @Length(min = 1)
    public final String tag;

    @JsonCreator
    public NodeVersion(int major, int minor, String tag) {
        this.major = major;
        this.minor = minor;
        this.tag = tag;
    }

    public static NodeVersion fromBcnVersion(BcnVersion bcnVersion) {
        // The tag is set to null, so toString gives no suffix; major and minor are narrowed to
        // int.
        return new NodeVersion((int) bcnVersion.getMajor(), (int) bcnVersion.getMinor(), null);
    }

    public BcnVersion toBcnVersion() {
        return BcnVersion.of(major, minor);
    }

    @Override
    public String toString() {
        // For example, 2 and 5 with tag "rc1" print "2.5-rc1"; with no tag they print "2.5".
        if (tag == null) {
            return major + "." + minor;
        } else {
            return major + "." + minor + "-" + tag;
        }
    }
}
