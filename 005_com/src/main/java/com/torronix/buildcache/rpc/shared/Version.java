/*
 * Holds a version with a major part of at least one, a minor part of at least zero and an optional
 * tag.
 */
package com.torronix.buildcache.rpc.shared;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.e.c;

import javax.validation.constraints.Min;

import org.hibernate.validator.constraints.Length;

@c
public final class Version {

    @Min(1)
    public final int major;

    @Min(0)
    public final int minor;

    @Length(min = 1)
    public final String tag;

    @JsonCreator
    public Version(int major, int minor, String tag) {
        this.major = major;
        this.minor = minor;
        this.tag = tag;
    }

    @Override
    public String toString() {
        // Major 2 and minor 5 with no tag print 2.5, and with tag rc they print 2.5-rc.
        if (tag == null) {
            return major + "." + minor;
        } else {
            return major + "." + minor + "-" + tag;
        }
    }
}
