/*
 * Class-level annotation listing the validation groups that BeanValidator uses when validate is
 * called without explicit groups; runtime retention lets it read them by reflection.
 */
package com.torronix.enterprise.edgenode;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
@Documented
public @interface ValidationGroups {
    /**
     * The validation groups for the annotated type.
     */
    Class<?>[] groups();
}
