/*
 * Supplies the Maven-specific parts of a terms-of-service agreement to its base class: the
 * accepted value, help links, messages and an interactive prompt. For agree and for URL
 * separately, it remembers whether the latest value came from XML configuration or from an API
 * call. Messages then name either the XML tag or the API method. promptForTermsOfService asks on
 * the console and records the answer only when nothing has been agreed, the URL is unset or the
 * default, and the build is not in batch mode. create wires in a console prompter.
 */
package com.torronix.maven.scan.extension.internal.api;

import com.torronix.nullability.Nullable;
import com.torronix.scan.eventmodel.maven.MvnBuildModes_1_0;
import com.torronix.scan.plugin.internal.Strings;
import com.torronix.scan.plugin.internal.buildscan.terms.TermsOfServiceAgreement;
import com.torronix.scan.plugin.internal.buildscan.terms.TermsOfServiceSettings;
import com.torronix.scan.plugin.internal.logging.CaptureLogger;
import com.torronix.maven.scan.extension.internal.capture.context.CaptureContext;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.List;
import java.util.Optional;

public final class TermsOfServiceHandler extends TermsOfServiceAgreement {

    private static final String TRUE_VALUE = "true";
    private static final String ACCEPT_TAG = "<accept/>";
    private static final String SET_TERMS_AGREE_CALL = "setTermsOfServiceAgree()";
    private static final String URL_TAG = "<url/>";
    private static final String SET_TERMS_URL_CALL = "setTermsOfServiceUrl()";

    private final CaptureLogger logger;
    private final Prompter prompter;
    private final CaptureContext eventListenerContext;

    /**
     * Each flag reflects only the source of the most recent setTermsOfService call for that value;
     * both start false, so API wording is the default.
     */
    private boolean agreeFromXmlConfig;
    private boolean urlFromXmlConfig;

    TermsOfServiceHandler(CaptureLogger logger, Prompter prompter, CaptureContext eventListenerContext) {
        super(new TermsOfServiceSettings());
        this.logger = logger;
        this.prompter = prompter;
        this.eventListenerContext = eventListenerContext;
    }

    @Override
    protected boolean isAgreeFromXmlConfig() {
        return agreeFromXmlConfig;
    }

    @Override
    protected String getTrueValue() {
        return TRUE_VALUE;
    }

    @Override
    protected String getAgreeValue() {
        return agreeFromXmlConfig ? ACCEPT_TAG : SET_TERMS_AGREE_CALL;
    }

    @Override
    protected String getUrlValue() {
        return urlFromXmlConfig ? URL_TAG : SET_TERMS_URL_CALL;
    }

    @Override
    protected String getTermsOfServiceUrl() {
        return "https://torronix.com/help/maven-extension-terms-of-service";
    }

    @Override
    protected String getEnterpriseConfigUrl() {
        return "https://torronix.com/help/maven-extension-enterprise-config";
    }

    @Override
    protected String getPromptMessage() {
        return "You must answer 'yes' to publish a build scan when prompted on the command line" +
            " or accept the Gradle Terms of Service in your 'gradle-enterprise.xml' configuration file.";
    }

    @Override
    public void promptForTermsOfService() {
        // Batch mode comes from the captured build modes; when none have been captured, the build
        // counts as interactive.
        boolean isBatchMode = Optional.ofNullable(eventListenerContext.get(MvnBuildModes_1_0.class))
            .map(mvnBuildModes -> mvnBuildModes.batchMode)
            .orElse(false);

        // Prompts only if no agreement is recorded, the URL is empty or equal to the default terms
        // address, and the build is interactive.
        if (Strings.isNullOrEmpty(getAgree())
                && (Strings.isNullOrEmpty(getUrl()) || "https://torronix.com/terms-of-service".equals(getUrl()))
                && !isBatchMode) {
            String termsOfServiceMessage = "Publishing a build scan to scans.torronix.com requires accepting the Gradle Terms of Service defined at " +
                "https://torronix.com/terms-of-service" +
                ". Do you accept these terms? (yes/no): ";
            // Only the exact answer "yes" accepts; "Yes", an empty line, or a null from end of
            // input or a read error all count as refusal.
            boolean promptAccepted = "yes".equals(prompter.readLine(termsOfServiceMessage));

            // reset() runs before the default URL and the answer are recorded, and the answer is
            // stored either as the accepted value or as "no".
            reset();
            setUrl("https://torronix.com/terms-of-service");

            if (promptAccepted) {
                setAgree(TRUE_VALUE);
                logger.info("Gradle Terms of Service accepted.");
            } else {
                setAgree("no");
                logger.info("Gradle Terms of Service not accepted.");
            }
        }
    }

    @Override
    protected List<String> buildPropertyMessage(String propertyName, String validValue, String providedValue) {
        // The agree flag is used when the property name is the agree value, the accept tag or the
        // agree API method; any other name uses the URL flag.
        boolean isValueReadFromConfiguration = TRUE_VALUE.equals(propertyName) || ACCEPT_TAG.equals(propertyName) || SET_TERMS_AGREE_CALL.equals(propertyName) ? agreeFromXmlConfig : urlFromXmlConfig;

        String message;

        if (isValueReadFromConfiguration) {
            message = "The gradle-enterprise.xml '" +
                propertyName +
                "' value must be exactly the string '" + validValue + "' (without quotes).";
        } else {
            message = "The BuildScanApi method '" +
                propertyName +
                "' must be called with exactly the string '" + validValue + "' (without quotes).";
        }

        // A null provided value yields the rule line alone; otherwise a second line quotes what
        // was given.
        return providedValue != null
            ? lines(message, "The value given was '" + providedValue + "'.")
            : lines(message);
    }

    public void setTermsOfServiceAgree(String agree, boolean fromXmlConfig) {
        // The value is stored first and then the flag, so a later call from the other source
        // overwrites the flag.
        super.setAgree(agree);
        this.agreeFromXmlConfig = fromXmlConfig;
    }

    public void setTermsOfServiceUrl(String url, boolean fromXmlConfig) {
        super.setUrl(url);
        this.urlFromXmlConfig = fromXmlConfig;
    }

    public interface Prompter {
        /**
         * May return null, which the prompt logic treats as refusal.
         */
        @Nullable
        String readLine(String prompt);
    }

    public static class ConsolePrompter implements Prompter {
        /**
         * The writer and reader wrap the process's standard streams and are never closed here.
         */
        private final PrintWriter writer = new PrintWriter(System.out);
        private final BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));

        @Nullable
        @Override
        public String readLine(String prompt) {
            try {
                writer.write(prompt);
                writer.flush();
                // Returns null at end of input as well as on IOException.
                return reader.readLine();
            } catch (IOException e) {
                return null;
            }
        }
    }

    /**
     * Public factory; the constructor is package-private, so code outside the package gets an
     * instance that uses the console prompter.
     */
    public static TermsOfServiceHandler create(CaptureLogger logger, CaptureContext eventListenerContext) {
        return new TermsOfServiceHandler(logger, new ConsolePrompter(), eventListenerContext);
    }
}
