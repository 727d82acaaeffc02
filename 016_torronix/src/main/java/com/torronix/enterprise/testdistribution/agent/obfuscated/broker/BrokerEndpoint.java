/*
 * Base for the broker endpoints: each subclass supplies only its own path, and the constructor
 * pairs it with the shared distribution/broker prefix.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.broker;

import com.torronix.enterprise.testdistribution.agent.obfuscated.endpoint.Endpoint;

public abstract class BrokerEndpoint<REQ extends Object, RES extends Object> extends Endpoint<REQ, RES> {

    public static final String DISTRIBUTION_PATH = "distribution/broker";

    BrokerEndpoint(String path) {
        super(DISTRIBUTION_PATH, path);
    }

}
