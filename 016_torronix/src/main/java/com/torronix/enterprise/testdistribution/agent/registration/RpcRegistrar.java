/*
 * Registers the agent with a server in two steps: an HTTP compatibility check, then a register RPC
 * whose reply becomes a Registration. An incompatible agent and a server rejection both end in
 * RegistrationRejectedException. No RPC is made when the check rejects. An optional broker
 * override replaces the broker URI the server returns.
 */
package com.torronix.enterprise.testdistribution.agent.registration;

import com.torronix.enterprise.testdistribution.agent.obfuscated.rpc.RpcClient;
import com.torronix.enterprise.testdistribution.agent.obfuscated.registration.Endpoints;
import com.torronix.enterprise.testdistribution.agent.obfuscated.registration.RegisterV2Endpoint;
import com.torronix.enterprise.testdistribution.agent.obfuscated.registration.RegisterV3Endpoint;
import com.torronix.enterprise.testdistribution.broker.protocol.model.AgentCapability;
import com.torronix.enterprise.testdistribution.broker.protocol.model.PoolId;
import com.torronix.nullability.Nullable;

import java.net.URI;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RpcRegistrar implements Registrar {

    private static final Logger LOG = LoggerFactory.getLogger(RpcRegistrar.class);
    private final RpcClient rpcClient;
    private final CompatibilityChecker compatibilityChecker;
    private final Optional<URI> brokerOverrideUrl;
    @Nullable
    private final String agentName;


    public RpcRegistrar(RpcClient rpcClient, CompatibilityChecker compatibilityChecker) {
        // No broker override and no agent name.
        this(rpcClient, compatibilityChecker, Optional.empty(), null);
    }

    public RpcRegistrar(RpcClient rpcClient, CompatibilityChecker compatibilityChecker,
                        Optional<URI> brokerOverrideUrl, @Nullable String agentName) {
        this.rpcClient = rpcClient;
        this.compatibilityChecker = compatibilityChecker;
        this.brokerOverrideUrl = brokerOverrideUrl;
        this.agentName = agentName;
    }

    @Override
    public Registration register(URI gradleEnterpriseUri, String agentKey, Set<AgentCapability> capabilities, @Nullable PoolId poolId) throws Exception {
        // failIncompatible throws inside ifRejected, and that exception leaves register from here.
        compatibilityChecker.check(gradleEnterpriseUri).ifRejected(RpcRegistrar::failIncompatible);
        // Capabilities are sent only inside the pool assignment, so with a null poolId they are
        // not sent at all.
        RegisterV2Endpoint.RegisterV2Request.PoolAssignment poolAssignment = poolId != null ? new RegisterV2Endpoint.RegisterV2Request.PoolAssignment(poolId, capabilities) : null;
        // The key is sent as a char array; agentName may be null.
        RegisterV3Endpoint.RegisterV3Request request = new RegisterV3Endpoint.RegisterV3Request(agentKey.toCharArray(), poolAssignment, agentName);
        RegisterV2Endpoint.RegisterV2Response response = rpcClient.invoke(gradleEnterpriseUri, Endpoints.REGISTER_V3, request);
        if (response.isSuccess()) {
            // The server's broker URI is required even when an override replaces it. A missing
            // URI, token or refresh interval throws NullPointerException.
            URI uri = Objects.requireNonNull(response.distributionBrokerUri);
            brokerOverrideUrl.ifPresent(url -> LOG.info("Using broker override URL: {} instead of {}", url, uri));
            return Registration.create(brokerOverrideUrl.orElse(uri), Objects.requireNonNull(response.token), Objects.requireNonNull(response.refreshInterval));
        } else {
            // A rejection without a message throws NullPointerException instead.
            throw new RegistrationRejectedException(Objects.requireNonNull(response.rejectionMessage));
        }
    }

    private static void failIncompatible(String message) {
        throw new RegistrationRejectedException("Agent is incompatible with this version of Gradle Enterprise: " + message);
    }
}
