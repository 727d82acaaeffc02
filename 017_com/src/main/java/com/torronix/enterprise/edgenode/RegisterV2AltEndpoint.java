/*
 * Serves the v1 request and response types at register/v2 through ApiEndpoint.
 */
package com.torronix.enterprise.edgenode;

public final class RegisterV2AltEndpoint extends ApiEndpoint<RegisterV1Endpoint.RegisterV1Request, RegisterV1Endpoint.RegisterV1Response> {

  RegisterV2AltEndpoint() {
    super("register/v2");
  }
}
