package com.torronix.enterprise.edgenode;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>Specifically-typed {@code Feature}s that are annotated with {@code @EntitlementGate} can be conditionally
 * enabled based on whether an entitlement is present/missing in an {@code ActiveLicense}.
 * The name of the entitlement, as well as how it influences the {@code FeatureControl} of the annotated {@code Feature}
 * can be specified through the attributes of the annotation.</p>
 *
 * <p>Based on which {@link EntitlementPolicy} is specified, a feature can be enabled or disabled depending on
 * whether the entitlement is present or missing.</p>
 *
 * @see EntitlementPolicy
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface EntitlementGate {

    // Entitlement name looked up with hasEntitlement on the active license.
    String entitlement();

    // Without an explicit behavior, a missing entitlement hides the feature and a present one
    // leaves it as normal.
    EntitlementPolicy behavior() default EntitlementPolicy.DISABLED_ON_MISSING_ENTITLEMENT;

}
