/*
 * Resolves build scan settings from three sources, in a fixed order of precedence. A value set
 * through the lifecycle-aware API wins over the XML configuration, which wins over a hard-coded
 * default. The XML configuration and the server configuration arrive later through package-private
 * setters. Until they do, every resolver falls back to its default. configureBuildScanServer reads
 * both sources, so it gives complete results only after applyConfiguration and
 * setServerConfiguration have been called. The BuildScanServer and TermsOfServiceAgreement passed
 * in are updated in place and are not copied.
 */
package com.torronix.maven.scan.extension.internal.config;

import com.torronix.maven.common.configuration.model.DevelocityXmlConfiguration;
import com.torronix.maven.common.configuration.model.GradleEnterpriseServerConfiguration;
import com.torronix.maven.common.configuration.model.PublishMode;
import com.torronix.maven.extension.internal.dep.com.google.common.base.MoreObjects;
import com.torronix.maven.scan.extension.internal.api.LifecycleAwareBuildScanApi;
import com.torronix.maven.scan.extension.internal.api.TermsOfServiceAgreement;
import com.torronix.scan.plugin.internal.obfuscation.Obfuscators;
import com.torronix.scan.plugin.internal.server.BuildScanServer;

import java.util.Optional;

import org.apache.maven.settings.Proxy;

public final class AggregateBuildScanConfiguration {
  private final LifecycleAwareBuildScanApi lifecycleAwareBuildScanApi;
  private final BuildScanServer buildScanServer;
  private final TermsOfServiceAgreement mavenTermsOfServiceAgreement;
  /**
   * Null until applyConfiguration runs; every resolver checks it before reading the XML sections.
   */
  private DevelocityXmlConfiguration configuration;
  /**
   * Source of the proxy settings; when it is null, no proxy is added.
   */
  private GradleEnterpriseServerConfiguration serverConfiguration;

  public AggregateBuildScanConfiguration(LifecycleAwareBuildScanApi lifecycleAwareBuildScanApi, BuildScanServer buildScanServer, TermsOfServiceAgreement mavenTermsOfServiceAgreement) {
    this.lifecycleAwareBuildScanApi = lifecycleAwareBuildScanApi;
    this.buildScanServer = buildScanServer;
    this.mavenTermsOfServiceAgreement = mavenTermsOfServiceAgreement;
  }

  /**
   * Example: if the API has not set a mode and the XML has no publish value, firstNonNull gives
   * ALWAYS; without any XML, the result is also ALWAYS.
   */
  public PublishMode resolvePublishMode() {
    if (lifecycleAwareBuildScanApi.isPublishModeSet()) {
      return lifecycleAwareBuildScanApi.getPublishMode();
    }
    if (this.configuration != null) {
      return MoreObjects.firstNonNull(configuration.buildScan.publish, PublishMode.ALWAYS);
    } else {
      return PublishMode.ALWAYS;
    }
  }

  /**
   * Defaults to true when neither the API nor the XML configuration is present.
   */
  public boolean shouldUploadInBackground() {
    if (lifecycleAwareBuildScanApi.isUploadInBackgroundSet()) {
      return lifecycleAwareBuildScanApi.isUploadInBackground();
    }
    if (this.configuration != null) {
      return configuration.buildScan.backgroundBuildScanUpload;
    } else {
      return true;
    }
  }

  /**
   * Boolean.TRUE.equals treats a null fileFingerprints value as false, the same as the default
   * used when no XML is present.
   */
  public boolean shouldCaptureGoalInputFiles() {
    if (lifecycleAwareBuildScanApi.isCaptureGoalInputFilesSet()) {
      return lifecycleAwareBuildScanApi.isCaptureGoalInputFiles();
    }
    if (this.configuration != null) {
      return Boolean.TRUE.equals(configuration.buildScan.capture.fileFingerprints);
    } else {
      return false;
    }
  }

  public boolean shouldPublishIfAuthenticated() {
    if (lifecycleAwareBuildScanApi.isPublishIfAuthenticatedSet()) {
      return lifecycleAwareBuildScanApi.isPublishIfAuthenticated();
    }
    if (this.configuration != null) {
      return configuration.buildScan.publishIfAuthenticated;
    } else {
      return false;
    }
  }

