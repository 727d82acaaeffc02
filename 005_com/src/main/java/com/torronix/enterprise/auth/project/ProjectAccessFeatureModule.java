/*
 * Registers the project-related features and the rules that link their states through the feature
 * module, then binds the user-based project helper.
 */
package com.torronix.enterprise.auth.project;

import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.ratpack.feature.Feature;
import com.torronix.ratpack.feature.FeatureControl;
import com.torronix.ratpack.feature.FeatureModule;

public final class ProjectAccessFeatureModule extends BaseModule {
    @Override
    protected void configure() {
        install(new FeatureModule());

        // Access control is off by default. The other features here depend on it, either directly
        // or through UserBasedProjectsFeature.
        Feature.of(ProjectAccessControlFeature.class, binder(), it -> it.enableNever().allowAll());
        Feature.of(AcceptAnonymousProjectsFeature.class, binder(),
            it -> it
                .enableAlways()
                .controlBy(features -> {
                    // While access control is on, the control is DEFAULTED. While it is off,
                    // accepting anonymous projects is forced to ENABLED.
                    var acEnabled = features.get(ProjectAccessControlFeature.class).isEnabled();
                    return acEnabled ? FeatureControl.DEFAULTED : FeatureControl.ENABLED;
                })
                .allowAll()
        );
        // User-based projects stay disabled unless access control is enabled, and are never
        // enabled by default.
        Feature.of(UserBasedProjectsFeature.class, binder(),
            it -> it
                .allowAll()
                .enableNever()
                .disableUnlessEnabled(ProjectAccessControlFeature.class)
        );
        // Project ids are shown in the UI only while user-based projects are off.
        Feature.of(ShowProjectIdsInBuildScansUiFeature.class, binder(),
            it -> it
                .allowAll()
                .enableIf(f -> !f.lookup(UserBasedProjectsFeature.class).isEnabled())
        );

        bind(UserBasedProjectsHelper.class);
    }
}
