/*
 * Runs the actuator on its own Ratpack server when the actuator is enabled and inline mode is off,
 * and reports that server's port and running state. On start, the server is started through
 * Blocking and is stored only after the start succeeds. On stop, it is stopped only if one was
 * stored. Until a server is stored, port lookups throw and isRunning reports false.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.buildcachenode.ControlReference;
import com.torronix.enterprise.buildcachenode.Holder;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.develocity.applib.actuator.legacy.ActuatorFeature;
import com.torronix.develocity.applib.actuator.legacy.ActuatorInlineFeature;
import com.torronix.develocity.applib.ephemeralport.EphemeralPortFeature;

import ratpack.exec.Blocking;
import ratpack.exec.ExecController;
import ratpack.server.RatpackServer;
import ratpack.service.StartEvent;
import ratpack.service.StopEvent;

@Singleton
final class StandaloneActuatorServer implements TrackerService, ActuatorStatus {

    private final ExecController execController;
    private final ActuatorInlineFeature inlineFeature;
    private final ActuatorChainAction handlers;
    private final ActuatorFeature feature;
    private final EphemeralPortFeature ephemeralPortFeature;

    /**
     * Stays empty until the blocking start finishes, because it is filled in the start
     * continuation and not directly in onStart.
     */
    private final Holder<RatpackServer> serverRef = ControlReference.create();

    @Inject
    StandaloneActuatorServer(
            ExecController execController,
            ActuatorFeature feature,
            ActuatorInlineFeature inlineFeature,
            ActuatorChainAction handlers,
            EphemeralPortFeature ephemeralPortFeature
    ) {
        this.execController = execController;
        this.inlineFeature = inlineFeature;
        this.handlers = handlers;
        this.feature = feature;
        this.ephemeralPortFeature = ephemeralPortFeature;
    }

    @Override
    public int getPort() {
        // A stored server whose bind port is -1 counts as not running, so this throws the same
        // error as when no server exists.
        return serverRef.asOptional()
            .map(RatpackServer::getBindPort)
            .filter(port -> port != -1)
            .orElseThrow(() -> new IllegalStateException("Actuator server is not running"));
    }

    @Override
    public boolean isRunning() {
        return serverRef.asOptional().map(RatpackServer::isRunning).orElse(false);
    }

    @Override
    public String getName() {
        return "actuator";
    }

    @Override
    public void onStart(StartEvent event) throws Exception {
        if (feature.isEnabled() && inlineFeature.isDisabled()) {
            logActuatorEnabled();
            // When ephemeral ports are enabled, port 0 asks the OS for a free port, and getPort
            // then returns the port that was actually bound.
            var server = RatpackServer.of(spec -> spec
                .serverConfig(builder -> builder
                    .port(this.ephemeralPortFeature.isEnabled() ? 0 : this.feature.conf().getPort())
                )
                .handlers(handlers));
            // If start throws, the reference stays empty, so isRunning stays false and onStop
            // skips the stop.
            Blocking.op(server::start).then(() -> this.serverRef.set(server));
        }
    }

    @Override
    public void onStop(StopEvent event) {
        if (this.serverRef.isPresent()) {
            // Sets the actuator MDC flag for log lines written while stopping.
            logActuatorEnabled();
            Blocking.op(() -> this.serverRef.get().stop()).then();
        }
    }

    private static void logActuatorEnabled() {
        ExecutionMdc.putMdc("actuator", "true");
    }

    static class ExecControllerSource extends DelegatingExecController {

        private final ExecController execController;

        ExecControllerSource(ExecController execController) {
            this.execController = execController;
        }

        @Override
        protected ExecController delegate() {
            return execController;
        }

        @Override
        public void close() {
            // Do not close the source here
        }

    }

}
