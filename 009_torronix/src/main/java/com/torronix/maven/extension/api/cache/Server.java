/*
 * Settings of a cache server: its id, its URL, a flag for allowing untrusted connections, and its
 * credentials.
 */
package com.torronix.maven.extension.api.cache;

import java.net.URI;

public interface Server {

    String getServerId();

    void setServerId(String serverId);

    URI getUrl();

    void setUrl(URI url);

    boolean isAllowUntrusted();

    void setAllowUntrusted(boolean allowUntrusted);

    Credentials getCredentials();
}
