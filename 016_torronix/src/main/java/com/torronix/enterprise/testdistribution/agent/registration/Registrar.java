/*
 * Declares registration of an agent with a server URL using its key, capabilities and optional
 * pool, producing a Registration.
 */
package com.torronix.enterprise.testdistribution.agent.registration;

import com.torronix.enterprise.testdistribution.broker.protocol.model.AgentCapability;
import com.torronix.enterprise.testdistribution.broker.protocol.model.PoolId;
import com.torronix.nullability.Nullable;

import java.net.URI;
import java.time.Duration;
import java.util.Set;

public interface Registrar {

    /**
     * HttpCompatibilityChecker also uses this as its HTTP request timeout.
     */
    Duration REQUEST_TIMEOUT = Duration.ofSeconds(5);

    Registration register(URI gradleEnterpriseUrl, String agentKey, Set<AgentCapability> capabilities, @Nullable PoolId poolId) throws Exception;
}
