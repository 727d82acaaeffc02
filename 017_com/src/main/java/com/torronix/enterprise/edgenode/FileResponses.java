package com.torronix.enterprise.edgenode;

import com.linecorp.armeria.common.HttpResponse;
import com.linecorp.armeria.server.ServiceRequestContext;
import com.linecorp.armeria.server.file.HttpFile;

import java.nio.file.Path;

/**
 * Serves a stored file as the response to a request, with Armeria's file service (conditional
 * and range requests included).
 */
final class FileResponses {

    private FileResponses() {
    }

    static HttpResponse serve(Path file, ServiceRequestContext ctx) {
        try {
            return HttpFile.of(file).asService().serve(ctx, ctx.request());
        } catch (Exception e) {
            return HttpResponse.ofFailure(e);
        }
    }
}
