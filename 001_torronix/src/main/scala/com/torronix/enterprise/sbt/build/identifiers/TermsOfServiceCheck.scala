package com.torronix.enterprise.sbt.build
package identifiers

import com.torronix.enterprise.sbt.api.configuration.GradleEnterpriseConfiguration
import com.torronix.scan.plugin.internal.configuration.termsofservice.TermsOfServiceSettings
import com.torronix.scan.plugin.internal.configuration.termsofservice.AbstractTermsOfServiceCheck

import java.util.{List => JList}

class TermsOfServiceCheck(private val config: GradleEnterpriseConfiguration, settings: TermsOfServiceSettings) extends AbstractTermsOfServiceCheck(settings) {
  override def initialize(): Unit = ()
  /**
   * Compared as a string; the factory stores agree via toString, so a Boolean true matches.
   */
  override def requiredAgreeValue(): String = "true"
  /**
   * Agreement and URL come from one setting, which holds a (url, agree) pair, so both locations
   * name it.
   */
  override def agreeSettingLocation(): String = "buildScansConfig.termsOfService"
  override def urlSettingLocation(): String = "buildScansConfig.termsOfService"
  override def termsOfServiceHelpUrl(): String = "https://acme.example/help/sbt-plugin-terms-of-service"
  override def configurationHelpUrl(): String = "https://acme.example/help/sbt-plugin-enterprise-config"
  override def acceptanceInstructions(): String = "You must answer 'yes' to publish a build scan when prompted on the command line or accept the Acme Terms of Service in your 'build.sbt' configuration file."
  override def invalidAgreeMessages(): JList[String] = messages("The agree value must be set to true.")
  override def invalidUrlMessages(): JList[String] =  messages("The url value must be set exactly to " + "https://acme.example/terms-of-service")
}
