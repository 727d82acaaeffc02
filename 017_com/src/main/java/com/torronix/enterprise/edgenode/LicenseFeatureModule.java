package com.torronix.enterprise.edgenode;

import static com.torronix.enterprise.edgenode.FeatureControl.DEFAULTED;
import static com.torronix.enterprise.edgenode.FeatureControl.DISABLED;
import static com.torronix.enterprise.edgenode.FeatureControl.ENABLED;

import com.torronix.enterprise.license.active.ActiveLicense;
import com.torronix.ratpack.feature.UnstableFeature;

import java.util.Optional;

/**
 * Module containing configuration related to the licensing of Gradle Enterprise.
 */
public final class LicenseFeatureModule extends BaseModule {

    @Override
    protected void configure() {
        // Guarantees an ActiveLicense binding exists, since both decorators below fetch one for
        // every feature.
        install(new ActiveLicenseBindingModule());
        install(new FeatureModule());

        // Features without an EntitlementGate annotation stay DEFAULTED, so the gate only affects
        // annotated types.
        BaseFeature.decorate(BaseFeature.class, binder(), b ->
            b.control(controlContext ->
                Optional.ofNullable(controlContext.featureType().getAnnotation(EntitlementGate.class))
                    .map(annotation -> annotation.behavior().resolver.apply(annotation.entitlement(), controlContext.getInstance(ActiveLicense.class)))
                    .orElse(DEFAULTED)
            ));
        // Unstable features are turned off unless the license grants unstable_features; they are
        // never left DEFAULTED.
        BaseFeature.decorate(UnstableFeature.class, binder(), b ->
            b.control(controlContext ->
                controlContext.getInstance(ActiveLicense.class).hasEntitlement("unstable_features") ? ENABLED : DISABLED
            ));
    }

}
