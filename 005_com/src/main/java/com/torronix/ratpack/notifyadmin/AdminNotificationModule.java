/*
 * Wires admin notifications. It installs the email, config and internal-info modules, binds the
 * address config from configuration, and registers the test route as a sensitive info route.
 */
package com.torronix.ratpack.notifyadmin;

import com.google.inject.AbstractModule;
import com.torronix.enterprise.buildcachenode.ConfigBinder;
import com.torronix.enterprise.buildcachenode.ConfigModule;
import com.torronix.ratpack.email.EmailModule;
import com.torronix.ratpack.internalinfo.InternalInfoModule;
import com.torronix.ratpack.internalinfo.SensitiveInfoRouteProvider;

public final class AdminNotificationModule extends AbstractModule {

    @Override
    protected void configure() {
        install(new EmailModule());
        install(new ConfigModule());
        install(new InternalInfoModule());

        ConfigBinder.bind(binder(), AdminNotificationEmailConfig.class);
        // Both interfaces map to DefaultAdminNotifier, which is @Singleton, so senders and the
        // test handler share one instance and its cached availability state.
        bind(AdminNotifier.class).to(DefaultAdminNotifier.class);
        bind(AdminNotificationService.class).to(DefaultAdminNotifier.class);
        bind(AdminNotificationTestHandler.class);

        SensitiveInfoRouteProvider.register(binder(), AdminNotificationRoutes.class);
    }

}
