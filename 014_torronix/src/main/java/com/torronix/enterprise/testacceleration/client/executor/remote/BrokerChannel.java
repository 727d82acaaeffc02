/*
 * Exposes a pair of streams through two getters, one of responses and one of requests.
 */
package com.torronix.enterprise.testacceleration.client.executor.remote;

import com.torronix.enterprise.testdistribution.api.agent.model.RequestStream;
import com.torronix.enterprise.testdistribution.api.agent.model.ResponseStream;

public interface BrokerChannel {

    ResponseStream getResponses();

    RequestStream getRequests();

}
