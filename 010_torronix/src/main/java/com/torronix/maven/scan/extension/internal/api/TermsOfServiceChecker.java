/*
 * Checks whether the terms of service have been accepted, on top of a base validator that holds
 * the accept and URL strings. applyAgreeSetting and applyUrlSetting store each value and record
 * where it came from. That source then picks the name and the wording used in problem messages.
 * promptIfNeeded asks on the console when nothing has been accepted yet, then stores the answer
 * and the default terms URL.
 */
package com.torronix.maven.scan.extension.internal.api;

import com.torronix.annotations.Nullable;
import com.torronix.enterprise.common.util.UnexpectedEnumValueException;
import com.torronix.maven.common.configuration.ConfigurationValue;
import com.torronix.maven.scan.extension.internal.capture.listener.EventListenerContext;
import com.torronix.scan.eventmodel.maven.MvnBuildModes_1_1;
import com.torronix.scan.plugin.internal.StringUtils;
import com.torronix.scan.plugin.internal.core.tos.TermsOfServiceState;
import com.torronix.scan.plugin.internal.core.tos.TermsOfServiceValidator;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URI;
import java.util.List;
import java.util.Optional;

public final class TermsOfServiceChecker extends TermsOfServiceValidator {

    private static final String trueValue = "true";
    private static final String acceptXmlPlaceholder = "<accept/>";
    private static final String agreeMethodName = "setTermsOfServiceAgree()";
    private static final String urlXmlPlaceholder = "<url/>";
    private static final String urlMethodName = "setTermsOfServiceUrl()";

    private final Prompter prompter;

    private final com.torronix.scan.plugin.internal.logging.LoggingController logger;
    private final EventListenerContext listenerContext;
    /**
     * Stays CONVENTION until an apply method runs; with that source describeRequirement throws, so
     * the problem lists need a source of PROGRAMMATIC, SYSTEM_PROPERTY or XML.
     */
    private ConfigurationValue.Source agreeValueSource = ConfigurationValue.Source.CONVENTION;
    private ConfigurationValue.Source urlValueSource = ConfigurationValue.Source.CONVENTION;

    TermsOfServiceChecker(com.torronix.scan.plugin.internal.logging.LoggingController logger, Prompter prompter, EventListenerContext eventListenerContext) {
        super(new TermsOfServiceState());
        this.logger = logger;
        this.prompter = prompter;
        this.listenerContext = eventListenerContext;
    }

    @Override
    protected boolean isAcceptFromConfigFile() {
        // Only an XML source counts as coming from the config file; getAcceptProblems then leaves
        // out the value that was given.
        return agreeValueSource == ConfigurationValue.Source.XML;
    }

    @Override
    protected String getRequiredAcceptValue() {
        return trueValue;
    }

    @Override
    protected String getAcceptPropertyName() {
        // The default branch covers both XML and CONVENTION, so an unapplied setting is reported
        // under the XML element name.
        switch (agreeValueSource) {
            case PROGRAMMATIC:
                return agreeMethodName;
            case SYSTEM_PROPERTY:
                return "gradle.scan.termsOfService.accept";
            default:
                return acceptXmlPlaceholder;
        }
    }

    @Override
    protected String getUrlPropertyName() {
        switch (urlValueSource) {
            case PROGRAMMATIC:
                return urlMethodName;
            case SYSTEM_PROPERTY:
                return "gradle.scan.termsOfService.url";
            default:
                return urlXmlPlaceholder;
        }
    }

    @Override
    protected String getTermsOfServiceHelpUrl() {
        return "https://torronix.com/help/maven-extension-terms-of-service";
    }

    @Override
    protected String getConfigurationHelpUrl() {
        return "https://torronix.com/help/maven-extension-enterprise-config";
    }

    @Override
    protected String getNotAcceptedMessage() {
        return "You must answer 'yes' to publish a build scan when prompted on the command line or accept the Gradle Terms of Service in your 'gradle-enterprise.xml' configuration file.";
    }

