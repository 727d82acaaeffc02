/*
 * Wires admin notification email by installing the email sender, config and info modules, binding
 * AdminNotificationEmailConfig and registering the test-email route.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.AbstractModule;
import com.torronix.ratpack.notifyadmin.AdminNotificationEmailConfig;

public final class AdminNotificationModule extends AbstractModule {

    @Override
    protected void configure() {
        install(new EmailSenderModule());
        install(new ConfigModule());
        install(new InternalInfoModule());

        ConfigValue.bindConfig(binder(), AdminNotificationEmailConfig.class);

        // Both interfaces resolve to the @Singleton implementation, so senders and the test
        // handler share one instance and its cached availability.
        bind(AdminNotificationSender.class).to(AdminNotificationServiceImpl.class);
        bind(AdminNotificationService.class).to(AdminNotificationServiceImpl.class);

        bind(TestNotificationHandler.class);
        SecondaryChainAction.register(binder(), TestNotificationRoutes.class);
    }

}
