package com.torronix.enterprise.edgenode;

import java.net.URI;

/**
 * The public address of Develocity, which issues the agents' tokens and authorizes builds
 * ({@link ConfiguredAddressProvider}).
 */
public interface AddressProvider {

    URI address();
}
