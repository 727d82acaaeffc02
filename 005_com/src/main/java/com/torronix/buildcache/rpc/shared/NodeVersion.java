/*
 * Represents a major.minor version with an optional tag and converts to and from the Version type;
 * the tag appears only in toString.
 */
package com.torronix.buildcache.rpc.shared;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.enterprise.buildcachenode.Version;
import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.constraints.Min;

import org.hibernate.validator.constraints.Length;

@KeepProperties
public final class NodeVersion {
    @Min(1) public final int major;
    @Min(0) public final int minor;
    @Length(min = 1) public final String tag;

    @JsonCreator
    public NodeVersion(int major, int minor, String tag) {
        this.major = major;
        this.minor = minor;
        this.tag = tag;
    }

    public static NodeVersion from(Version bcnVersion) {
        // The int casts narrow Version's major and minor values, and the tag is left null, so
        // toString gives for example "7.2".
        return new NodeVersion((int) bcnVersion.getMajor(), (int) bcnVersion.getMinor(), null);
    }

    public Version toVersion() {
        return Version.of(major, minor);
    }

    @Override
    public String toString() {
        if (tag == null) {
            return major + "." + minor;
        } else {
            // With major 7, minor 2 and tag "rc1" this prints "7.2-rc1".
            return major + "." + minor + "-" + tag;
        }
    }
}
