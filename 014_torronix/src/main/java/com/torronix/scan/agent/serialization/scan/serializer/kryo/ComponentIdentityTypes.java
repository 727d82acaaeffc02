/*
 * Holds a fixed list of the component identity classes in the event model: three module, four
 * project and three unknown-type versions, ten in all.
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

public final class ComponentIdentityTypes {
    /**
     * Arrays.asList returns a list of fixed size, so add and remove throw
     * UnsupportedOperationException; a new identity version has to be added to this literal.
     * Entries are grouped by kind, then ordered by version.
     */
    public static final List<Class<?>> componentIdentityClasses = Arrays.asList(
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
