/*
 * Callbacks for registration outcomes: the new token on success, or the wrapped exception on
 * failure.
 */
package com.torronix.enterprise.testdistribution.agent.registration;

public interface RegistrationListener {
    void onRegistered(String token);

    void onFailure(Exception e);
}
