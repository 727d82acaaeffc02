/*
 * Checks the terms of service check built from a configuration: it is valid only when terms are
 * given and agreed to, and otherwise reports why.
 */
package com.torronix.enterprise.sbt.build.identifiers

import java.net.URL

import com.torronix.enterprise.sbt.api.configuration.{BuildScan, GradleEnterpriseConfiguration}
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test

class TermsOfServiceCheckTest {

  /**
   * Builds a configuration holding only the given terms and returns the check's verification
   * result.
   */
  private def verify(terms: Option[(URL, Boolean)]) =
    TermsOfServiceCheckFactory.create(GradleEnterpriseConfiguration(buildScan = BuildScan(termsOfService = terms))).verify()

  @Test def termsMustBeAgreedWithTheCurrentUrl(): Unit = {
    val url = new URL("https://docs.example/terms-of-service")
    assertTrue(verify(Some((url, true))).valid)

    val notAgreed = verify(Some((url, false)))
    assertFalse(notAgreed.valid)
    // Terms given but not agreed yield exactly one error message.
    assertEquals(java.util.Arrays.asList("The agree value must be set to true."), notAgreed.errorMessages)

    val missing = verify(None)
    assertFalse(missing.valid)
    // With no terms at all, the first message says they have not been agreed to.
    assertEquals("The Gradle Terms of Service have not been agreed to.", missing.errorMessages.get(0))
  }
}
