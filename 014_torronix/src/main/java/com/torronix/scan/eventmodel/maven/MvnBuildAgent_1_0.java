/*
 * Records a user name, a local and a public host name and a list of IP address strings. They are
 * fixed at construction and then compared, hashed and printed by value.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.0")
public class MvnBuildAgent_1_0 implements EventData {
    public final String username;
    public final String localHostname;
    public final String publicHostname;
    public final List<String> ipAddresses;

    /**
     * Jackson builds the event through this constructor, and the three strings are stored exactly
     * as passed, null included.
     */
    @JsonCreator
    public MvnBuildAgent_1_0(String username, String localHostname, String publicHostname, List<String> ipAddresses) {
        this.username = username;
        this.localHostname = localHostname;
        this.publicHostname = publicHostname;
        // Only the address list goes through Preconditions.copyOf before it is stored, and equals
        // and hashCode use that stored result.
        this.ipAddresses = Preconditions.copyOf(ipAddresses);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MvnBuildAgent_1_0 that = (MvnBuildAgent_1_0) o;
        // Every field uses Objects.equals, so a null matches only another null and never a
        // non-null value.
        return Objects.equals(username, that.username) && Objects.equals(localHostname, that.localHostname) && Objects.equals(publicHostname, that.publicHostname) && Objects.equals(ipAddresses, that.ipAddresses);
    }

    @Override
    public int hashCode() {
        // Objects.hash hashes null fields as 0, so two records that equals treats as equal, nulls
        // included, get the same hash.
        return Objects.hash(username, localHostname, publicHostname, ipAddresses);
    }

    @Override
    public String toString() {
        // The string fields are printed inside single quotes, so a null name appears as 'null' and
        // stays distinct from the other parts.
        return "MvnBuildAgent_1_0{" +
                "username='" + username + '\'' +
                ", localHostname='" + localHostname + '\'' +
                ", publicHostname='" + publicHostname + '\'' +
                ", ipAddresses=" + ipAddresses +
                '}';
    }
}
