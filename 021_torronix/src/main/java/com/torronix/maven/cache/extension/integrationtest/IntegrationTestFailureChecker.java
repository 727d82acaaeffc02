/*
 * Sets up caching for the failsafe integration-test goal. configure leaves other mojos alone and
 * marks the goal not cacheable on an unsupported plugin version. Otherwise it registers the
 * summary file as output and defers a failure check to hasTestFailures, which reads the result
 * attribute from that summary XML.
 */
package com.torronix.maven.cache.extension.integrationtest;

import com.torronix.maven.cache.extension.mojo.api.ClassHierarchy;
import com.torronix.maven.cache.extension.mojo.api.GoalConfigurer;
import com.torronix.maven.cache.extension.mojo.api.GoalContext;
import com.torronix.maven.cache.extension.mojo.api.MojoParameters;
import com.torronix.maven.cache.extension.mojo.api.PluginRequirement;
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
import org.xml.sax.InputSource;

class IntegrationTestFailureChecker implements GoalConfigurer {

    private static final String INTEGRATION_TEST_MOJO = "org.apache.maven.plugin.failsafe.IntegrationTestMojo";

    @Override
    public void configure(GoalContext<Mojo> ctx) {
        // Subclasses pass this check and receive the rest of the configuration, but only the exact
        // class is marked cacheable below.
        if (!ClassHierarchy.includes(INTEGRATION_TEST_MOJO, ctx.getMojo().getClass())) {
            return;
        }

        if (!PluginRequirement.SUREFIRE.isSupported(ctx.getPlugin().getVersion())) {
            ctx.getCaching().notCacheable(PluginRequirement.SUREFIRE.getUnsupportedMessage());
            return;
        }

        if (ctx.getMojo().getClass().getName().equals(INTEGRATION_TEST_MOJO)) {
            ctx.getCaching().cacheable();
        }

        ctx.skipParameter("skipITs");
        ctx.getCaching().outputFile("summaryFile");
        // Passed as a supplier, so the summary file is read when the caching decision is evaluated
        // rather than during configure.
        ctx.getCaching().notCacheableIf("there were test failures", () -> hasTestFailures(ctx.getMojo()));

        ctx.getInputs().ignore("defaultClassesDirectory")
            .ignore("failIfNoSpecifiedTestsDeprecated");
    }

    private Boolean hasTestFailures(Mojo mojo) {
        File summaryFile = MojoParameters.of(mojo).parameter("summaryFile", File.class).getRequired();

        // A missing summary file counts as no failures.
        if (!summaryFile.exists()) {
            return false;
        }

        XPath xPath = XPathFactory.newInstance().newXPath();

        try (FileInputStream inputStream = new FileInputStream(summaryFile)) {
            // secure processing keeps external DTDs and entities from being loaded
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            documentBuilderFactory.setNamespaceAware(true);
            documentBuilderFactory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
            Document document = documentBuilderFactory.newDocumentBuilder().parse(new InputSource(inputStream));
            // Null when the root element is not failsafe-summary or has no result attribute; a
            // non-numeric result makes tryParse return null, which also reads as no failures.
            Node resultNode = (Node) xPath.evaluate(
                "/failsafe-summary/@result",
                document,
                XPathConstants.NODE
            );
            // a result code of 255 marks a run with failures
            return resultNode != null && Integer.valueOf(255).equals(Ints.tryParse(resultNode.getTextContent()));
        }
        catch (Exception e) {
            // Any parse or read error aborts the check instead of being treated as either outcome.
            throw new RuntimeException("Could not read failsafe summary file", e);
        }
    }
}
