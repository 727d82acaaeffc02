/*
 * Runs the actuator on its own server when the actuator is enabled and inline mode is off. onStart
 * builds a server around ActuatorChainAction, starts it on a blocking thread, and only after that
 * stores it in serverHolder, which getPort and isRunning read. onStop stops whatever server was
 * stored. The server runs on the application's ExecController through a wrapper whose close does
 * nothing.
 */
package com.torronix.develocity.applib.actuator;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.develocity.applib.ephemeralport.EphemeralPortFeature;
import com.torronix.enterprise.buildcachenode.CacheService;
import com.torronix.enterprise.buildcachenode.ControlReference;
import com.torronix.enterprise.buildcachenode.DelegatingExecController;
import com.torronix.enterprise.buildcachenode.Holder;
import com.torronix.enterprise.buildcachenode.MdcContext;

import ratpack.exec.Blocking;
import ratpack.exec.ExecController;
import ratpack.server.RatpackServer;
import ratpack.service.StartEvent;
import ratpack.service.StopEvent;

@Singleton
final class ActuatorService implements ActuatorStatus, CacheService {

  private final ExecController execController;
  private final ActuatorInlineFeature inlineFeature;
  private final ActuatorChainAction handlers;

  private final ActuatorFeature feature;
  private final EphemeralPortFeature ephemeralPortFeature;
  /**
   * Stays empty until the server has started, and stays empty when onStart skips the server;
   * onStop and the status methods depend on this.
   */
  private final Holder<RatpackServer> serverHolder = ControlReference.createHolder();

  @Inject
  ActuatorService(ExecController execController, ActuatorFeature feature, ActuatorInlineFeature inlineFeature,
      ActuatorChainAction handlers, EphemeralPortFeature ephemeralPortFeature) {
    this.execController = execController;
    this.inlineFeature = inlineFeature;
    this.handlers = handlers;
    this.feature = feature;
    this.ephemeralPortFeature = ephemeralPortFeature;
  }

  @Override
  public int getPort() {
    // Reports the bound port of the stored server; a missing server or a bind port of -1 both
    // throw IllegalStateException.
    return serverHolder.optional()
        .map(RatpackServer::getBindPort)
        .filter(port -> port != -1)
        .orElseThrow(() -> new IllegalStateException("Actuator server is not running"));
  }

  @Override
  public boolean isRunning() {
    return serverHolder.optional()
        .map(RatpackServer::isRunning)
        .orElse(false);
  }

  @Override
  public String getName() {
    return "actuator";
  }

  @Override
  public void onStart(StartEvent event) throws Exception {
    // do not start the separate server when the inline feature is used or the actuator is not enabled
    if (feature.isEnabled() && inlineFeature.isDisabled()) {

      tagEnabled();
      // The port is 0 when the ephemeral port feature is on, so a free port is chosen at bind time
      // and getPort returns it after start; otherwise the configured port (default 9090) is used.
      RatpackServer server = RatpackServer.of(s -> s
          .serverConfig(c -> c
              // make sure that the server won't create a private exec controller
              .execController(new ServerExecController(execController))
              .port(ephemeralPortFeature.isEnabled() ? 0 : feature.conf().getPort())
          )
          .handlers(handlers));

      // Starting blocks, so it runs through Blocking.op, and the holder is set only after start
      // succeeds, so a failed start leaves isRunning false.
      Blocking.op(server::start)
          .then(() -> serverHolder.set(server));
    }
  }

  @Override
  public void onStop(StopEvent event) {
    // There is nothing to stop if the server was never started or its start had not completed.
    if (serverHolder.isSet()) {
      tagEnabled();
      Blocking.op(() -> serverHolder.get().stop()).then();
    }
  }

  private static void tagEnabled() {
    MdcContext.put("actuator", "true");
  }

  /**
   * Lets the actuator server run on the application's ExecController instead of creating its own,
   * and the empty close keeps the actuator server's lifecycle away from that shared controller.
   */
  private static class ServerExecController extends DelegatingExecController {

    private final ExecController execController;

    ServerExecController(ExecController execController) {
      this.execController = execController;
    }

    @Override
    protected ExecController delegate() {
      return execController;
    }

    // Closing this wrapper leaves the delegate untouched.
    @Override
    public void close() {
    }

  }
}
