/*
 * Event payload holding a build agent's user name, local and public host names and list of IP
 * addresses, any of which may be null. Every field is final and is set once by the single
 * constructor, which is the one Jackson is told to use.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.annotations.Nullable;
import com.torronix.enterprise.util.Defensive;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;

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
    public MvnBuildAgent_1_0(
            @Nullable String username,
            @Nullable String localHostname,
            @Nullable String publicHostname,
            @Nullable List<String> ipAddresses
    ) {
        this.username = username;
        this.localHostname = localHostname;
        this.publicHostname = publicHostname;
        // Only the address list goes through Defensive.copyOf instead of being stored as passed
        // in; the three strings need no such step because String is immutable.
        this.ipAddresses = Defensive.copyOf(ipAddresses);
    }

    @Override
    public String toString() {
        return "MvnBuildAgent_1_0{" +
            "username='" + username + '\'' +
            ", localHostname='" + localHostname + '\'' +
            ", publicHostname='" + publicHostname + '\'' +
            ", ipAddresses=" + ipAddresses +
            '}';
    }

}
