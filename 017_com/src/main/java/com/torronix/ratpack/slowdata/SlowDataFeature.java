/*
 * Adds a configurable wait to data requests while the feature is enabled. The decorator wraps the
 * handler chain it is given, and for each request it registers a beforeSend hook. When the
 * response is about to go out, that hook starts a sleep on the execution, but only for data
 * requests whose execution does not carry the Marker2 marker that markExecution adds. delayRunner
 * gives callers the same wait around their own Runnable, and runs it at once when the feature is
 * off.
 */
package com.torronix.ratpack.slowdata;

import com.google.common.util.concurrent.Runnables;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.edgenode.DataChannel;
import com.torronix.enterprise.edgenode.Feature2;
import com.torronix.obfuscation.KeepName;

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
            return ctx -> {
                // The enabled check runs per request, so toggling the feature affects only
                // requests that arrive afterwards.
                if (feature.isEnabled()) {
                    ctx.getResponse().beforeSend(response -> {
                        if (DataChannel.isDataRequest(ctx)) {
                            // ctx itself serves as the registry, so a Marker2 added through
                            // markExecution makes this hook skip its delay.
                            if (!Marker2.isRegistered(ctx)) {
                                delay(ctx, feature.conf().delay(), Runnables.doNothing());
                            }
                        }
                    });
                }
                // The rest of the chain always runs right away; the hook fires only when the
                // response is sent.
                rest.handle(ctx);
            };
        }

        /**
         * Logs, sleeps the current execution for the given duration, then logs again and runs
         * callback, so the callback never runs before the sleep ends.
         */
        static void delay(Context ctx, Duration delay, Runnable callback) {
            log.info("Delaying {} ...", ctx.getRequest().getUri());

            Execution
                .sleep(delay)
                .then(() -> {
                    log.info("Delaying {} done", ctx.getRequest().getUri());
                    callback.run();
                });
        }

    }

    /**
     * isEnabled is checked when the returned action runs, not when it is created.
     */
    default Action<? super Runnable> delayRunner(Context ctx) {
        return runnable -> {
            if (isEnabled()) {
                SlowDataDecorator.delay(ctx, conf().delay(), runnable);
            }
            else {
                runnable.run();
            }
        };
    }

    /**
     * Adds the marker to the whole execution, so every later response on it skips the decorator's
     * delay.
     */
    static void markExecution(Context ctx) {
        ctx.getExecution().add(Marker2.INSTANCE);
    }

    /**
     * Stateless marker; it is looked up by class, so only its presence in a registry matters.
     */
    final class Marker2 {

        static final Marker2 INSTANCE = new Marker2();

        private Marker2() {
        }

        static boolean isRegistered(Registry reg) {
            return reg.maybeGet(Marker2.class).isPresent();
        }

    }

}
