/*
 * Maven-specific terms-of-use agreement built on a shared base class. It remembers where the agree
 * and URL values came from (convention, XML, system property or API call). That source picks the
 * property name shown to users and the wording of the validation errors, and it decides whether
 * the given value is echoed back. It also prompts interactively, unless Maven runs in batch mode,
 * and then stores the answer as if it had come from the command line.
 */
package com.torronix.maven.scan.extension.internal.api;

import com.torronix.annotation.Nullable;
import com.torronix.enterprise.java.lang.Exceptions;
import com.torronix.enterprise.version.buildagent.BuildAgentType;
import com.torronix.maven.common.configuration.PropertyKey;
import com.torronix.maven.common.configuration.Setting;
import com.torronix.maven.scan.extension.internal.capture.context.BuildContext;
import com.torronix.scan.eventmodel.maven.MvnBuildModes_1_1;
import com.torronix.scan.plugin.internal.logging.LoggingController;
import com.torronix.scan.plugin.internal.meta.HelpLinks;
import com.torronix.scan.plugin.internal.publishing.terms.DefaultPrompter;
import com.torronix.scan.plugin.internal.publishing.terms.Prompter;
import com.torronix.scan.plugin.internal.publishing.terms.TermsOfUseAgreement;
import com.torronix.scan.plugin.internal.publishing.terms.TermsOfUseDefaults;

import java.net.URI;
import java.util.List;
import java.util.Optional;

public final class MavenTermsOfUseAgreement extends TermsOfUseAgreement {

    /**
     * Used as the property name in messages when the agree value came from XML or from convention.
     */
    private static final String TERMS_OF_USE_AGREE_PROPERTY = "<accept/>";
    private static final String TERMS_OF_USE_AGREE_API = "setTermsOfUseAgree()";

    private static final String TERMS_OF_USE_URL_PROPERTY = "<url/>";
    private static final String TERMS_OF_USE_URL_API = "setTermsOfUseUrl()";

    private final LoggingController logger;
    private final Prompter prompter;
    private final BuildContext eventListenerContext;
    /**
     * Both sources start as CONVENTION and change only through the Setting-based setters below.
     * Values set through the base class's string setters leave the source unchanged.
     */
    private Setting.ValueSource termsOfUseAgreeValueSource = Setting.ValueSource.CONVENTION;
    private Setting.ValueSource termsOfUseAgreementUrlValueSource = Setting.ValueSource.CONVENTION;

    MavenTermsOfUseAgreement(
        LoggingController logger,
        Prompter prompter,
        BuildContext eventListenerContext
    ) {
        super(new TermsOfUseDefaults());

        this.logger = logger;
        this.prompter = prompter;
        this.eventListenerContext = eventListenerContext;
    }

    @Override
    protected boolean isTermsOfUseAgreeStringValueKnown() {
        // Only XML counts as known. For XML, invalidAgreeValue() leaves out the actual value
        // given.
        return termsOfUseAgreeValueSource == Setting.ValueSource.XML;
    }

    @Override
    protected String getTermsOfUseAgreeProperty() {
        // The default branch covers both XML and CONVENTION, so a value that was never configured
        // is reported under the XML element name.
        switch (termsOfUseAgreeValueSource) {
            case PROGRAMMATIC:
                return TERMS_OF_USE_AGREE_API;
            case SYSTEM_PROPERTY:
                return PropertyKey.termsOfUseAccept.toString();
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
                return PropertyKey.termsOfUseUrl.toString();
            default:
                return TERMS_OF_USE_URL_PROPERTY;
        }
    }

    @Override
    protected String getTermsOfUseAgreementHelpUrl() {
        return HelpLinks.termsOfUseAgreementUrl(BuildAgentType.MAVEN);
    }

    @Override
    protected String getTermsOfUseConfigurationHelpUrl() {
        return HelpLinks.termsOfUseConfigurationUrl(BuildAgentType.MAVEN);
    }

    @Override
    protected String invalidTermsOfUseAgreeValueFromCliMessage() {
        return "You must answer 'yes' to publish a build scan when prompted on the command line or accept the Gradle Terms of Use in your 'develocity.xml' configuration file.";
    }

