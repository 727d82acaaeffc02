/*
 * Builds the Maven form of the Terms of Use agreement: the agree value and the URL are stored as
 * strings in the base agreement, and this class also remembers which configuration source each
 * came from. That source picks the setting name, either an XML tag, an API method or a system
 * property, used in validation errors, and it picks the wording of those errors. Instances are
 * made through of() and then fed values, for example from the build-scan configuration. An
 * interactive prompt can then overwrite both values when the base rules allow prompting and Maven
 * is not in batch mode.
 */
package com.torronix.maven.scan.extension.internal.api;

import com.torronix.annotations.Nullable;
import com.torronix.enterprise.java.util.UnhandledSwitchException;
import com.torronix.enterprise.version.buildagent.BuildAgentType;
import com.torronix.maven.common.configuration.ConfigurationUtils;
import com.torronix.maven.common.configuration.ResolvedValue;
import com.torronix.maven.common.configuration.ResolvedValue.ValueSource;
import com.torronix.maven.scan.extension.internal.capture.context.CaptureContext;
import com.torronix.scan.eventmodel.maven.MvnBuildModes_1_1;
import com.torronix.scan.plugin.internal.config.termsofuse.DefaultPrompter;
import com.torronix.scan.plugin.internal.config.termsofuse.Prompter;
import com.torronix.scan.plugin.internal.config.termsofuse.TermsOfUseAgreement;
import com.torronix.scan.plugin.internal.config.termsofuse.TermsOfUseSettings;
import com.torronix.scan.plugin.internal.logging.LoggingController;
import com.torronix.scan.plugin.internal.meta.HelpUrls;

import java.net.URI;
import java.util.List;
import java.util.Optional;

public final class MavenTermsOfUseAgreement extends TermsOfUseAgreement {

    /**
     * Setting names shown in error messages when the value came from XML, or from any source not
     * matched in the property switches below.
     */
    private static final String TERMS_OF_USE_AGREE_PROPERTY = "<accept/>";
    private static final String TERMS_OF_USE_AGREE_API = "setTermsOfUseAgree()";

    private static final String TERMS_OF_USE_URL_PROPERTY = "<url/>";
    private static final String TERMS_OF_USE_URL_API = "setTermsOfUseUrl()";

    private final LoggingController logger;
    private final Prompter prompter;
    private final CaptureContext eventListenerContext;

    /**
     * Both sources start as CONVENTION, which the property getters treat like XML but which
     * expectedValueMessage rejects, so the ResolvedValue setters below are meant to run before any
     * validation message is built.
     */
    private ValueSource termsOfUseAgreeValueSource = ValueSource.CONVENTION;
    private ValueSource termsOfUseAgreementUrlValueSource = ValueSource.CONVENTION;

    MavenTermsOfUseAgreement(LoggingController logger, Prompter prompter, CaptureContext eventListenerContext) {
        super(new TermsOfUseSettings());
        this.logger = logger;
        this.prompter = prompter;
        this.eventListenerContext = eventListenerContext;
    }

    @Override
    protected boolean isTermsOfUseAgreeStringValueKnown() {
        // Only XML-sourced agree values count as known, and invalidAgreeValue then leaves the
        // given value out of its error.
        return termsOfUseAgreeValueSource == ValueSource.XML;
    }

    @Override
    protected String getTermsOfUseAgreeProperty() {
        switch (termsOfUseAgreeValueSource) {
            case PROGRAMMATIC:
                return TERMS_OF_USE_AGREE_API;
            case SYSTEM_PROPERTY:
                return ConfigurationUtils.TERMS_OF_USE_AGREE.toString();
            default:
                return TERMS_OF_USE_AGREE_PROPERTY;
        }
    }

    @Override
    protected String getTermsOfUseUrlProperty() {
        switch (termsOfUseAgreementUrlValueSource) {
            case PROGRAMMATIC:
                return TERMS_OF_USE_URL_API;
            case SYSTEM_PROPERTY:
                return ConfigurationUtils.TERMS_OF_USE_URL.toString();
            default:
                return TERMS_OF_USE_URL_PROPERTY;
        }
    }

    @Override
    protected String getTermsOfUseAgreementHelpUrl() {
        return HelpUrls.getTermsOfUseAgreementHelpUrl(BuildAgentType.MAVEN);
    }

    @Override
    protected String getTermsOfUseConfigurationHelpUrl() {
        return HelpUrls.getTermsOfUseConfigurationHelpUrl(BuildAgentType.MAVEN);
    }

    @Override
    protected String invalidTermsOfUseAgreeValueFromCliMessage() {
        return "You must answer 'yes' to publish a build scan when prompted on the command line or accept the Gradle Terms of Use in your 'develocity.xml' configuration file.";
    }

