/*
 * Turns anonymous-access feature toggles into a fixed default permission set offered through the
 * PermissionsContributor hook. Guice builds one singleton instance. Its constructor asks each
 * injected toggle isEnabled once and adds that toggle's single Permission2 when the answer is
 * true. getDefaultPermissions then returns that set for the life of the instance, and
 * additionalUserPermissions contributes nothing for any token.
 */
package com.torronix.enterprise.auth.base.permissions.anonymous;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.auth.base.model.Permission2;
import com.torronix.enterprise.buildcachenode.AccessToken;
import com.torronix.enterprise.buildcachenode.PermissionsContributor;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

import ratpack.exec.Promise;

@Singleton
final class AnonymousPermissions implements PermissionsContributor {

    /**
     * Unmodifiable view over the set built in the constructor, so callers sharing this singleton
     * cannot change it.
     */
    private final Set<Permission2> permissions;

    /**
     * Twelve toggles map one-to-one onto twelve permissions. TEST_DISTRIBUTION and
     * GENERATE_SUPPORT_BUNDLE have no toggle here, so this contributor never grants them.
     */
    @Inject
    AnonymousPermissions(
            AnonymousScanViewAccessFeature anonymousScanViewAccessFeature,
            AnonymousScanPublishFeature anonymousScanPublishFeature,
            AnonymousBuildCacheWriteFeature anonymousBuildCacheWriteFeature,
            AnonymousBuildCacheReadFeature anonymousBuildCacheReadFeature,
            AnonymousBuildCacheAdminFeature anonymousCacheAdminFeature,
            AnonymousScanDataExportFeature anonymousScanDataExportFeature,
            AnonymousAdminFeature anonymousAdminFeature,
            AnonymousProjectAdminFeature anonymousProjectAdminFeature,
            AnonymousAccessDataWithoutAssociatedProjectFeature anonymousAccessDataWithoutAssociatedProjectFeature,
            AnonymousAccessDataWithOrWithoutAssociatedProjectFeature anonymousAccessDataWithOrWithoutAssociatedProjectFeature,
            AnonymousBuildCacheReadCasWriteFeature anonymousBuildCacheReadCasWriteFeature,
            AnonymousPredictiveTestSelectionFeature anonymousPredictiveTestSelectionFeature
    ) {
        // Starts empty, so with every toggle disabled the defaults are empty. The checks are
        // independent, e.g. with only the view and publish toggles enabled the result is
        // {VIEW_SCAN, PUBLISH_SCAN}.
        EnumSet<Permission2> permissions = EnumSet.noneOf(Permission2.class);

        if (anonymousScanViewAccessFeature.isEnabled()) {
            permissions.add(Permission2.VIEW_SCAN);
        }
        if (anonymousScanPublishFeature.isEnabled()) {
            permissions.add(Permission2.PUBLISH_SCAN);
        }
        if (anonymousCacheAdminFeature.isEnabled()) {
            permissions.add(Permission2.ADMINISTER_CACHE);
        }
        if (anonymousBuildCacheReadFeature.isEnabled()) {
            permissions.add(Permission2.READ_CACHE);
        }
        if (anonymousBuildCacheWriteFeature.isEnabled()) {
            permissions.add(Permission2.WRITE_CACHE);
        }
        if (anonymousScanDataExportFeature.isEnabled()) {
            permissions.add(Permission2.EXPORT_DATA);
        }
        if (anonymousAdminFeature.isEnabled()) {
            permissions.add(Permission2.ADMINISTER_APP);
        }
        if (anonymousProjectAdminFeature.isEnabled()) {
            permissions.add(Permission2.ADMINISTER_PROJECTS);
        }
        if (anonymousAccessDataWithoutAssociatedProjectFeature.isEnabled()) {
            permissions.add(Permission2.ACCESS_DATA_WITHOUT_ASSOCIATED_PROJECT);
        }
        if (anonymousAccessDataWithOrWithoutAssociatedProjectFeature.isEnabled()) {
            permissions.add(Permission2.ACCESS_ALL_DATA);
        }
        if (anonymousBuildCacheReadCasWriteFeature.isEnabled()) {
            permissions.add(Permission2.READ_CACHE_WRITE_CAS);
        }
        if (anonymousPredictiveTestSelectionFeature.isEnabled()) {
            permissions.add(Permission2.PREDICTIVE_TEST_SELECTION);
        }

        // Toggles are read only here, so a later change in a toggle's state is not seen by this
        // instance.
        this.permissions = Collections.unmodifiableSet(permissions);
    }

    @Override
    public Promise<Set<Permission2>> additionalUserPermissions(AccessToken user) {
        return Promise.value(Set.of());
    }

    @Override
    public Set<Permission2> getDefaultPermissions() {
        return permissions;
    }

}
