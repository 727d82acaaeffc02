/*
 * Holds the user name, the two host names and the IP addresses of the build machine as one event
 * value that cannot change.
 */
package com.torronix.scan.eventmodel.sbt;

import com.torronix.enterprise.common.EventValues;
import com.torronix.scan.eventmodel.EventData;

import java.util.List;

/**
 * Who and where ran the build.
 */
public class SbtBuildAgent_1_0 implements EventData {

    public final String username;

    public final String localHostname;

    public final String publicHostname;

    public final List<String> ipAddresses;

    public SbtBuildAgent_1_0(String username, String localHostname, String publicHostname, List<String> ipAddresses) {
        this.username = EventValues.normalize(username);
        this.localHostname = EventValues.normalize(localHostname);
        this.publicHostname = EventValues.normalize(publicHostname);
        // The addresses are stored as an unmodifiable copy, so later changes to the caller's list
        // never reach the event; a null list stays null.
        this.ipAddresses = EventValues.normalize(ipAddresses);
    }
}
