package com.torronix.maven.reporting.config;

import com.torronix.maven.cache.config.ClassNameMatcher;
import com.torronix.maven.cache.config.ConfigContext;
import com.torronix.maven.cache.config.MojoConfigurer;

import org.apache.maven.plugin.Mojo;

/**
 * Applies only to mojos whose class matches AbstractMavenReport; the project object is left out of
 * the inputs, and both encodings are tracked as inputs.
 */
class ReportingMojoConfigurer implements MojoConfigurer {

  private static final String MAVEN_REPORT_CLASS = "org.apache.maven.reporting.AbstractMavenReport";

  @Override
  public void configure(ConfigContext<Mojo> ctx) {
    if (ClassNameMatcher.matches(MAVEN_REPORT_CLASS, ctx.getValue().getClass())) {
      ctx.getInputs()
          .ignoreProperty("project")
          .property("inputEncoding")
          .property("outputEncoding");

      // Reported as an error diagnostic; nothing here registers outputDirectory as an input or
      // output.
      ctx.getDiagnostics()
          .error("outputDirectory");
    }
  }

}
