/*
 * Holds one shared instance each of the register and status endpoints; the private constructor
 * keeps the holder itself from being instantiated.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.broker;

public final class Endpoints {

    public static final RegisterEndpoint register = new RegisterEndpoint();
    public static final StatusEndpoint status = new StatusEndpoint();

    private Endpoints() {}

}
