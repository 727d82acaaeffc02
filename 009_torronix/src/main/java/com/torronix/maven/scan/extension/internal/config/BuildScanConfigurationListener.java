/*
 * Loads the XML build scan configuration on the first Maven execution event and hands it to the
 * shared AggregateBuildScanConfiguration. An AtomicBoolean captured by the handler makes the load
 * happen once per registration. Later events do nothing, so settings are fixed from the first
 * event's session.
 */
package com.torronix.maven.scan.extension.internal.config;

import com.torronix.develocity.agent.deprecation.DeprecationHandler;
import com.torronix.maven.common.configuration.XmlConfigLoader;
import com.torronix.maven.common.configuration.model.DevelocityXmlConfiguration;
import com.torronix.maven.common.configuration.model.GradleEnterpriseServerConfiguration;
import com.torronix.maven.scan.extension.internal.capture.listener.EventHandlerRegistry;
import com.torronix.scan.plugin.internal.obfuscation.Obfuscators;

import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.maven.execution.ExecutionEvent;
import org.apache.maven.execution.MavenSession;
import org.apache.maven.settings.crypto.SettingsDecrypter;

public final class BuildScanConfigurationListener {
  public static void registerConfigurationListener(
    EventHandlerRegistry registry,
    SettingsDecrypter settingsDecrypter,
    AggregateBuildScanConfiguration aggregateBuildScanConfiguration,
    Obfuscators obfuscators
  ) {
    // getAndSet returns the old value and sets true in one step, so only the first event sees
    // false, even if events arrive concurrently.
    AtomicBoolean configurationAlreadyInitialized = new AtomicBoolean();
    registry.register(ExecutionEvent.class, (event, timestamp, context) -> {
      if (!configurationAlreadyInitialized.getAndSet(true)) {
        MavenSession session = event.getSession();
        // getOrAttach reuses a configuration already attached to the context and otherwise loads
        // it from the session, so other code can read the same instance.
        DevelocityXmlConfiguration gradleEnterpriseConfiguration = context.getOrAttach(
          DevelocityXmlConfiguration.class,
          () -> new XmlConfigLoader(DeprecationHandler.NOOP).loadConfiguration(session)
        );
        aggregateBuildScanConfiguration.applyConfiguration(gradleEnterpriseConfiguration, obfuscators);
        // Applied after applyConfiguration. The server configuration is built from the XML server
        // section together with the session request and the decrypter, and it later supplies the
        // proxy.
        aggregateBuildScanConfiguration.setServerConfiguration(
          GradleEnterpriseServerConfiguration.from(gradleEnterpriseConfiguration.server, session.getRequest(), settingsDecrypter)
        );
      }
    });
  }

  private BuildScanConfigurationListener() {
  }
}