    @Override
    public void promptIfNeeded() {
        // Missing build-mode data counts as not batch mode, so prompting is still allowed.
        boolean batchMode = Optional.ofNullable(listenerContext.get(MvnBuildModes_1_1.class))
            .map(modes -> modes.batchMode)
            .orElse(false);

        // Prompts only when no accept value is set, the URL is unset or equals the default terms
        // URL, and the build is interactive; for example, accept null with a custom URL skips the
        // prompt.
        if (StringUtils.isNullOrEmpty(getAccept()) &&
            (StringUtils.isNullOrEmpty(getUrl()) || "https://torronix.com/terms-of-service".equals(getUrl())) &&
            !batchMode) {
            // Only the exact answer "yes" accepts; "Yes", "y", a null from end of input or an IO
            // error all count as refusal.
            boolean accepted = "yes".equals(prompter.prompt("Publishing a build scan to scans.torronix.com requires accepting the Gradle Terms of Service defined at https://torronix.com/terms-of-service. Do you accept these terms? (yes/no): "));
            markPrompted();
            // The default URL is stored whatever the answer, so a later check compares it to the
            // expected URL.
            setUrl("https://torronix.com/terms-of-service");
            if (accepted) {
                setAccept(trueValue);
                logger.lifecycle("Gradle Terms of Service accepted.");
            } else {
                // A refusal stores "no" rather than leaving accept empty, so a repeated
                // promptIfNeeded call does not ask again.
                setAccept("no");
                logger.lifecycle("Gradle Terms of Service not accepted.");
            }
        }
    }

    @Override
    protected List<String> getUrlProblems() {
        return describeMismatch(urlValueSource, getUrlPropertyName(), "https://torronix.com/terms-of-service", getUrl());
    }

    @Override
    protected List<String> getAcceptProblems() {
        // For an XML source the actual value is passed as null, so the message gives only the
        // requirement.
        return describeMismatch(agreeValueSource, getAcceptPropertyName(), getRequiredAcceptValue(), isAcceptFromConfigFile() ? null : getAccept());
    }

    private List<String> describeMismatch(ConfigurationValue.Source valueSource, String propertyName, String target, @Nullable String actual) {
        String s = describeRequirement(valueSource, propertyName, target);
        // For example, a PROGRAMMATIC accept of "yes" gives the requirement sentence followed by
        // "The value given was 'yes'.".
        return actual != null ? listOf(s, "The value given was '" + actual + "'.") : listOf(s);
    }

    private static String describeRequirement(ConfigurationValue.Source valueSource, String propertyName, String target) {
        switch (valueSource) {
            case PROGRAMMATIC:
                return "The BuildScanApi method '" + propertyName + "' must be called with exactly the string '" + target + "' (without quotes).";
            case SYSTEM_PROPERTY:
                return "The value of the '" + propertyName + "' system property must be exactly the string '" + target + "' (without quotes).";
            case XML:
                return "The gradle-enterprise.xml '" + propertyName + "' value must be exactly the string '" + target + "' (without quotes).";
            default:
                throw new UnexpectedEnumValueException(valueSource);
        }
    }

    public void applyAgreeSetting(ConfigurationValue<String> agree) {
        // The value is stored before the source; a null value stays null rather than becoming
        // "null".
        super.setAccept(stringOrNull(agree.value));
        agreeValueSource = agree.source;
    }

    public void applyUrlSetting(ConfigurationValue<URI> url) {
        super.setUrl(stringOrNull(url.value));
        urlValueSource = url.source;
    }

    @Nullable
    private static String stringOrNull(@Nullable Object object) {
        return object == null ? null : String.valueOf(object);
    }

    public interface Prompter {
        @Nullable
        String prompt(String message);
    }

    /**
     * Builds a checker that prompts through standard input and output.
     */
    public static TermsOfServiceChecker create(com.torronix.scan.plugin.internal.logging.LoggingController logger, EventListenerContext eventListenerContext) {
        return new TermsOfServiceChecker(logger, new ConsolePrompter(), eventListenerContext);
    }

    @SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Default is intentional")
    public static class ConsolePrompter implements Prompter {

        private final PrintWriter writer;
        private final BufferedReader reader;

        /**
         * Both streams use the platform default charset, and neither is closed here.
         */
        public ConsolePrompter() {
            this.writer = new PrintWriter(System.out);
            this.reader = new BufferedReader(new InputStreamReader(System.in));
        }

        @Nullable
        @Override
        public String prompt(String message) {
            try {
                writer.write(message);
                writer.flush();
                // readLine returns null at end of input, which promptIfNeeded treats as a refusal.
                return reader.readLine();
            } catch (IOException e) {
                return null;
            }
        }
    }

}
