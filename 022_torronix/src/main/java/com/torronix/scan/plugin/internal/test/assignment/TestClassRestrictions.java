/*
 * Holds, for each restriction kind, the set of class names limited to that kind, and answers which
 * restriction applies to a test node.
 */
package com.torronix.scan.plugin.internal.test.assignment;

import com.torronix.enterprise.testacceleration.client.execution.ExecutionRestrictions;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

class TestClassRestrictions {

    private final Map<ExecutionRestrictions.Restriction, Set<String>> classNamesByRestriction = new HashMap<>();

    void addClassNames(Map<ExecutionRestrictions.Restriction, Set<String>> classNamesByRestriction) {
        // putAll replaces the whole set of a restriction kind that is already present rather than
        // merging the names, so a later map with REMOTE_ONLY drops the REMOTE_ONLY names of an
        // earlier call.
        this.classNamesByRestriction.putAll(classNamesByRestriction);
    }

    /**
     * Only class-level nodes, whose class name equals their test name, get a restriction, and
     * method nodes get null. REMOTE_ONLY is checked first, so a class listed under both kinds
     * resolves to REMOTE_ONLY, and an unlisted class resolves to NONE.
     */
    ExecutionRestrictions.Restriction restrictionFor(String className, String testName) {
        if (Objects.equals(className, testName)) {
            if (containsClass(testName, ExecutionRestrictions.Restriction.REMOTE_ONLY)) {
                return ExecutionRestrictions.Restriction.REMOTE_ONLY;
            } else if (containsClass(testName, ExecutionRestrictions.Restriction.LOCAL_ONLY)) {
                return ExecutionRestrictions.Restriction.LOCAL_ONLY;
            } else {
                return ExecutionRestrictions.Restriction.NONE;
            }
        } else {
            return null;
        }
    }

    private boolean containsClass(String className, ExecutionRestrictions.Restriction restriction) {
        return classNamesFor(restriction).contains(className);
    }

    private Set<String> classNamesFor(ExecutionRestrictions.Restriction restriction) {
        // A missing key yields an empty set, so lookups made before any addClassNames call resolve
        // to NONE rather than failing.
        return classNamesByRestriction.getOrDefault(restriction, new HashSet<>());
    }
}
