/*
 * Binds EmailSender as a singleton after installing the Mandrill module: when the Mandrill feature
 * is enabled the injector-built Mandrill sender is used, otherwise a no-op sender.
 */
package com.torronix.ratpack.email;

import com.google.inject.AbstractModule;
import com.google.inject.Provider;
import com.google.inject.Provides;
import com.google.inject.Singleton;

public final class EmailModule2 extends AbstractModule {

    @Override
    protected void configure() {
        install(new MandrillEmailModule());
    }

    @Provides
    @Singleton
    EmailSender provideEmailSender(
        MandrillEmailSenderFeature mandrillEmailSenderFeature,
        Provider<MandrillEmailSender> mandrillEmailSenderProvider
    ) {
        // The Provider defers construction, so the Mandrill sender is only built when the feature
        // is enabled.
        return mandrillEmailSenderFeature.isEnabled() ? mandrillEmailSenderProvider.get(): new NoOpEmailSender();
    }
}
