/*
 * Shapes how a failsafe integration-test mojo execution is described to the mojo context. apply
 * stops for any mojo not descended from the failsafe IntegrationTestMojo class, and it warns and
 * stops when the plugin version is unsupported. It validates only the exact class, then ignores
 * skipITs, requires summaryFile, adds a requirement that holds when hasTestFailures reports
 * failures, and excludes defaultClassesDirectory.
 */
package com.torronix.maven.test.hooks;

import com.torronix.maven.mojo.property.ClassNameMatcher;
import com.torronix.maven.mojo.property.ExecutionHook;
import com.torronix.maven.mojo.property.MojoContext;
import com.torronix.maven.mojo.property.Reflector;
import com.torronix.maven.mojo.property.TestFramework;
import com.torronix.maven.extension.internal.dep.com.google.common.primitives.Ints;

import java.io.File;
import java.io.FileInputStream;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.apache.maven.plugin.Mojo;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

class  IntegrationTestHook implements ExecutionHook {

    private static final String MOJO_NAME = "org.apache.maven.plugin.failsafe.IntegrationTestMojo";

    @Override
    public void apply(MojoContext<Mojo> ctx) {
        if (!ClassNameMatcher.hasAncestorNamed(MOJO_NAME, ctx.getMojo().getClass())) {
            return;
        }
        if (!TestFramework.SUREFIRE.supports(ctx.getExecution().getVersion())) {
            ctx.propertyBuilder().warn(TestFramework.SUREFIRE.describeRequirement());
            return;
        }
        // Only the exact failsafe class is validated; subclasses pass the ancestor check above but
        // skip validation.
        if (ctx.getMojo().getClass().getName().equals(MOJO_NAME)) {
            ctx.propertyBuilder().validate();
        }
        ctx.ignore("skipITs");
        ctx.propertyBuilder().require("summaryFile");
        // The lambda defers reading the summary file to whenever the builder evaluates the
        // condition.
        ctx.propertyBuilder().requireIf("there were test failures", () -> hasTestFailures(ctx.getMojo()));
        ctx.builder().excludes("defaultClassesDirectory");
    }

    /**
     * Reads the file named by the mojo's summaryFile property; a missing file counts as no
     * failures, and any read or parse error becomes a RuntimeException.
     */
    private Boolean hasTestFailures(Mojo integrationTest) {
        Reflector reflector = Reflector.of(integrationTest);
        File summaryFile = reflector.getProperty("summaryFile", File.class).getRequired();
        if (!summaryFile.exists()) {
            return false;
        }
        XPathFactory xpathFactory = XPathFactory.newInstance();
        XPath xpath = xpathFactory.newXPath();
        try (FileInputStream is = new FileInputStream(summaryFile)) {
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            documentBuilderFactory.setNamespaceAware(true);
            // Secure processing on and entity expansion off limit what the parser does with the
            // summary XML.
            documentBuilderFactory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
            documentBuilderFactory.setExpandEntityReferences(false);
            Document summary = documentBuilderFactory.newDocumentBuilder().parse(is);
            // Selects the result attribute of the root failsafe-summary element; a missing
            // attribute or non-numeric text gives false, so result="255" is true and result="0" is
            // false.
            Node result = (Node) xpath.evaluate("/failsafe-summary/@result", summary, XPathConstants.NODE);
            // a result of 255 marks a run with test failures
            return result != null && Integer.valueOf(255).equals(Ints.tryParse(result.getTextContent()));
        } catch (Exception e) {
            throw new RuntimeException("Could not read failsafe summary file", e);
        }
    }

}
