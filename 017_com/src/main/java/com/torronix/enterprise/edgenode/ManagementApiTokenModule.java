/*
 * Declares the management API token feature and provides one shared ManagementApiToken from it.
 * The feature counts as usable only when its configured token is non-null and not blank. When the
 * feature is disabled, the provided token is empty, and ManagementApiToken.matches then rejects
 * every candidate.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.torronix.develocity.managementapitoken.ManagementApiTokenFeature;

import java.util.Objects;
import java.util.function.Predicate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provide ManagementApiToken.
 */
public final class ManagementApiTokenModule extends BaseModule {

    private static final Logger logger;

    static {
        logger = LoggerFactory.getLogger(ManagementApiTokenModule.class);
    }

    @Override
    protected void configure() {
        install(new FeatureModule());
        Feature2.of(
            ManagementApiTokenFeature.class,
            binder(),
            options -> options
                .optional()
                .enabledWhenValue((Predicate<ManagementApiTokenFeature.Config>) ManagementApiTokenModule::isUsable)
                .controlWhenValue((Predicate<ManagementApiTokenFeature.Config>) ManagementApiTokenModule::isUsable)
        );
    }

    private static boolean isUsable(ManagementApiTokenFeature.Config config) {
        // Example: a token of "  " is blank, so the config is not usable and no whitespace token
        // is ever accepted.
        return config.token != null && !config.token.isBlank();
    }

    @Singleton
    @Provides
    static ManagementApiToken provideToken(ManagementApiTokenFeature feature) {
        if (feature.isDisabled()) {
            logger.info("No management API token configured: the endpoints it guards will reject every request.");
            return ManagementApiToken.empty();
        }

        var conf = feature.conf();
        // requireNonNull fails at once with a NullPointerException if an enabled feature arrives
        // without a token, and ManagementApiToken.of then strips trailing whitespace.
        return ManagementApiToken.of(Objects.requireNonNull(conf.token));
    }

}
