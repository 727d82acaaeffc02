/*
 * Builds, once per instance, a map from each event data class to every class listed after it in a
 * registered chain. Subclasses fill the map in registerHierarchies, and addHierarchy splits a
 * chain into these entries.
 */
package com.torronix.scan.agent.serialization.scan.event;

import com.torronix.scan.eventmodel.EventData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class EventHierarchy {

    /**
     * Initialized during EventHierarchy construction, so registerHierarchies runs before subclass
     * field initializers and must not depend on them.
     */
    public final Map<Class<? extends EventData>, List<Class<? extends EventData>>> hierarchies = buildHierarchies();

    abstract void registerHierarchies(Map<Class<? extends EventData>, List<Class<? extends EventData>>> hierarchies);

    private Map<Class<? extends EventData>, List<Class<? extends EventData>>> buildHierarchies() {
        final Map<Class<? extends EventData>, List<Class<? extends EventData>>> hierarchies = new HashMap<>();
        registerHierarchies(hierarchies);
        return hierarchies;
    }

    @SafeVarargs
    static void addHierarchy(
        Map<Class<? extends EventData>, List<Class<? extends EventData>>> hierarchies,
        Class<? extends EventData>... categories
    ) {
        // Copied into an ArrayList because the chain is shortened with remove, which the
        // fixed-size list from Arrays.asList does not support.
        addHierarchyChain(hierarchies, new ArrayList<>(Arrays.asList(categories)));
    }

    private static void addHierarchyChain(
        Map<Class<? extends EventData>, List<Class<? extends EventData>>> hierarchies,
        List<Class<? extends EventData>> hierarchyChain
    ) {
        // A chain A, B, C maps A to [B, C] and then B to [C]. Registering a chain again appends
        // duplicates, and a chain of one class adds nothing.
        if (hierarchyChain.size() > 1) {
            hierarchies
                .computeIfAbsent(hierarchyChain.remove(0), c -> new ArrayList<>())
                .addAll(hierarchyChain);
            addHierarchyChain(hierarchies, hierarchyChain);
        }
    }

}
