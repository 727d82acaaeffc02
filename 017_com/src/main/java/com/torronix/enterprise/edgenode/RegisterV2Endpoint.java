/*
 * Defines v2 agent registration at register/v2: the request takes a registration key and an
 * optional pool requirement, and the reply is the v4 response.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.obfuscation.KeepMethodNames;
import com.torronix.obfuscation.KeepNonTransientFieldNames;

public final class RegisterV2Endpoint extends AgentEndpoint<RegisterV2Endpoint.RegisterV2Request, RegisterV4Endpoint.RegisterV4Response> {

  RegisterV2Endpoint() {
    super("register/v2");
  }

  @KeepMethodNames
  @KeepNonTransientFieldNames
  public record RegisterV2Request(char[] key, @Nullable RegisterV4Endpoint.RegisterV4Request.PoolRequirement pool) implements RegistrationRequest {
    /**
     * Jackson binds the key and pool JSON properties to the record components by name.
     */
    @JsonCreator(mode = JsonCreator.Mode.PROPERTIES)
    public RegisterV2Request {}

    @Override
    public @Nullable RegisterV4Endpoint.RegisterV4Request.PoolRequirement pool() {
      return pool;
    }
  }
}
