package com.torronix.enterprise.edgenode;

import static com.torronix.enterprise.edgenode.FeatureControl.DEFAULTED;
import static com.torronix.enterprise.edgenode.FeatureControl.DISABLED;
import static com.torronix.enterprise.edgenode.FeatureControl.ENABLED;

import com.torronix.enterprise.license.active.ActiveLicense;

import java.util.function.BiFunction;

/**
 *
 * @see EntitlementGate
 */
public enum EntitlementPolicy {

    /**
     * <p>If the specified entitlement IS NOT PRESENT, that means the feature that it guards IS NOT VISIBLE.</p>
     *
     * <p>If the specified entitlement IS PRESENT, then the guarded feature behaves normally.</p>
     */
    DISABLED_ON_MISSING_ENTITLEMENT((e, l) -> resolve(e, l, DEFAULTED, DISABLED)),

    /**
     * <p>If the specified entitlement IS NOT PRESENT, then the guarded feature behaves normally.</p>
     *
     * <p>If the specified entitlement IS PRESENT, that means the feature that it guards IS VISIBLE.</p>
     */
    ENABLED_ON_PRESENT_ENTITLEMENT((e, l) -> resolve(e, l, ENABLED, DEFAULTED)),

    /**
     * <p>If the specified entitlement IS NOT PRESENT, then the guarded feature behaves normally.</p>
     *
     * <p>If the specified entitlement IS PRESENT, that means the feature that it guards IS DISABLED.</p>
     */
    DISABLED_ON_PRESENT_ENTITLEMENT((e, l) -> resolve(e, l, DISABLED, DEFAULTED));

    /**
     * Maps an entitlement name and the active license to the control applied to the guarded
     * feature.
     */
    final BiFunction<String, ActiveLicense, FeatureControl> resolver;

    EntitlementPolicy(BiFunction<String, ActiveLicense, FeatureControl> toFeatureControl) {
        this.resolver = toFeatureControl;
    }

    /**
     * Every policy reduces to this two-way choice; DEFAULTED means the policy leaves the feature's
     * normal behavior in place.
     */
    private static FeatureControl resolve(
        String entitlement,
        ActiveLicense license,
        FeatureControl ifEntitlementPresent,
        FeatureControl ifEntitlementAbsent
    ) {
        // Only presence of the entitlement is tested, with no check of its value.
        if (license.hasEntitlement(entitlement)) {
            return ifEntitlementPresent;
        } else {
            return ifEntitlementAbsent;
        }
    }

}
