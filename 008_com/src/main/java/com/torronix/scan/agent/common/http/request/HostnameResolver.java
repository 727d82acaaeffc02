/*
 * Maps a hostname to an optional replacement value; NONE answers empty for every name.
 */
package com.torronix.scan.agent.common.http.request;

import java.util.Optional;

public interface HostnameResolver {

    Optional<String> forHostname(String hostname);

    HostnameResolver NONE = host -> Optional.empty();

}
