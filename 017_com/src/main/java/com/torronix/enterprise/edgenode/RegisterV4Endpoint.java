/*
 * Defines the v4 agent registration exchange at register/v4. The request carries a registration
 * key, a pool requirement and an optional name. The response either rejects with a message or
 * grants a broker URI, a token and a refresh interval. Jackson builds each record through its
 * compact constructor, matching JSON properties by name.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.torronix.enterprise.testdistribution.broker.protocol.model.AgentCapability;
import com.torronix.enterprise.testdistribution.broker.protocol.model.PoolId;
import com.torronix.obfuscation.KeepMethodNames;
import com.torronix.obfuscation.KeepNonTransientFieldNames;

import java.net.URI;
import java.time.Duration;
import java.util.Set;

public final class RegisterV4Endpoint extends AgentEndpoint<RegisterV4Endpoint.RegisterV4Request, RegisterV4Endpoint.RegisterV4Response> {

  RegisterV4Endpoint() {
    super("register/v4");
  }

  @KeepMethodNames
  @KeepNonTransientFieldNames
  public record RegisterV4Request(char[] registrationKey,
                                  PoolRequirement pool,
                                  @Nullable String name) {
    @JsonCreator(mode = JsonCreator.Mode.PROPERTIES)
    public RegisterV4Request {}

    @KeepMethodNames
    @KeepNonTransientFieldNames
    public record PoolRequirement(PoolId poolId, Set<AgentCapability> capabilities) {
      @JsonCreator(mode = JsonCreator.Mode.PROPERTIES)
      public PoolRequirement {}
    }
  }

  @KeepMethodNames
  @KeepNonTransientFieldNames
  public record RegisterV4Response(@Nullable String rejectionMessage,
                                   @Nullable URI distributionBrokerUri,
                                   @Nullable String token,
                                   @Nullable Duration refreshInterval) {

    public static final String POOL_ID_KEY = "poolId";
    public static final String TOKEN_VERSION_KEY = "tokenVersion";
    public static final String LOCATION_KEY = "location";
    public static final int PROTOCOL_VERSION = 2;

    @JsonCreator(mode = JsonCreator.Mode.PROPERTIES)
    public RegisterV4Response {}

    public static RegisterV4Response success(URI distributionBrokerUri, String token, Duration refreshInterval) {
      return new RegisterV4Response(null, distributionBrokerUri, token, refreshInterval);
    }

    public static RegisterV4Response rejection(String rejectionMessage) {
      return new RegisterV4Response(rejectionMessage, null, null, null);
    }

    /**
     * @return {@code true} iff the associated request was successful
     */
    public @JsonIgnore boolean isSuccess() {
      // Only rejectionMessage decides the result, and JsonIgnore keeps this method out of the
      // JSON.
      return rejectionMessage == null;
    }
  }
}
