/*
 * Describes the user and machine a build ran under: username, local and public hostnames and a
 * list of IP addresses, each marked nullable. Jackson builds it through the annotated constructor;
 * toString quotes the three strings, so a missing hostname prints as localHostname='null'.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.Nullable;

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
        // Unlike the three strings, which are stored exactly as passed, the address list goes
        // through Preconditions.immutableList before being kept.
        this.ipAddresses = Preconditions.immutableList(ipAddresses);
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
