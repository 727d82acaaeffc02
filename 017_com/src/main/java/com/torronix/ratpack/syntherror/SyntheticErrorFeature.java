/*
 * Answers requests whose path matches a configured pattern with the mapped status code. handler
 * returns a SyntheticErrorHandler when the feature is enabled and a pass-through handler
 * otherwise. The handler keeps the config it was built with, checks the patterns in map iteration
 * order and acts on the first match only. A match either renders an empty body or throws,
 * depending on throwOnError. With no match the request moves on to the next handler.
 */
package com.torronix.ratpack.syntherror;

import com.torronix.enterprise.edgenode.Feature2;
import com.torronix.obfuscation.KeepName;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.handling.Context;
import ratpack.handling.Handler;
import ratpack.handling.Handlers;
import ratpack.http.ClientErrorException;

@KeepName
public interface SyntheticErrorFeature extends Feature2<SyntheticErrorConfig> {

    default Handler handler() {
        // Enabled state and config are read only when handler is called, not per request.
        return isEnabled()
            ? new SyntheticErrorHandler(conf())
            : Handlers.next();
    }

    final class SyntheticErrorHandler implements Handler {

        private static final Logger log = LoggerFactory.getLogger(SyntheticErrorHandler.class);

        private final SyntheticErrorConfig config;

        SyntheticErrorHandler(SyntheticErrorConfig config) {
            this.config = config;
        }

        @Override
        public void handle(Context ctx) {
            String path = ctx.getRequest().getPath();
            // When several patterns match, the map's iteration order decides which one wins.
            for (Map.Entry<String, Integer> entry : config.statusByPath().entrySet()) {
                if (matchesPath(/* spec: */ entry.getKey(), path)) {
                    int status = entry.getValue();
                    log.info("Sending {} for path {}", status, path);
                    ctx.getResponse().status(entry.getValue());
                    // The status is set before throwing. A 4xx code becomes a ClientErrorException
                    // that reports that code. Any other code, such as 500, becomes a
                    // RuntimeException whose message is the pattern.
                    if (config.throwOnError()) {
                        if (status >= 400 && status < 500) {
                            throw new ClientErrorException("client error") {
                                @Override
                                public int getClientErrorCode() {
                                    return status;
                                }
                            };
                        }
                        else {
                            throw new RuntimeException(entry.getKey());
                        }
                    }
                    else {
                        // An empty body completes the response, and the return stops the check of
                        // the remaining patterns.
                        ctx.render("");
                        return;
                    }
                }
            }
            ctx.next();
        }

        private static boolean matchesPath(String spec, String path) {
            String[] specParts = spec.split("/");
            String[] pathParts = path.split("/");
            if (specParts.length == pathParts.length) {
                for (var index = 0; index < specParts.length; index++) {
                    String segment = specParts[index];
                    if (!segment.equals("*") && !segment.equals(pathParts[index])) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }

    }

}
