/*
 * Holds, as a constant list, the ten component identity classes covering module, project and
 * unknown-type identities, grouped by kind and listed in version order within each kind.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.eventmodel.gradle.dependencies.ModuleComponentIdentity_1_0;
import com.torronix.scan.eventmodel.gradle.dependencies.ModuleComponentIdentity_1_1;
import com.torronix.scan.eventmodel.gradle.dependencies.ModuleComponentIdentity_1_2;
import com.torronix.scan.eventmodel.gradle.dependencies.ProjectComponentIdentity_1_0;
import com.torronix.scan.eventmodel.gradle.dependencies.ProjectComponentIdentity_1_1;
import com.torronix.scan.eventmodel.gradle.dependencies.ProjectComponentIdentity_1_2;
import com.torronix.scan.eventmodel.gradle.dependencies.ProjectComponentIdentity_1_3;
import com.torronix.scan.eventmodel.gradle.dependencies.UnknownTypeComponentIdentity_1_0;
import com.torronix.scan.eventmodel.gradle.dependencies.UnknownTypeComponentIdentity_1_1;
import com.torronix.scan.eventmodel.gradle.dependencies.UnknownTypeComponentIdentity_1_2;

import java.util.Arrays;
import java.util.List;

/**
 * A final class with a private constructor, so it serves only as a holder for the static list and
 * cannot be instantiated from outside or subclassed.
 */
public final class ComponentIdentityTypes {
    /**
     * The list comes from Arrays.asList, so it is fixed-size: add or remove throws
     * UnsupportedOperationException, while set can still replace an entry because final only fixes
     * the field's reference.
     */
    private ComponentIdentityTypes() {}

    /**
     * This is the list of component identity types that are possible.
     */
    public static final List<Class<?>> identityClasses = Arrays.asList(
        ModuleComponentIdentity_1_0.class,
        ModuleComponentIdentity_1_1.class,
        ModuleComponentIdentity_1_2.class,

        ProjectComponentIdentity_1_0.class,
        ProjectComponentIdentity_1_1.class,
        ProjectComponentIdentity_1_2.class,
        ProjectComponentIdentity_1_3.class,

        UnknownTypeComponentIdentity_1_0.class,
        UnknownTypeComponentIdentity_1_1.class,
        UnknownTypeComponentIdentity_1_2.class
    );
}
