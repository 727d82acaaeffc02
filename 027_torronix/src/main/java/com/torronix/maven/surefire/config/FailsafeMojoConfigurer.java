/*
 * Configures the failsafe integration-test mojo for caching when its class matches and the plugin
 * version is supported; otherwise it records only a hint or does nothing. For a supported version
 * it logs skipITs, warns on summaryFile, drops defaultClassesDirectory from the inputs and adds a
 * conditional warning. That warning's check reads the summary XML file through a lambda, so the
 * file is parsed only when the supplier is called.
 */
package com.torronix.maven.surefire.config;

import com.torronix.maven.cache.config.ClassNameMatcher;
import com.torronix.maven.cache.config.ConfigContext;
import com.torronix.maven.cache.config.MojoConfigurer;
import com.torronix.maven.cache.config.MojoReflector;
import com.torronix.maven.cache.config.SupportedPlugin;
import com.torronix.maven.extension.internal.dep.com.google.common.primitives.Ints;

import java.io.File;
import java.io.FileInputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.apache.maven.plugin.Mojo;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

class FailsafeMojoConfigurer implements MojoConfigurer {

  private static final String INTEGRATION_TEST_MOJO_CLASS = "org.apache.maven.plugin.failsafe.IntegrationTestMojo";

  @Override
  public void configure(ConfigContext<Mojo> ctx) {
    // Unmatched mojos return at once, with no diagnostics recorded for them.
    if (!ClassNameMatcher.matches(INTEGRATION_TEST_MOJO_CLASS, ctx.getValue().getClass())) {
      return;
    }
    // An unsupported version gets the unsupported-plugin hint, and the rest of the configuration
    // is skipped.
    if (!SupportedPlugin.SUREFIRE.isSupportedVersion(ctx.getMojoExecution().getVersion())) {
      ctx.getDiagnostics().hint(SupportedPlugin.SUREFIRE.getUnsupportedMessage());
      return;
    }

    // ignore() is called only when the runtime class name equals the constant exactly.
    if (ctx.getValue().getClass().getName().equals(INTEGRATION_TEST_MOJO_CLASS)) {
      ctx.getDiagnostics().ignore();
    }

    ctx.log("skipITs");

    ctx.getDiagnostics().warn("summaryFile");

    ctx.getDiagnostics().warnIf("there were test failures", () -> hasTestFailures(ctx.getValue()));
    ctx.getInputs().ignoreProperty("defaultClassesDirectory");
  }

  /**
   * Returns false when the summary file does not exist yet. Otherwise it parses the file and
   * checks the result attribute of the failsafe-summary root. Any parse or I/O error is rethrown
   * as a RuntimeException.
   */
  private Boolean hasTestFailures(Mojo integrationTest) {
    final MojoReflector reflector = MojoReflector.forMojo(integrationTest);
    final File summaryFile = reflector.readTyped("summaryFile", File.class).getRequired();
    if (!summaryFile.exists()) {
      return false;
    }
    final XPathFactory xpathFactory = XPathFactory.newInstance();
    final XPath xpath = xpathFactory.newXPath();
    try (FileInputStream is = new FileInputStream(summaryFile)) {
      final DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
      documentBuilderFactory.setNamespaceAware(true);
      // doctypes are rejected so that no external entities get resolved
      documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      final Document document = documentBuilderFactory.newDocumentBuilder().parse(new InputSource(is));
      Node result = (Node) xpath.evaluate("/failsafe-summary/@result", document, XPathConstants.NODE);
      // Ints.tryParse returns null for non-numeric text, so a missing or non-numeric attribute
      // gives false. For example, result="255" gives true, and result="0" or result="" gives
      // false.
      return result != null && Integer.valueOf(255).equals(Ints.tryParse(result.getTextContent()));
    } catch (Exception e) {
      throw new RuntimeException("Could not read failsafe summary file", e);
    }
  }

}
