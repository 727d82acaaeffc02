/*
 * Builds a TermsOfServiceCheck from the build configuration. When termsOfService is set, its URL
 * and agreement are copied into the settings as strings. When it is not set, the settings keep
 * their defaults.
 */
package com.torronix.enterprise.sbt.build
package identifiers

import com.torronix.enterprise.sbt.api.configuration.GradleEnterpriseConfiguration
import com.torronix.scan.plugin.internal.config.terms.{DefaultTermsSettings => MutableTermsOfServiceSettings}

object TermsOfServiceCheckFactory {

  def create(config: GradleEnterpriseConfiguration): TermsOfServiceCheck = {
    val settings = new MutableTermsOfServiceSettings
    config.buildScan.termsOfService match {
      case Some((url, agree)) =>
        settings.setUrl(url.toString)
        settings.setAgreement(agree.toString)
      case _ =>
    }
    new TermsOfServiceCheck(config, settings)
  }

}
