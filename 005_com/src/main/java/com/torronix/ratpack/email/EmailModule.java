/*
 * Chooses the application's EmailSender. It installs the feature, common and Mandrill modules,
 * binds SmtpServerConfig from /smtp, declares the SMTP sender feature and provides a singleton
 * sender picked from whichever features are enabled.
 */
package com.torronix.ratpack.email;

import com.google.inject.Provider;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.ConfigBinder;
import com.torronix.enterprise.buildcachenode.CommonModule;
import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.enterprise.buildcachenode.Visibility;
import com.torronix.enterprise.buildcachenode.AppEnv;
import com.torronix.ratpack.feature.ConfigurableFeature;
import com.torronix.ratpack.feature.FeatureModule;

import java.util.function.Predicate;

public final class EmailModule extends BaseModule {

    @Override
    protected void configure() {
        install(new FeatureModule());
        install(new CommonModule());
        install(new MandrillEmailModule());

        ConfigBinder.bind(binder(), "/smtp", SmtpServerConfig.class);
        // SMTP sending is limited to PROD and PUBLIC through limitTo and marked restricted. It is
        // enabled only when the SMTP config has credentials or a server address.
        ConfigurableFeature.of(SmtpEmailSenderFeature.class, binder(), c -> c
            .limitTo(AppEnv.PROD, Visibility.PUBLIC)
            .restricted()
            .enableIf((Predicate<SmtpServerConfig>) SmtpServerConfig::isConfigured)
        );
    }

    @Provides
    @Singleton
    static EmailSender provideEmailSender(
        MandrillEmailSenderFeature mandrill,
        Provider<MandrillEmailSender> mandrillProvider,
        SmtpEmailSenderFeature smtp,
        Provider<SmtpEmailSender> smtpProvider
    ) {
        // Mandrill wins when both features are enabled, and with neither enabled mail goes to a
        // NoOpEmailSender. Because providers are injected, only the chosen sender is ever built.
        // Because the result is a singleton, the choice is made once.
        if (mandrill.isEnabled()) {
            return mandrillProvider.get();
        } else if (smtp.isEnabled()) {
            return smtpProvider.get();
        } else {
            return new NoOpEmailSender();
        }
    }

}
