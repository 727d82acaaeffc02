package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.testdistribution.agent.obfuscated.broker.StatusEndpoint;

import java.util.List;
import java.util.Optional;

import ratpack.exec.Promise;

/**
 * The Test Distribution broker's client of Develocity ({@link GrpcBrokerClient}). The broker's files name it
 * ControllerClient, the name of the node's control-plane client in this package.
 */
public interface BrokerControllerClient {

    /** Names the controller in messages. */
    String describe();

    /** The registration, or an empty Optional when Develocity does not entitle this broker. */
    Promise<Optional<RegistrationResult>> fetchRegistration();

    /** Pushes the broker's status and answers the agent pools Develocity defines. */
    Promise<List<StatusEndpoint.AgentPoolsConfig.AgentPoolConfig>> fetchAgentPools(StatusEndpoint.StatusResponse status);
}
