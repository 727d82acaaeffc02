/*
 * Defines v3 agent registration at register/v3, which adds an optional agent name to the v2
 * request; the reply is the v4 response.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.obfuscation.KeepMethodNames;
import com.torronix.obfuscation.KeepNonTransientFieldNames;

public final class RegisterV3Endpoint extends AgentEndpoint<RegisterV3Endpoint.RegisterV3Request, RegisterV4Endpoint.RegisterV4Response> {

  RegisterV3Endpoint() {
    super("register/v3");
  }

  @KeepMethodNames
  @KeepNonTransientFieldNames
  public record RegisterV3Request(char[] key, @Nullable RegisterV4Endpoint.RegisterV4Request.PoolRequirement pool, @Nullable String name) implements RegistrationRequest {
    /**
     * Jackson binds key, pool and name by property name, and pool and name may be absent, in which
     * case they are null.
     */
    @JsonCreator(mode = JsonCreator.Mode.PROPERTIES)
    public RegisterV3Request {}

    @Override
    public @Nullable RegisterV4Endpoint.RegisterV4Request.PoolRequirement pool() {
      return pool;
    }

    @Override
    public @Nullable String name() {
      return name;
    }
  }
}
