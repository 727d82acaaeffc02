/*
 * Carries a node's sign-in to the controller: public address, key, secret, version and instance
 * id, bound by Jackson through the constructor.
 */
package com.torronix.buildcache.rpc.shared;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.obfuscation.KeepNameAndProperties;

import jakarta.validation.constraints.NotEmpty;
import jakarta.validation.constraints.NotNull;

@KeepNameAndProperties
public final class Node2ControllerSignInRequest_2 {
  @NotEmpty
  public final String publicAddress;
  @NotEmpty
  public final String key;
  @NotEmpty
  public final String secret;
  @NotNull
  public final NodeVersion version;
  @NotNull
  public final String instanceId;

  @JsonCreator
  public Node2ControllerSignInRequest_2(String publicAddress, String key, String secret, NodeVersion version, String instanceId) {
    this.publicAddress = publicAddress;
    this.key = key;
    this.secret = secret;
    this.version = version;
    this.instanceId = instanceId;
  }

  /**
   * Lists every field except secret.
   */
  @Override
  public String toString() {
    return "Node2ControllerSignInRequest_2{" +
      "publicAddress='" + publicAddress + '\'' +
      ", key='" + key + '\'' +
      ", version=" + version +
      ", instanceId='" + instanceId + '\'' +
      '}';
  }
}
