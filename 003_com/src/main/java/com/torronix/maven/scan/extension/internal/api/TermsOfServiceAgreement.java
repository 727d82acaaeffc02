/*
 * Holds the terms-of-service agree and URL values on top of ConfigurableSetting, recording for
 * each whether it came from the XML configuration or from an API method. The base class is given
 * fixed true text, tag or method names, help links and a hint; the names switch according to those
 * source flags. promptTermsOfService asks on the command line only outside batch mode, when no
 * agreement exists and the URL is unset or the default one, and then stores the answer.
 * mismatchMessages builds error text that names the XML value or the API method, depending on
 * where the setting came from.
 */
package com.torronix.maven.scan.extension.internal.api;

import com.torronix.maven.extension.internal.dep.com.google.common.collect.Lists;
import com.torronix.maven.extension.internal.dep.org.codehaus.plexus.components.interactivity.Prompter;
import com.torronix.maven.extension.internal.dep.org.codehaus.plexus.components.interactivity.PrompterException;
import com.torronix.maven.scan.extension.internal.capture.listener.EventListenerContext;
import com.torronix.scan.eventmodel.MvnBuildModes_1_0;
import com.torronix.scan.plugin.internal.Utils;
import com.torronix.scan.plugin.internal.logging.LoggingController;
import com.torronix.scan.plugin.internal.scanapi.terms.ConfigurableSetting;
import com.torronix.scan.plugin.internal.scanapi.terms.ConfigurationBuilder;

import java.util.List;
import java.util.Optional;

import javax.inject.Provider;

public final class TermsOfServiceAgreement extends ConfigurableSetting {
    private final LoggingController logger;
    private final Provider<Prompter> prompter;
    private final EventListenerContext eventListenerContext;

    /**
     * Source flags set by setAgree and setUrl. A false value, the default, means the value came
     * from an API method.
     */
    private boolean agreeFromXmlConfig;
    private boolean urlFromXmlConfig;

    TermsOfServiceAgreement(LoggingController logger,
                            Provider<Prompter> prompter,
                            EventListenerContext eventListenerContext) {
        super(new ConfigurationBuilder());
        this.logger = logger;
        this.prompter = prompter;
        this.eventListenerContext = eventListenerContext;
    }

    @Override
    protected boolean isAgreeFromXmlConfig() {
        return agreeFromXmlConfig;
    }

    static final private String trueText = "true";

    @Override
    protected String getTrueText() {
        return trueText;
    }

    static final private String acceptTag = "<accept/>";
    static final private String agreeMethodName = "setTermsOfServiceAgree()";

    @Override
    protected String getAcceptTag() {
        // Example: after setAgree("true", true) this returns the XML accept tag; after
        // setAgree("true", false) it returns the API method name.
        return agreeFromXmlConfig ? acceptTag : agreeMethodName;
    }

    static final private String urlTag = "<url/>";
    static final private String urlMethodName = "setTermsOfServiceUrl()";

    @Override
    protected String getUrlTag() {
        // Picks between the XML tag and the method name in the same way, using the URL source
        // flag.
        return urlFromXmlConfig ? urlTag : urlMethodName;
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
    protected String getAcceptanceHint() {
        return "You must answer 'yes' to publish a build scan when prompted on the command line or accept the Gradle Terms of Service in your 'gradle-enterprise.xml' configuration file.";
    }

    @Override
    public void promptTermsOfService() {
        // If no build-modes event was recorded in the listener context, the build is treated as
        // not batch mode, so a prompt can still happen.
        final boolean isBatchMode = Optional.ofNullable(eventListenerContext.get(MvnBuildModes_1_0.class))
                .map(mvnBuildModes -> mvnBuildModes.batchMode)
                .orElse(false);

        // Only ask interactively when nothing was agreed yet and the URL is unset or the default one
        boolean usingTerms = Utils.isNullOrEmpty(getAgree()) &&
                (Utils.isNullOrEmpty(getUrl()) || "https://torronix.com/terms-of-service".equals(getUrl())) && !isBatchMode;

        if (usingTerms) {
            // Stays null when the prompter throws, and then nothing is stored and the earlier
            // values are kept.
            Boolean answerBool = null;
            try {
                String answer = prompter.get()
                        .prompt("Publishing a build scan to scans.torronix.com requires accepting the " +
                                        "Gradle Terms of Service defined at https://torronix.com/terms-of-service. " +
                                        "Do you accept these terms?",
                                Lists.newArrayList("yes", "no"));

                // Any answer other than exactly "yes" counts as a refusal.
                answerBool = "yes".equals(answer);
            } catch (PrompterException ignore) {
            }

            if (answerBool != null) {
                // The base reset() runs before the default URL and the answer are stored. Because
                // storeUrl and storeAgree are used rather than setUrl and setAgree, the source
                // flags keep their previous values.
                reset();
                storeUrl("https://torronix.com/terms-of-service");
                if (answerBool) {
                    storeAgree(trueText);
                    logger.info("Gradle Terms of Service accepted.");
                } else {
                    storeAgree("no");
                    logger.info("Gradle Terms of Service not accepted.");
                }
            }
        }
    }

    @Override
    protected List<String> mismatchMessages(final String setting, final String configurationValue, final String terms) {
        // Agreement-related settings report the agree source, all others the URL source
        final boolean sourceIsXml = trueText.equals(setting) || acceptTag.equals(setting) || agreeMethodName.equals(setting) ? agreeFromXmlConfig : urlFromXmlConfig;
        final String message;
        if (sourceIsXml) {
            message = "The gradle-enterprise.xml '" + setting + "' value must be exactly the string '" + configurationValue + "' (without quotes).";
        } else {
            message = "The BuildScanApi method '" + setting + "' must be called with exactly the string '" + configurationValue + "' (without quotes).";
        }
        // With null terms the result is the single message line; otherwise a second line quotes
        // the value that was given.
        return terms != null ?
                messageLines(message, "The value given was '" + terms + "'.") :
                messageLines(message);
    }

    public void setAgree(final String terms, boolean agreeFromXmlConfig) {
        // The value is stored first, and then the flag records its source, so the two always
        // change together.
        super.storeAgree(terms);
        this.agreeFromXmlConfig = agreeFromXmlConfig;
    }

    public void setUrl(final String url, boolean urlFromXmlConfig) {
        super.storeUrl(url);
        this.urlFromXmlConfig = urlFromXmlConfig;
    }

    public static TermsOfServiceAgreement create(LoggingController logger,
                                                 Provider<Prompter> prompter,
                                                 EventListenerContext eventListenerContext) {
        // Static factory around the package-private constructor; it adds no logic of its own.
        return new TermsOfServiceAgreement(logger, prompter, eventListenerContext);
    }
}
