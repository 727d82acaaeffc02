/*
 * Base for registration endpoints, placing each path under "distribution/agent", so "register/v2"
 * sits below that prefix.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.registration;

import com.torronix.enterprise.testdistribution.agent.obfuscated.endpoint.Endpoint;

public abstract class RegistrationEndpoint<REQ, RES> extends Endpoint<REQ, RES> {

    public static final String BASE_PATH = "distribution/agent";

    RegistrationEndpoint(String path) {
        super(BASE_PATH, path);
    }

}
