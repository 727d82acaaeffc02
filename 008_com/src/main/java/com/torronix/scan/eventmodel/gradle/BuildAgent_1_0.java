/*
 * Carries an optional user name, two optional host names and an optional list of IP addresses as
 * one event, fixed once built.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

@GradleVersion(since="2.0")
@PluginVersion(since = "1.0")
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
    public BuildAgent_1_0(@Nullable String username, @Nullable String localHostname, @Nullable String publicHostname, @Nullable List<String> ipAddresses) {
        this.username = username;
        this.localHostname = localHostname;
        this.publicHostname = publicHostname;
        // The strings are stored as given; the list goes through ObjectSerializer.immutableCopy
        // with no null check, since null is allowed here.
        this.ipAddresses = ObjectSerializer.immutableCopy(ipAddresses);
    }

    @Override
    public String toString() {
        // A null string prints inside the quotes, e.g. username='null', so it cannot be told apart
        // from the literal text null.
        return "BuildAgent_1_0{" +
            "username='" + username + '\'' +
            ", localHostname='" + localHostname + '\'' +
            ", publicHostname='" + publicHostname + '\'' +
            ", ipAddresses=" + ipAddresses +
            '}';
    }
}