    @Override
    protected boolean shouldPromptToAcceptTermsOfUse() {
        // Batch mode is read from the captured build-modes event. If that event has not been
        // recorded yet, the build is treated as not batch, and prompting depends only on the base
        // class rule.
        boolean booleanValue = Optional.ofNullable(eventListenerContext.getEvent(MvnBuildModes_1_1.class))
            .map(modes -> modes.batchMode)
            .orElse(false);

        return super.shouldPromptToAcceptTermsOfUse() && !booleanValue;
    }

    @Override
    public void maybeAcceptTermsOfUseAdhoc() {
        // The URL and agree values are set only when prompting happens. Otherwise the configured
        // values stay as they are.
        if (shouldPromptToAcceptTermsOfUse()) {
            boolean accepted = prompter.confirm("Publishing a build scan to scans.torronix.com requires accepting the Gradle Terms of Use defined at https://torronix.com/help/legal-terms-of-use. Do you accept these terms? (yes/no): ");
            // Called before the URL and agree values are set, and only on the prompting path.
            fromCli();
            termsOfUseUrl("https://torronix.com/help/legal-terms-of-use");
            if (accepted) {
                // On "yes", the stored value is exactly the base class's required agree value, so
                // later validation passes. On "no", the literal "no" is stored.
                termsOfUseAgree(getRequiredTermsOfUseAgreeValue());
                logger.lifecycle("Gradle Terms of Use accepted.");
            } else {
                termsOfUseAgree("no");
                logger.lifecycle("Gradle Terms of Use not accepted.");
            }
        }
    }

    @Override
    protected List<String> invalidUrlValue() {
        // The expected URL is fixed here, and the URL actually given is always included in the
        // message when it is not null.
        return invalidValue(
            termsOfUseAgreementUrlValueSource,
            getTermsOfUseUrlProperty(),
            "https://torronix.com/help/legal-terms-of-use",
            getTermsOfUseUrl()
        );
    }

    @Override
    protected List<String> invalidAgreeValue() {
        return invalidValue(
            termsOfUseAgreeValueSource,
            getTermsOfUseAgreeProperty(),
            getRequiredTermsOfUseAgreeValue(),
            isTermsOfUseAgreeStringValueKnown() ? null : getTermsOfUseAgree()
        );
    }

    private List<String> invalidValue(Setting.ValueSource valueSource, String propertyName, String target, @Nullable String actual) {
        // Gives one error line when the actual value is null and two when it is set, for example
        // the expected-value sentence followed by "The value given was 'maybe'."
        String message = expectedValueMessage(valueSource, propertyName, target);
        return actual != null
            ? error(message, "The value given was '" + actual + "'.")
            : error(message);
    }

    private static String expectedValueMessage(Setting.ValueSource valueSource, String propertyName, String target) {
        switch (valueSource) {
            case PROGRAMMATIC:
                return "The BuildScanApi method '" + propertyName + "' must be called with exactly the string '" + target + "' (without quotes).";
            case SYSTEM_PROPERTY:
                return "The value of the '" + propertyName + "' system property must be exactly the string '" + target + "' (without quotes).";
            case XML:
                return "The develocity.xml '" + propertyName + "' value must be exactly the string '" + target + "' (without quotes).";
            default:
                // CONVENTION reaches this point and throws, so invalid-value messages are only
                // valid once a setter has recorded a real source.
                throw Exceptions.unexpectedValue(valueSource);
        }
    }

    /**
     * The base class gets the value first and the source is updated afterwards. A null Setting
     * value stays null rather than becoming the string "null".
     */
    public void termsOfUseAgree(Setting<String> agree) {
        super.termsOfUseAgree(maybeNullStringFrom(agree.value));
        this.termsOfUseAgreeValueSource = agree.source;
    }

    public void termsOfUseUrl(Setting<URI> url) {
        super.termsOfUseUrl(maybeNullStringFrom(url.value));
        this.termsOfUseAgreementUrlValueSource = url.source;
    }

    @Nullable
    private static String maybeNullStringFrom(@Nullable Object object) {
        // Uses String.valueOf only for non-null values, so a URI becomes its string form and null
        // passes through as null.
        return object == null ? null : String.valueOf(object);
    }

    /**
     * Factory that uses the default console prompter. The constructor is package-private, so
     * another Prompter can only be supplied from inside this package.
     */
    public static MavenTermsOfUseAgreement of(
        LoggingController logger,
        BuildContext eventListenerContext
    ) {
        return new MavenTermsOfUseAgreement(logger, new DefaultPrompter(), eventListenerContext);
    }
}
