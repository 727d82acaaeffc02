/*
 * Registers cache settings for any mojo whose class has an ancestor named as the Maven report base
 * class: both encodings are tracked as properties, the project is excluded, and the output
 * directory is forbidden as an input.
 */
package com.torronix.maven.reporting.config;

import com.torronix.maven.mojo.property.ClassNameMatcher;
import com.torronix.maven.mojo.property.MojoContext;
import com.torronix.maven.mojo.property.ExecutionHook;

import org.apache.maven.plugin.Mojo;

class ReportingMojoConfigurer implements ExecutionHook {

  private static final String MAVEN_REPORT_CLASS = "org.apache.maven.reporting.AbstractMavenReport";

  @Override
  public void apply(MojoContext<Mojo> ctx) {
    // The ancestor is matched by class-name string, so other mojos pass through with nothing
    // recorded.
    if (ClassNameMatcher.hasAncestorNamed(MAVEN_REPORT_CLASS, ctx.getMojo().getClass())) {
      ctx.builder()
          .excludes("project")
          .property("inputEncoding")
          .property("outputEncoding");

      // The report's output directory.
      ctx.propertyBuilder()
          .forbid("outputDirectory");
    }
  }

}
