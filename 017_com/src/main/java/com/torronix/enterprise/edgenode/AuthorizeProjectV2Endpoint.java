/*
 * Serves project authorization at authorize-project/v2 through ApiEndpoint, reusing the request
 * and response types of BrokerAuthorizeProject_1.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.testdistribution.rpc.broker2controller.BrokerAuthorizeProject_1;

public final class AuthorizeProjectV2Endpoint extends ApiEndpoint<BrokerAuthorizeProject_1.Request, BrokerAuthorizeProject_1.Response> {

  AuthorizeProjectV2Endpoint() {
    super("authorize-project/v2");
  }
}