  void applyConfiguration(DevelocityXmlConfiguration gradleEnterpriseConfiguration, Obfuscators obfuscators) {
    this.configuration = gradleEnterpriseConfiguration;

    if (!lifecycleAwareBuildScanApi.isAllowUntrustedServerSet()) {
      this.buildScanServer.setAllowUntrusted(MoreObjects.firstNonNull(gradleEnterpriseConfiguration.server.allowUntrusted, false));
    }
    if (!lifecycleAwareBuildScanApi.isServerSet()) {
      if (gradleEnterpriseConfiguration.server.url != null) {
        this.buildScanServer.setServer(gradleEnterpriseConfiguration.server.url.toASCIIString());
      }
    }
    if (!lifecycleAwareBuildScanApi.isTermsOfServiceAgreeSet()) {
      // toStringOrNull passes a missing accept value through as null instead of the string "null".
      this.mavenTermsOfServiceAgreement.setAgree(toStringOrNull(gradleEnterpriseConfiguration.buildScan.termsOfUse.accept), true);
    }
    if (!lifecycleAwareBuildScanApi.isTermsOfServiceUrlSet()) {
      this.mavenTermsOfServiceAgreement.setUrl(toStringOrNull(gradleEnterpriseConfiguration.buildScan.termsOfUse.url), true);
    }

    if (!obfuscators.getUsername().hasObfuscator() && gradleEnterpriseConfiguration.buildScan.obfuscation.username != null) {
      obfuscators.getUsername().setObfuscatorIfAbsent(s -> gradleEnterpriseConfiguration.buildScan.obfuscation.username);
    }
    if (!obfuscators.getHostname().hasObfuscator() && gradleEnterpriseConfiguration.buildScan.obfuscation.hostname != null) {
      obfuscators.getHostname().setObfuscatorIfAbsent(s -> gradleEnterpriseConfiguration.buildScan.obfuscation.hostname);
    }
    if (!obfuscators.getIpAddresses().hasObfuscator() && gradleEnterpriseConfiguration.buildScan.obfuscation.ipAddresses != null) {
      obfuscators.getIpAddresses().setObfuscatorIfAbsent(s -> gradleEnterpriseConfiguration.buildScan.obfuscation.ipAddresses);
    }
  }

  void setServerConfiguration(GradleEnterpriseServerConfiguration gradleEnterpriseServerConfiguration) {
    this.serverConfiguration = gradleEnterpriseServerConfiguration;
  }

  public GradleEnterpriseServerConfiguration getServerConfiguration() {
    return serverConfiguration;
  }

  /**
   * Overwrites the server URL even when it is null, adds a proxy only when one is configured, and
   * then sets the untrusted flag, using the same precedence as the resolvers. Returns the same
   * shared server instance.
   */
  public BuildScanServer configureBuildScanServer() {
    this.buildScanServer.setServer(resolveServerUrl());
    Optional.ofNullable(createProxyConfiguration()).ifPresent(this.buildScanServer::addProxy);
    this.buildScanServer.setAllowUntrusted(resolveAllowUntrustedServer());
    return this.buildScanServer;
  }

  /**
   * Yields null when neither the API nor the XML gives a URL.
   */
  private String resolveServerUrl() {
    if (lifecycleAwareBuildScanApi.isServerSet()) {
      return lifecycleAwareBuildScanApi.getServer();
    }
    if (this.configuration != null) {
      if (configuration.server.url != null) {
        return configuration.server.url.toASCIIString();
      } else {
        return null;
      }
    } else {
      return null;
    }
  }

  /**
   * Copies host, protocol, port, credentials and non-proxy hosts from the Maven settings proxy
   * into the HTTP request proxy type.
   */
  private com.torronix.scan.agent.common.http.request.Proxy createProxyConfiguration() {
    if (this.serverConfiguration != null) {
      Proxy proxy = this.serverConfiguration.getProxy();
      if (proxy != null) {
        return new com.torronix.scan.agent.common.http.request.Proxy(proxy.getHost(), proxy.getProtocol(), proxy.getPort(), proxy.getUsername(), proxy.getPassword(), proxy.getNonProxyHosts());
      }
    }
    return null;
  }

  /**
   * Null or absent XML values both resolve to false.
   */
  private boolean resolveAllowUntrustedServer() {
    if (lifecycleAwareBuildScanApi.isAllowUntrustedServerSet()) {
      return lifecycleAwareBuildScanApi.getAllowUntrustedServer();
    }
    if (this.configuration != null) {
      if (configuration.server.allowUntrusted != null) {
        return configuration.server.allowUntrusted;
      } else {
        return false;
      }
    } else {
      return false;
    }
  }

  /**
   * For example, Boolean.TRUE becomes "true", and null stays null.
   */
  private static String toStringOrNull(Object object) {
    return object == null ? null : String.valueOf(object);
  }
}
