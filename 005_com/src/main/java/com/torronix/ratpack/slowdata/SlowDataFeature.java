/*
 * Adds an artificial pause to data responses while the feature is enabled. The decorator wraps the
 * handler chain so that, just before a response is sent, a data request whose execution carries no
 * marker starts a sleep of the configured delay. delayingAction gives callers the same pause
 * around their own callback, and addMarker lets a request exempt itself from the decorator's
 * pause.
 */
package com.torronix.ratpack.slowdata;

import com.google.common.util.concurrent.Runnables;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.edgenode.DataChannel;
import com.torronix.obfuscation.KeepName;
import com.torronix.enterprise.edgenode.Feature2;

import java.time.Duration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Execution;
import ratpack.func.Action;
import ratpack.handling.Context;
import ratpack.handling.Handler;
import ratpack.handling.HandlerDecorator;
import ratpack.registry.Registry;

@KeepName
public interface SlowDataFeature extends Feature2<SlowDataConfig> {

    /**
     * One instance is shared across requests; it holds only the feature, which is asked for its
     * state and config on each request.
     */
    @Singleton
    class SlowDataDecorator implements HandlerDecorator {
        private static final Logger log = LoggerFactory.getLogger(SlowDataDecorator.class);

        private final SlowDataFeature feature;

        @Inject
        SlowDataDecorator(SlowDataFeature slowDataFeature) {
            this.feature = slowDataFeature;
        }

        @Override
        public Handler decorate(Registry serverRegistry, Handler rest) {
            return (ctx) -> {
                // Checked per request, so toggling the feature affects later requests without
                // rebuilding the chain.
                if (feature.isEnabled()) {
                    // Registered before rest.handle, so the check runs when a downstream handler
                    // sends the response, after any marker has had the chance to be added.
                    ctx.getResponse().beforeSend((response) -> {
                        if (DataChannel.isDataRequest(ctx)) {
                            if (!SlowDataMarker.isMarked(ctx)) {
                                // The callback does nothing because only the sleep itself matters
                                // here.
                                delay(ctx, feature.conf().getDelay(), Runnables.doNothing());
                            }
                        }
                    });
                }
                // The request is always passed on, whether or not a pause was registered.
                rest.handle(ctx);
            };
        }

        /**
         * Logs the request URI before and after an Execution.sleep of the given length, then runs
         * the callback once the sleep completes.
         */
        static void delay(Context ctx, Duration delay, Runnable callback) {
            log.info("Delaying {} ...", ctx.getRequest().getUri());
            Execution.sleep(delay).then(() -> {
                log.info("Delaying {} done", ctx.getRequest().getUri());
                callback.run();
            });
        }
    }

    /**
     * When disabled the runnable runs at once; when enabled it runs only after the configured
     * delay.
     */
    default Action<? super Runnable> delayingAction(Context ctx) {
        return (runnable) -> {
            if (isEnabled()) {
                SlowDataDecorator.delay(ctx, conf().getDelay(), runnable);
            } else {
                runnable.run();
            }
        };
    }

    /**
     * Adds the shared marker to the execution's registry, which the decorator's isMarked lookup on
     * the context then finds.
     */
    static void addMarker(Context ctx) {
        ctx.getExecution().add(SlowDataMarker.marker);
    }

    // Registered on an execution to exempt its response from the delay
    final class SlowDataMarker {
        /**
         * Only the presence of this class in a registry matters, so a single instance serves every
         * execution.
         */
        static final SlowDataMarker marker = new SlowDataMarker();

        private SlowDataMarker() {
        }

        static boolean isMarked(Registry reg) {
            return reg.maybeGet(SlowDataMarker.class).isPresent();
        }
    }


}
