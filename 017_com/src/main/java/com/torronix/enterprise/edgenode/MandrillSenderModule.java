/*
 * Variant of EmailSenderModule without SMTP: it installs MandrillModule and provides a singleton
 * EmailSender. That sender is the Mandrill sender when its feature is enabled and a
 * LoggingEmailSender otherwise. Both modules provide EmailSender, so one injector can include only
 * one of them.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.AbstractModule;
import com.google.inject.Provider;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.torronix.ratpack.email.MandrillEmailSenderFeature;

/**
 * Configures {@link EmailSender} to use Mandrill when enabled, logging otherwise
 */
public final class MandrillSenderModule extends AbstractModule {

    @Override
    protected void configure() {
        install(new MandrillModule());
    }

    @Provides
    @Singleton
    EmailSender provideSender(MandrillEmailSenderFeature enabled, Provider<MandrillEmailSender> mandrill) {
        if (enabled.isEnabled()) {
            return mandrill.get();
        } else {
            return new LoggingEmailSender();
        }
    }
}
