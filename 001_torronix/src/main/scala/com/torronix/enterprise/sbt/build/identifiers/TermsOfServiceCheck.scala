/*
 * Adapts the shared terms-of-service check to this plugin's configuration. It fixes the value the
 * agreement must equal ("true"), the config key to name in messages, the help links and the error
 * text shown. The agreement and the URL are reported under the same key. Values come from the
 * settings passed in, which TermsOfServiceCheckFactory fills from the build configuration.
 */
package com.torronix.enterprise.sbt.build
package identifiers

import com.torronix.enterprise.sbt.api.configuration.GradleEnterpriseConfiguration
import com.torronix.scan.plugin.internal.config.terms.{TermsSettings => TermsOfServiceSettings}
import com.torronix.scan.plugin.internal.config.terms.{TermsOfServiceCheck => AbstractTermsOfServiceCheck}

import java.util.{Arrays, List => JList}

class TermsOfServiceCheck(private val config: GradleEnterpriseConfiguration, settings: TermsOfServiceSettings) extends AbstractTermsOfServiceCheck(settings) {
  override def check(): Unit = ()
  /**
   * Compared as text, so the agreement must be exactly "true". The factory stores it via
   * Boolean.toString.
   */
  override def expectedAgreement(): String = "true"
  override def agreementProperty(): String = "buildScansConfig.termsOfService"
  override def urlProperty(): String = "buildScansConfig.termsOfService"
  override def documentationUrl(): String = "https://acme.example/help/sbt-plugin-terms-of-service"
  override def serverDocumentationUrl(): String = "https://acme.example/help/sbt-plugin-enterprise-config"
  override def cliErrorMessage(): String = "You must answer 'yes' to publish a build scan when prompted on the command line or accept the Acme Terms of Service in your 'build.sbt' configuration file."
  override def nonCliErrorLines(): JList[String] = Arrays.asList("The agree value must be set to true.")
  override def outdatedUrlLines(): JList[String] =  Arrays.asList("The url value must be set exactly to " + "https://acme.example/terms-of-service")
}
