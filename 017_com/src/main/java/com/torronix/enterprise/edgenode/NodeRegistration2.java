/*
 * Read-only view of a node registration: controller and own addresses, session key and secret,
 * built through BuildCacheNodeRegistration.
 */
package com.torronix.enterprise.edgenode;

@JsonValueStyle
public interface NodeRegistration2 extends BuildableValue<NodeRegistration2, BuildCacheNodeRegistration, BuildCacheNodeRegistration.Builder> {
    HttpUri getController();
    HttpUri getSelf();
    SessionKey getKey();
    String getSecret();

    interface Builder extends ValueBuilder<NodeRegistration2, BuildCacheNodeRegistration.Builder> {}
}
