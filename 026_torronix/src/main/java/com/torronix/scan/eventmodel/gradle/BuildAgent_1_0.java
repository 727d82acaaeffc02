package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

/**
 * Event record describing the machine and user behind the build: a user name, local and public
 * host names, and a list of IP address strings. Every field may be null, and the three strings are
 * stored without any check.
 */
@GradleVersion
@PluginVersion
public class BuildAgent_1_0 implements EventData {

    @Nullable
    public final String username;

    @Nullable
    public final String localHostname;

    @Nullable
    public final String publicHostname;

    @Nullable
    public final List<String> ipAddresses;

    @JsonCreator
    public BuildAgent_1_0(@Nullable String username,
                          @Nullable String localHostname,
                          @Nullable String publicHostname,
                          @Nullable List<String> ipAddresses) {
        this.username = username;
        this.localHostname = localHostname;
        this.publicHostname = publicHostname;
        // The address list is the only argument passed through Preconditions.checkNoNullElements
        // before storage, even though the list itself is marked nullable.
        this.ipAddresses = Preconditions.checkNoNullElements(ipAddresses);
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null one prints as 'null', while the
        // address list prints through its own toString.
        return "BuildAgent_1_0{" +
            "username='" + username + '\'' +
            ", localHostname='" + localHostname + '\'' +
            ", publicHostname='" + publicHostname + '\'' +
            ", ipAddresses=" + ipAddresses +
            '}';
    }
}
