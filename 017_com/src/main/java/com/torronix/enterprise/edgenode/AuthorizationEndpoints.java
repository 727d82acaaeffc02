/*
 * Shared instances of the project authorization and registration endpoints, held as constants so
 * callers reuse them instead of constructing new ones; the private constructor prevents
 * instantiation.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.testdistribution.rpc.broker2controller.BrokerAuthorizeProject_1;

public final class AuthorizationEndpoints {
  public static final BrokerAuthorizeProject_1 AUTHORIZE_PROJECT_V1 = new BrokerAuthorizeProject_1();
  /**
   * The v2 authorization endpoint reuses the request and response types of the v1 one.
   */
  public static final AuthorizeProjectV2Endpoint AUTHORIZE_PROJECT_V2 = new AuthorizeProjectV2Endpoint();
  public static final RegisterV1Endpoint REGISTER_V1 = new RegisterV1Endpoint();
  public static final RegisterV2AltEndpoint REGISTER_V2_ALT = new RegisterV2AltEndpoint();
  public static final NodeStateMessages REGISTER_V3_ALT = new NodeStateMessages();
  public static final RegisterV4AltEndpoint REGISTER_V4_ALT = new RegisterV4AltEndpoint();

  private AuthorizationEndpoints() {
  }
}
