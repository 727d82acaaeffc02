/*
 * Exercises applySystemProperties, which takes a configuration and a map of property names to
 * values and returns the configuration with those properties applied. It also rejects a project id
 * that contains whitespace.
 */
package com.torronix.enterprise.sbt.build.config

import java.io.File
import java.net.URL

import com.torronix.enterprise.sbt.api.configuration.{BuildScan, GradleEnterpriseConfiguration, ProjectId}
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test

class SystemPropertyConfigurerTest {

  @Test def propertiesOverrideStorageAndProjectAndAddScanData(): Unit = {
    val configured = GradleEnterpriseConfiguration(projectId = ProjectId("configured"), buildScan = BuildScan(tags = Set("local")))
    // The properties are passed in as a map rather than read from the JVM, so the test never
    // depends on real system properties.
    val applied = SystemPropertyConfigurer.applySystemProperties(configured, Map(
      "gradle.enterprise.storage.directory" -> "/tmp/scans",
      "gradle.enterprise.projectId" -> "from-property",
      "scan.tag.CI" -> "ignored",
      "scan.value.branch" -> "main",
      "scan.link.docs" -> "https://docs.example/build",
      "unrelated" -> "x"))
    assertEquals(Some(new File("/tmp/scans")), applied.storageDirectory)
    // The property replaces the configured project id instead of being merged with it.
    assertEquals(ProjectId.NamedProject("from-property"), applied.projectId)
    // A scan.tag.NAME key adds NAME as a tag and ignores its value, keeping tags already
    // configured, so local plus CI gives two tags.
    assertEquals(Set("local", "CI"), applied.buildScan.tags)
    // scan.value.NAME maps NAME to the value, so scan.value.branch=main gives branch -> main.
    assertEquals(Map("branch" -> "main"), applied.buildScan.values)
    // scan.link values are parsed into URLs under the name after the prefix.
    assertEquals(Map("docs" -> new URL("https://docs.example/build")), applied.buildScan.links)
  }

  @Test def uploadInBackgroundIsReadFromThePassedProperties(): Unit = {
    val applied = SystemPropertyConfigurer.applySystemProperties(GradleEnterpriseConfiguration(), Map("gradle.scan.uploadInBackground" -> "false"))
    // The string false turns background upload off.
    assertFalse(applied.buildScan.backgroundUpload)
  }

  @Test def projectIdWithWhitespaceIsRejected(): Unit = {
    val e = assertThrows(classOf[IllegalArgumentException],
      () => SystemPropertyConfigurer.applySystemProperties(GradleEnterpriseConfiguration(), Map("gradle.enterprise.projectId" -> "my project")))
    // The exact exception message is part of what callers see, so it is checked word for word.
    assertEquals("Project ID cannot contain whitespace.", e.getMessage)
  }
}
