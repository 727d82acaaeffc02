/*
 * Immutable event payload holding a user name, two host names and a list of IP address strings,
 * all marked @Nullable and set once by the Jackson constructor.
 */
package com.torronix.scan.eventmodel;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

@MavenVersion
@MavenExtensionVersion
public class MvnBuildAgent_1_0 implements EventData {
    @Nullable
    public final String username;

    @Nullable
    public final String localHostname;

    @Nullable
    public final String publicHostname;

    @Nullable
    public final List<String> ipAddresses;

    @JsonCreator
    public MvnBuildAgent_1_0(@Nullable String username, @Nullable String localHostname, @Nullable String publicHostname, @Nullable List<String> ipAddresses) {
        this.username = username;
        this.localHostname = localHostname;
        this.publicHostname = publicHostname;
        // The nullable list still goes through Preconditions.checkNoNullElements, whose return
        // value becomes the field.
        this.ipAddresses = Preconditions.checkNoNullElements(ipAddresses);
    }

    @Override
    public String toString() {
        // String fields are printed inside single quotes, so a null value shows as 'null' and an
        // empty one as ''.
        return "MvnBuildAgent_1_0{" +
            "username='" + username + '\'' +
            ", localHostname='" + localHostname + '\'' +
            ", publicHostname='" + publicHostname + '\'' +
            ", ipAddresses=" + ipAddresses +
            '}';
    }
}
