package com.torronix.ratpack.feature;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks feature classes which are accepted by the default {@link FeatureClassPredicate}.
 *
 * @see FeatureModule#providesAnnotatedPredicate()
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface FeatureMarker {
}
