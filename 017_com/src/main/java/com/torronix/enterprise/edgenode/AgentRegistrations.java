/*
 * Shared instances of the v2 to v4 agent registration endpoints, held as constants; the class
 * itself cannot be instantiated.
 */
package com.torronix.enterprise.edgenode;

public final class AgentRegistrations {
  public static final RegisterV2Endpoint REGISTER_V2 = new RegisterV2Endpoint();
  public static final RegisterV3Endpoint REGISTER_V3 = new RegisterV3Endpoint();
  public static final RegisterV4Endpoint REGISTER_V4 = new RegisterV4Endpoint();

  private AgentRegistrations() {}

}
