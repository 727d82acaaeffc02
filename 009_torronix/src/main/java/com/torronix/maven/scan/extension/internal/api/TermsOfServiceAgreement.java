/*
 * Supplies the extension-specific parts of a terms-of-service agreement to PromptingAgreementBase:
 * the required value, the property names and hints used in messages, and an interactive prompt.
 * The agree and URL values are stored through the base class's applyAgree and applyUrl. Two flags
 * here remember whether each value came from XML configuration or the API, so messages name the
 * right source. The prompt reads the build modes from the event listener attachments so that it
 * never asks in batch mode.
 */
package com.torronix.maven.scan.extension.internal.api;

import com.torronix.maven.extension.internal.dep.com.google.common.base.Strings;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.Lists;
import com.torronix.maven.extension.internal.dep.org.codehaus.plexus.components.interactivity.Prompter;
import com.torronix.maven.extension.internal.dep.org.codehaus.plexus.components.interactivity.PrompterException;
import com.torronix.maven.scan.extension.internal.capture.listener.Attachments;
import com.torronix.scan.eventmodel.MvnBuildModes_1_0;
import com.torronix.scan.plugin.internal.api.terms.AgreementValidator;
import com.torronix.scan.plugin.internal.api.terms.PromptingAgreementBase;
import com.torronix.scan.plugin.internal.logging.FeedbackReporter;

import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

import javax.inject.Provider;

public final class TermsOfServiceAgreement extends PromptingAgreementBase {
  /**
   * The only agree value accepted, as reported by getRequiredAgreeValue.
   */
  private static final String TRUE_VALUE = "true";
  private static final String ACCEPT_TAG = "<accept/>";
  private static final String AGREE_METHOD_NAME = "setTermsOfServiceAgree()";
  private static final String URL_TAG = "<url/>";
  private static final String URL_METHOD_NAME = "setTermsOfServiceUrl()";

  private final Attachments eventListenerContext;
  private final Supplier<FeedbackReporter> logger;
  private final Provider<Prompter> prompter;

  /**
   * Overwritten by each setAgree or setUrl call. The prompt path stores values through the base
   * class and leaves these flags as they were.
   */
  private boolean agreeFromXmlConfig;
  private boolean urlFromXmlConfig;

  TermsOfServiceAgreement(Supplier<FeedbackReporter> logger, Provider<Prompter> prompter, Attachments eventListenerContext) {
    super(new AgreementValidator());
    this.logger = logger;
    this.prompter = prompter;
    this.eventListenerContext = eventListenerContext;
  }

  @Override
  protected boolean isAgreeFromConfiguration() {
    return agreeFromXmlConfig;
  }

  @Override
  protected String getRequiredAgreeValue() {
    return TRUE_VALUE;
  }

  @Override
  protected String getAgreePropertyName() {
    // The name follows the last value's source: after setAgree(v, true) messages refer to the XML
    // accept element, and after setAgree(v, false) they refer to the API method.
    return agreeFromXmlConfig ? ACCEPT_TAG : AGREE_METHOD_NAME;
  }

  @Override
  protected String getUrlPropertyName() {
    return urlFromXmlConfig ? URL_TAG : URL_METHOD_NAME;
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
  public void promptForAgreement() {
    // A missing build-modes attachment is treated as an interactive build.
    boolean batchMode = Optional.ofNullable(eventListenerContext.find(MvnBuildModes_1_0.class))
      .map(m -> m.batchMode)
      .orElse(false);

    // Only prompt when nothing was agreed yet, the default terms apply and the build is interactive
    if (Strings.isNullOrEmpty(getAgree()) && (Strings.isNullOrEmpty(getUrl()) || "https://torronix.com/terms-of-service".equals(getUrl())) && !batchMode) {
      // Stays null when the prompter throws; then nothing below runs and the stored values are
      // unchanged.
      Boolean accepted = null;

      try {
        String yes = prompter.get()
          .prompt(
            "Publishing a build scan to scans.torronix.com requires accepting the Gradle Terms of Service defined at https://torronix.com/terms-of-service. Do you accept these terms?",
            Lists.newArrayList(new String[]{"yes", "no"}));
        // Any answer other than exactly "yes" counts as a refusal.
        accepted = "yes".equals(yes);
      } catch (PrompterException ignored) {}

      if (accepted != null) {
        // Clears prior state through the base class before storing the default terms URL and the
        // answer, so a refusal is recorded as "no" rather than left empty.
        reset();
        applyUrl("https://torronix.com/terms-of-service");

        if (accepted) {
          applyAgree(TRUE_VALUE);
          logger.get().info("Gradle Terms of Service accepted.");
        } else {
          applyAgree("no");
          logger.get().info("Gradle Terms of Service not accepted.");
        }
      }
    }
  }


  @Override
  protected List<String> invalidValueMessages(String property, String value, String actualValue) {
    // Picks which source flag applies: a property equal to one of the agree names or the required
    // value uses the agree flag, and anything else uses the URL flag. For example, "<url/>" uses
    // urlFromXmlConfig.
    boolean isFromXmlProperty = !(TRUE_VALUE.equals(property) || ACCEPT_TAG.equals(property) || AGREE_METHOD_NAME.equals(property)) ? urlFromXmlConfig : agreeFromXmlConfig;
    String baseMessage;
    if (isFromXmlProperty) {
      baseMessage = "The gradle-enterprise.xml '" + property + "' value must be exactly the string '" + value + "' (without quotes).";
    } else {
      baseMessage = "The BuildScanApi method '" + property + "' must be called with exactly the string '" + value + "' (without quotes).";
    }
    // The actual value is quoted in a second message only when it is non-null.
    return actualValue != null
           ?  messages(new String[]{baseMessage, "The value given was '" + actualValue + "'."})
      : messages(new String[]{baseMessage});
  }

  public void setAgree(String termsOfServiceAgree, boolean fromXmlProperty) {
    // The base class stores the value first; the flag then records its source for the
    // property-name and message methods.
    super.applyAgree(termsOfServiceAgree);
    this.agreeFromXmlConfig = fromXmlProperty;
  }

  public void setUrl(String termsOfServiceUrl, boolean fromXmlProperty) {
    super.applyUrl(termsOfServiceUrl);
    this.urlFromXmlConfig = fromXmlProperty;
  }

  /**
   * Static factory around the package-private constructor, for callers outside this package.
   */
  public static TermsOfServiceAgreement create(
    Supplier<FeedbackReporter> logger,
    Provider<Prompter> prompter,
    Attachments eventListenerContext
  ) {
    return new TermsOfServiceAgreement(logger, prompter, eventListenerContext);
  }
}
