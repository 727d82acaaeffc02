/*
 * Installs core, feature and management-token modules. It declares TrustedLocalRequestFeature as
 * requiring ManagementApiTokenFeature, limited to Environment.DEV. It provides a singleton
 * detector and contributes an Authorizer to the Authorizer set that delegates to that detector.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Provider;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.multibindings.ProvidesIntoSet;
import com.torronix.develocity.managementapitoken.ManagementApiTokenFeature;
import com.torronix.ratpack.http.trustedlocal.TrustedLocalRequestFeature;

public final class TrustedLocalModule extends BaseModule {

    @Override
    protected void configure() {
        install(new CoreModule());
        install(new FeatureModule());
        install(new ManagementApiTokenModule());
        FeatureDescriptor.of(TrustedLocalRequestFeature.class, binder(), options -> options
            .requires(ManagementApiTokenFeature.class)
            .environments(Environment.DEV));
    }

    @Provides
    @Singleton
    static TrustedLocalDetector provideDetector(TrustedLocalRequestFeature feature, Provider<LoopbackTokenDetector> impl) {
        // The Provider means LoopbackTokenDetector and its token dependency are constructed only
        // when the feature is enabled. The choice is made once, because the result is a singleton.
        return feature.isEnabled()
            ? impl.get()
            : TrustedLocalDetector.DENY_ALL;
    }

    @Singleton
    @ProvidesIntoSet
    static Authorizer provideTrustedLocalCheck(TrustedLocalDetector detector) {
        return detector::isTrustedLocalRequest;
    }

}
