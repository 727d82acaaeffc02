/*
 * Describes the user and machine of a build: a username, local and public host names, and a list
 * of IP address strings, set once by the Jackson @JsonCreator constructor. None of the three
 * strings is null-checked. Objects.equals treats two nulls as equal, and Objects.hash hashes null
 * as 0.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

@GradleVersion(since = "2.0")
@PluginVersion(since = "1.0")
public class BuildAgent_1_0 implements EventData {

    public final String username;
    public final String localHostname;
    public final String publicHostname;
    public final List<String> ipAddresses;

    @JsonCreator
    public BuildAgent_1_0(String username, String localHostname, String publicHostname, List<String> ipAddresses) {
        this.username = username;
        this.localHostname = localHostname;
        this.publicHostname = publicHostname;
        // Unlike the strings, the address list is passed through Preconditions.copyOf before it is
        // stored.
        this.ipAddresses = Preconditions.copyOf(ipAddresses);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BuildAgent_1_0 that = (BuildAgent_1_0) o;
        return Objects.equals(username, that.username) &&
            Objects.equals(localHostname, that.localHostname) &&
            Objects.equals(publicHostname, that.publicHostname) &&
            Objects.equals(ipAddresses, that.ipAddresses);
    }

    @Override
    public int hashCode() {
        return Objects.hash(username, localHostname, publicHostname, ipAddresses);
    }

    @Override
    public String toString() {
        // A null host name prints as 'null' inside the quotes, so it looks the same as the literal
        // text null.
        return "BuildAgent_1_0{" +
            "username='" + username + '\'' +
            ", localHostname='" + localHostname + '\'' +
            ", publicHostname='" + publicHostname + '\'' +
            ", ipAddresses=" + ipAddresses +
            '}';
    }
}
