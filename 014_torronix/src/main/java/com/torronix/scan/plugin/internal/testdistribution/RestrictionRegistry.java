/*
 * Keeps, for each execution restriction, the set of class names it applies to, and answers which
 * restriction a class-level test descriptor falls under. addClassNames fills the map and
 * resolveRestriction reads it. The id value is used as the class name for the lookup after it has
 * been checked equal to the container class name.
 */
package com.torronix.scan.plugin.internal.testdistribution;

import com.torronix.enterprise.testacceleration.client.execution.LocationAwareExecutionStep.Restriction;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

class RestrictionRegistry {
    /**
     * Keyed by restriction; a restriction with no entry behaves as an empty set.
     */
    private final Map<Restriction, Set<String>> classNamesByRestriction = new HashMap<>();

    void addClassNames(Map<Restriction, Set<String>> restrictions) {
        // putAll replaces the whole set already stored under a restriction rather than merging
        // names into it.
        classNamesByRestriction.putAll(restrictions);
    }

    // Only class-level descriptors (class name equal to name) get a restriction; others yield null.
    Restriction resolveRestriction(String containerClassName, String testDescriptorIdValue) {
        if (Objects.equals(containerClassName, testDescriptorIdValue)) {
            // REMOTE_ONLY is tested first, so a class listed under both REMOTE_ONLY and LOCAL_ONLY
            // resolves to REMOTE_ONLY. A class in neither resolves to NONE.
            if (isRestricted(testDescriptorIdValue, Restriction.REMOTE_ONLY)) {
                return Restriction.REMOTE_ONLY;
            } else if (isRestricted(testDescriptorIdValue, Restriction.LOCAL_ONLY)) {
                return Restriction.LOCAL_ONLY;
            } else {
                return Restriction.NONE;
            }
        } else {
            return null;
        }
    }

    private boolean isRestricted(String className, Restriction restriction) {
        return classNamesFor(restriction).contains(className);
    }

    private Set<String> classNamesFor(Restriction restriction) {
        // A missing key yields a fresh empty set, so contains is false and the map itself is not
        // changed.
        return classNamesByRestriction.getOrDefault(restriction, new HashSet<>());
    }
}
