/*
 * Adapts the shared terms-of-service check to this Maven extension's XML configuration file.
 * resolve takes the terms settings captured earlier in the build from the attachments, or fresh
 * default settings when none were captured, and passes them to the base class. The overrides give
 * the base class what it needs to judge and report: the agreement value, the element names to
 * mention, help links, and the error text for a missing agreement or a wrong terms URL.
 */
package com.torronix.maven.scan.extension.internal.api;

import com.torronix.maven.scan.extension.internal.capture.listener.Attachments;
import com.torronix.scan.plugin.internal.config.terms.DefaultTermsSettings;
import com.torronix.scan.plugin.internal.config.terms.TermsOfServiceCheck;
import com.torronix.scan.plugin.internal.config.terms.TermsSettings;
import com.torronix.scan.plugin.internal.logging.LoggingController;

import java.util.Collections;
import java.util.List;

/**
 * The terms of use agreement of this build's configuration ({@code <buildScan><termsOfUse>} with
 * its {@code <url>} and {@code <accept>}), as the build captured it.
 */
public final class BuildScanPublishingSettings extends TermsOfServiceCheck {

    private BuildScanPublishingSettings(TermsSettings settings) {
        super(settings);
    }

    public static BuildScanPublishingSettings resolve(LoggingController logger, Attachments context) {
        DefaultTermsSettings captured = context.find(DefaultTermsSettings.class);
        // A build that never captured terms settings still gets a check object, built on defaults.
        return new BuildScanPublishingSettings(captured != null ? captured : new DefaultTermsSettings());
    }

    @Override
    public void check() {
    }

    @Override
    protected String expectedAgreement() {
        // The agreement must equal this string; nonCliErrorLines states the same rule to the user.
        return "true";
    }

    @Override
    protected String agreementProperty() {
        // Written as the XML element, so messages point at the setting in the configuration file.
        return "<accept/>";
    }

    @Override
    protected String urlProperty() {
        return "<url/>";
    }

    @Override
    protected String documentationUrl() {
        return "https://docs.example/help/maven-extension-terms-of-use";
    }

    @Override
    protected String serverDocumentationUrl() {
        return "https://docs.example/help/maven-extension-configuration";
    }

    @Override
    protected String cliErrorMessage() {
        // Message for the command-line case; nonCliErrorLines and outdatedUrlLines give the lines
        // for the other cases.
        return "You must accept the Gradle Terms of Use in your 'gradle-enterprise.xml' configuration file to publish a build scan.";
    }

    @Override
    protected List<String> nonCliErrorLines() {
        return Collections.singletonList("The gradle-enterprise.xml '<accept/>' value must be exactly the string 'true' (without quotes).");
    }

    @Override
    protected List<String> outdatedUrlLines() {
        return Collections.singletonList("The gradle-enterprise.xml '<url/>' value must be exactly the string '" + "https://docs.example/terms-of-service" + "' (without quotes).");
    }
}
