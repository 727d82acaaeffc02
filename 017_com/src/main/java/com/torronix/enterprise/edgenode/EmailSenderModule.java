/*
 * Chooses the single EmailSender. It installs the feature, config and Mandrill modules, binds the
 * /smtp config, and declares a toggleable SMTP feature that is enabled only when SmtpServerConfig
 * reports it is configured, with PROD and public visibility as defaults. The provider prefers
 * Mandrill, then SMTP, and otherwise falls back to a sender that only logs.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Provider;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.torronix.ratpack.email.MandrillEmailSenderFeature;
import com.torronix.ratpack.email.SmtpEmailSenderFeature;
import com.torronix.ratpack.email.SmtpServerConfig;

/**
 * Configures which {@link EmailSender} implementation is used
 */
public final class EmailSenderModule extends BaseModule {

    @Override
    protected void configure() {
        install(new FeatureModule());
        install(new ConfigModule());
        install(new MandrillModule());
        ConfigValue.bindConfig(binder(), "/smtp", SmtpServerConfig.class);
        ConfigFeatureBinding.of(SmtpEmailSenderFeature.class, binder(), builder -> builder
                .defaultsFor(RunEnvironment.PROD, Visibility.PUBLIC)
                .toggleable()
                .enabledWhen(SmtpServerConfig::isConfigured)
        );
    }

    @Provides
    @Singleton
    static EmailSender provideSender(
        MandrillEmailSenderFeature mandrillFeature, Provider<MandrillEmailSender> mandrill,
        SmtpEmailSenderFeature smtpFeature, Provider<SmtpEmailSender> smtp
    ) {
        // Order matters: with both features on, Mandrill wins. Injecting Providers means the
        // unused sender is never built.
        if (mandrillFeature.isEnabled()) {
            return mandrill.get();
        } else if (smtpFeature.isEnabled()) {
            return smtp.get();
        } else {
            // LoggingEmailSender reports isEnabled false, so callers can see that no real
            // transport is configured.
            return new LoggingEmailSender();
        }
    }
}
