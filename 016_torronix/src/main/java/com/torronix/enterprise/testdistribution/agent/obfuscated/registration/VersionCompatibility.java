/*
 * Holds the version-compatibility path under the registration base path.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.registration;

public class VersionCompatibility {

    public static final String PATH = RegistrationEndpoint.BASE_PATH + "/version-compatibility";

}
