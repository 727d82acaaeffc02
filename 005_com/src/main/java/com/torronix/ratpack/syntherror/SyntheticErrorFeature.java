/*
 * Answers requests whose path matches a configured pattern with a synthetic status. createHandler
 * checks isEnabled and reads the config once, when the handler is created, falling back to a
 * pass-through when disabled. The handler tries each pattern in the map's iteration order; the
 * first match sets the status and then either renders an empty body or throws, and with no match
 * the request moves on.
 */
package com.torronix.ratpack.syntherror;

import com.torronix.obfuscation.KeepName;
import com.torronix.ratpack.feature.ConfigurableFeature;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.handling.Context;
import ratpack.handling.Handler;
import ratpack.handling.Handlers;
import ratpack.http.ClientErrorException;

@KeepName
public interface SyntheticErrorFeature extends ConfigurableFeature<SyntheticErrorConfig> {
    default Handler createHandler() {
        return isEnabled() ? new SyntheticErrorHandler(this.conf()) : Handlers.next();
    }

    final class SyntheticErrorHandler implements Handler {
        private static final Logger LOG = LoggerFactory.getLogger(SyntheticErrorHandler.class);

        private final SyntheticErrorConfig config;

        SyntheticErrorHandler(SyntheticErrorConfig config) {
            this.config = config;
        }

        @Override
        public void handle(Context ctx) {
            String path = ctx.getRequest().getPath();
            // The first matching entry wins, so overlapping patterns depend on the map's order.
            for (Map.Entry<String, Integer> entry : config.getStatusCodes().entrySet()) {
                if (matches(entry.getKey(), path)) {
                    int status = entry.getValue();
                    LOG.info("Sending {} for path {}", status, path);
                    ctx.getResponse().status(entry.getValue());

                    if (config.isThrowException()) {
                        // A status from 400 to 499, for example 404, becomes a
                        // ClientErrorException reporting that code; any other status, for example
                        // 503 or 200, falls through to a RuntimeException named after the pattern.
                        if (status >= 400 && status < 500) {
                            throw new ClientErrorException("client error") {
                                @Override
                                public int getClientErrorCode() {
                                    return status;
                                }
                            };
                        }
                        throw new RuntimeException(entry.getKey());
                    }
                    // An empty body sends the status already set; the return keeps later patterns
                    // from being tried.
                    ctx.render("");
                    return;
                }
            }
            ctx.next();
        }

        private static boolean matches(String spec, String path) {
            String[] specComponents = spec.split("/");
            String[] pathComponents = path.split("/");
            if (specComponents.length != pathComponents.length) {
                return false;
            } else {
                for (int i = 0; i < specComponents.length; i++) {
                    String specComponent = specComponents[i];
                    if (!specComponent.equals("*") && !specComponent.equals(pathComponents[i])) {
                        return false;
                    }
                }

                return true;
            }
        }
    }
}