    @Override
    protected boolean shouldPromptToAcceptTermsOfUse() {
        // findEvent can return null when no build-modes event has been captured, and that case is
        // treated as not being in batch mode.
        MvnBuildModes_1_1 events = eventListenerContext.findEvent(MvnBuildModes_1_1.class);
        boolean batchMode = Optional.ofNullable(events).map(it -> it.batchMode).orElse(false);
        // Batch mode can only veto prompting; it never enables it when the base rule says no.
        return super.shouldPromptToAcceptTermsOfUse() && !batchMode;
    }

    @Override
    public void maybeAcceptTermsOfUseAdhoc() {
        if (shouldPromptToAcceptTermsOfUse()) {
            String prompt = "Publishing a build scan to scans.torronix.com requires accepting the Gradle Terms of Use defined at https://torronix.com/help/legal-terms-of-use. "
                + "Do you accept these terms? (yes/no): ";

            // The answer is read before any state changes, so a failing prompter leaves the
            // configured values untouched.
            boolean didAccept = prompter.confirm(prompt);

            fromCli();
            // These String calls resolve to the base-class setters rather than the ResolvedValue
            // overloads below, so both value-source fields keep their configured sources.
            termsOfUseUrl("https://torronix.com/help/legal-terms-of-use");
            if (didAccept) {
                // On acceptance the stored value becomes the exact value the base class requires;
                // on refusal it becomes "no".
                termsOfUseAgree(getRequiredTermsOfUseAgreeValue());
                logger.log("Gradle Terms of Use accepted.");
            } else {
                termsOfUseAgree("no");
                logger.log("Gradle Terms of Use not accepted.");
            }
        }
    }

    @Override
    protected List<String> invalidUrlValue() {
        // The expected URL is a fixed constant, while the given value is whatever URL is stored
        // now; a null URL gives a single-message error.
        return invalidValue(termsOfUseAgreementUrlValueSource, getTermsOfUseUrlProperty(),
            "https://torronix.com/help/legal-terms-of-use", getTermsOfUseUrl());
    }

    @Override
    protected List<String> invalidAgreeValue() {
        // Example: a system-property value of "maybe" gives two messages, the system-property rule
        // and "The value given was 'maybe'."; an XML value gives only the rule message.
        return invalidValue(termsOfUseAgreeValueSource, getTermsOfUseAgreeProperty(),
            getRequiredTermsOfUseAgreeValue(), isTermsOfUseAgreeStringValueKnown() ? null : getTermsOfUseAgree());
    }

    /**
     * Builds the error from one or two strings: the expected-value sentence, and the offending
     * value only when one is supplied.
     */
    private List<String> invalidValue(ValueSource source, String property, String expectedValue, @Nullable String givenValue) {
        String expectedValueMessage = expectedValueMessage(source, property, expectedValue);
        return givenValue != null
            ? error(expectedValueMessage, "The value given was '" + givenValue + "'.")
            : error(expectedValueMessage);
    }

    /**
     * Only PROGRAMMATIC, SYSTEM_PROPERTY and XML have wording; any other source, including the
     * CONVENTION default, throws UnhandledSwitchException.
     */
    private static String expectedValueMessage(ValueSource source, String property, String expectedValue) {
        switch (source) {
            case PROGRAMMATIC:
                return "The BuildScanApi method '" + property +
                    "' must be called with exactly the string '" + expectedValue + "' (without quotes).";

            case SYSTEM_PROPERTY:
                return "The value of the '" + property + "'" +
                    " system property must be exactly the string '" + expectedValue + "' (without quotes).";

            case XML:
                return "The develocity.xml '" + property + "'" +
                    " value must be exactly the string '" + expectedValue + "' (without quotes).";

            default:
                throw UnhandledSwitchException.create(source);
        }
    }

    public void termsOfUseAgree(ResolvedValue<String> value) {
        // The base value is set first and the source recorded second; a null value is passed on as
        // null.
        super.termsOfUseAgree(maybeNullStringFrom(value.value));
        this.termsOfUseAgreeValueSource = value.source;
    }

    /**
     * A URI is stored through its string form, so later comparisons work on text.
     */
    public void termsOfUseUrl(ResolvedValue<URI> url) {
        super.termsOfUseUrl(maybeNullStringFrom(url.value));
        this.termsOfUseAgreementUrlValueSource = url.source;
    }

    @Nullable
    private static String maybeNullStringFrom(@Nullable Object object) {
        // Keeps null as null; String.valueOf would otherwise turn it into the four-letter text
        // "null".
        return object == null ? null : String.valueOf(object);
    }

    /**
     * Always uses a DefaultPrompter; the package-private constructor is how another Prompter can
     * be supplied.
     */
    public static MavenTermsOfUseAgreement of(LoggingController logger, CaptureContext eventListenerContext) {
        return new MavenTermsOfUseAgreement(logger, new DefaultPrompter(), eventListenerContext);
    }
}
