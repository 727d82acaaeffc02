package com.torronix.endpoint.auth;

import java.util.Optional;

import ratpack.handling.RequestOutcome;

/**
 * Receives each completed non-error request together with whatever auth declaration the endpoint
 * registered.
 */
interface EndpointAuthAuditor {

    /**
     * Process the result of a completed request.
     *
     * @param outcome  the request outcome
     * @param declared the endpoint auth declaration specified on the request;
     *                 empty if none was set on the endpoint
     */
    void audit(RequestOutcome outcome, Optional<AuthDeclaration> declared);

}
