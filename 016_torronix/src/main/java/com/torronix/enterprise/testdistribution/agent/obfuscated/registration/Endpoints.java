/*
 * Holds one shared instance of each registration endpoint; their package-private constructors keep
 * other packages from creating more.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.registration;

public final class Endpoints {

    public static final RegisterV1Endpoint REGISTER_V1 = new RegisterV1Endpoint();
    public static final RegisterV2Endpoint REGISTER_V2 = new RegisterV2Endpoint();
    public static final RegisterV3Endpoint REGISTER_V3 = new RegisterV3Endpoint();

    private Endpoints() {}

}
