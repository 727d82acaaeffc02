/*
 * Builds a request ID in UUID text form from two Randoms.randomLong() values; REQUEST_ID_HEADER
 * names the header that carries it.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.http;

import java.util.UUID;

import com.torronix.enterprise.testdistribution.agent.obfuscated.random.Randoms;

public class RequestIdSource {
    public static final String REQUEST_ID_HEADER = "X-Request-Id";

    public static String newRequestId() {
        return new UUID(Randoms.randomLong(), Randoms.randomLong()).toString();
    }
}
