/*
 * Defines Ratpack handlers that attach a validated project to requests. The default variants
 * answer 403 when a project is required but missing, and 400 when its id is malformed.
 */
package com.torronix.enterprise.auth.project;

import java.util.Optional;

import ratpack.handling.Context;
import ratpack.handling.Handler;
import ratpack.http.Status;

public interface ProjectRequestHandlers {
    /**
     * The request header from which the project id is read.
     */
    String PROJECT_ID_HEADER = "X-Project-Id";

    RequestProject resolveRequestProjectFromHeader(Context ctx);

    RequestProject getRequestProject(Context ctx);

    Handler projectHandler(Optional<String> projectIdentifier, Handler onMissing, Handler onMalformed);

    default Handler defaultProjectHandler(Optional<String> projectIdentifier) {
        return projectHandler(projectIdentifier, FORBIDDEN_HANDLER, BAD_REQUEST_HANDLER);
    }

    default Handler defaultHeaderHandler() {
        return headerHandler(FORBIDDEN_HANDLER, BAD_REQUEST_HANDLER);
    }

    Handler headerHandler(Handler onMissing, Handler onMalformed);

    /**
     * Gives the same responses as defaultHeaderHandler. The implementation shown stores no
     * RequestProject.
     */
    default Handler enforcedDefaultHandler() {
        return enforcedHeaderHandler(FORBIDDEN_HANDLER, BAD_REQUEST_HANDLER);
    }

    Handler enforcedHeaderHandler(Handler onMissing, Handler onMalformed);

    /**
     * Ends the request with 403 and a fixed message; it does not call next.
     */
    Handler FORBIDDEN_HANDLER = context -> {
        context.getResponse().status(Status.FORBIDDEN);
        context.getResponse().send("No project specified. A project must be specified when the project access control mode is \"Enforced\".");
    };

    /**
     * Ends the request with 400 when the header value fails ProjectIdentifier validation.
     */
    Handler BAD_REQUEST_HANDLER = context -> {
        context.getResponse().status(Status.BAD_REQUEST);
        context.getResponse().send("Project ID is invalid or malformed.");
    };
}
