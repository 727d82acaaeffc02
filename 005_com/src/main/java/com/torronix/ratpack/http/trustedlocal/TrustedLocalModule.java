/*
 * Wires the trusted-local feature: installs the common and feature modules, binds the token-file
 * service and registers the feature. The feature is enabled by default when a token path is
 * configured, available only when that path is set, and only in DEV. The detector binding picks
 * the real detector when the feature is on and NEVER_TRUSTED otherwise, and that detector is added
 * to the set of trusted request checks.
 */
package com.torronix.ratpack.http.trustedlocal;

import com.google.inject.Provider;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.multibindings.ProvidesIntoSet;
import com.torronix.enterprise.buildcachenode.AppEnv;
import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.enterprise.buildcachenode.CommonModule;
import com.torronix.ratpack.feature.ConfigurableFeature;
import com.torronix.ratpack.feature.FeatureModule;
import com.torronix.ratpack.internalinfo.TrustedRequestCheck;

public final class TrustedLocalModule extends BaseModule {

    @Override
    protected void configure() {
        install(new CommonModule());
        install(new FeatureModule());

        bind(TokenFileService.class);

        ConfigurableFeature.of(
            TrustedLocalRequestFeature.class, binder(),
            cfg -> cfg
                .enabledByDefaultWhen(ctx -> ctx.instanceOf(TrustedLocalRequestFeature.Config.class).tokenPath != null)
                .availableWhen(conf -> conf.tokenPath != null)
                .availableIn(AppEnv.DEV));
    }

    @Provides
    @Singleton
    static TokenHolder provideTokenHolder() {
        return new TokenHolder();
    }

    @Provides
    @Singleton
    static TrustedLocalDetector provideDetector(TrustedLocalRequestFeature feature, Provider<DefaultTrustedLocalDetector> impl) {
        // Decided once because the binding is a singleton; the Provider means
        // DefaultTrustedLocalDetector is constructed only when the feature is enabled.
        return feature.isEnabled() ? impl.get() : TrustedLocalDetector.NEVER_TRUSTED;
    }

    @Singleton
    @ProvidesIntoSet
    static TrustedRequestCheck provideTrustedCheck(TrustedLocalDetector detector) {
        // Adapts the detector to the TrustedRequestCheck interface so it joins the multibound set.
        return detector::isTrustedLocalRequest;
    }
}
