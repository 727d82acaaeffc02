/*
 * A single method returning the current Registration, which RenewingRegistrationProvider obtains
 * and renews.
 */
package com.torronix.enterprise.testdistribution.agent.registration;

public interface RegistrationProvider {
    Registration getRegistration();
}
