/*
 * Wires anonymous access into Guice. It installs the project-permissions and feature modules,
 * registers AnonymousPermissions as a permissions contributor, and declares a rule for every
 * toggle that class reads, plus AnonymousPermissionsApplyToAllDataFeature. Scan publishing uses
 * enableAlways, scan viewing and data export use a DEV-environment predicate, and every other
 * toggle uses enableNever.
 */
package com.torronix.enterprise.auth.base.permissions.anonymous;

import com.torronix.enterprise.buildcachenode.AppEnv;
import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.enterprise.buildcachenode.PermissionsContributor;
import com.torronix.enterprise.buildcachenode.ProjectPermissionsModule;
import com.torronix.enterprise.buildcachenode.Visibility;
import com.torronix.ratpack.feature.Feature;
import com.torronix.ratpack.feature.FeatureModule;

public final class AnonymousPermissionsModule extends BaseModule {
    @Override
    protected void configure() {
        install(new ProjectPermissionsModule());

        install(new FeatureModule());

        // AnonymousPermissions injects the twelve toggles declared below and reads them once, when
        // Guice creates it.
        PermissionsContributor.bindContributor(binder(), AnonymousPermissions.class);

        // Has no disable rule, and its predicate is true only when the running mode's environment
        // is DEV.
        Feature.of(AnonymousScanViewAccessFeature.class, binder(), f -> {
            f.allowAll().enableIf(d -> d.mode().environment == AppEnv.DEV);
        });
        // The only toggle with enableAlways, and it has no disable rule.
        Feature.of(AnonymousScanPublishFeature.class, binder(), f -> {
            f.allowAll().enableAlways();
        });
        // Shares the DEV predicate with scan viewing but also carries disableFor(PROD, PUBLIC).
        Feature.of(AnonymousScanDataExportFeature.class, binder(), f -> {
            f.disableFor(AppEnv.PROD, Visibility.PUBLIC).allowAll().enableIf(d -> d.mode().environment == AppEnv.DEV);
        });

        // The three admin toggles use disableInEnvironment(PROD), which takes no visibility,
        // unlike the cache and data toggles below that use disableFor(PROD, PUBLIC).
        Feature.of(AnonymousBuildCacheAdminFeature.class, binder(), f -> {
            f.disableInEnvironment(AppEnv.PROD).allowAll().enableNever();
        });
        Feature.of(AnonymousAdminFeature.class, binder(), f -> {
            f.disableInEnvironment(AppEnv.PROD).allowAll().enableNever();
        });
        Feature.of(AnonymousProjectAdminFeature.class, binder(), f -> {
            f.disableInEnvironment(AppEnv.PROD).allowAll().enableNever();
        });
        Feature.of(AnonymousBuildCacheReadFeature.class, binder(), f -> {
            f.disableFor(AppEnv.PROD, Visibility.PUBLIC).allowAll().enableNever();
        });
        Feature.of(AnonymousBuildCacheWriteFeature.class, binder(), f -> {
            f.disableFor(AppEnv.PROD, Visibility.PUBLIC).allowAll().enableNever();
        });
        Feature.of(AnonymousAccessDataWithoutAssociatedProjectFeature.class, binder(), f -> {
            f.disableFor(AppEnv.PROD, Visibility.PUBLIC).allowAll().enableNever();
        });
        Feature.of(AnonymousAccessDataWithOrWithoutAssociatedProjectFeature.class, binder(), f -> {
            f.disableFor(AppEnv.PROD, Visibility.PUBLIC).allowAll().enableNever();
        });
        Feature.of(AnonymousBuildCacheReadCasWriteFeature.class, binder(), f -> {
            f.disableFor(AppEnv.PROD, Visibility.PUBLIC).allowAll().enableNever();
        });
        Feature.of(AnonymousPredictiveTestSelectionFeature.class, binder(), f -> {
            f.disableFor(AppEnv.PROD, Visibility.PUBLIC).allowAll().enableNever();
        });
        // Declared here, but AnonymousPermissions does not inject it, so it adds no permission
        // there.
        Feature.of(AnonymousPermissionsApplyToAllDataFeature.class, binder(), f -> {
            f.disableFor(AppEnv.PROD, Visibility.PUBLIC).allowAll().enableNever();
        });
    }
}
