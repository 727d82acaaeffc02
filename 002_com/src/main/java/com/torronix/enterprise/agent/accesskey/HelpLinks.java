/*
 * Maps each build tool type to its authentication help page; a type without an entry makes
 * forBuildTool throw IllegalStateException carrying that type's display name.
 */
package com.torronix.enterprise.agent.accesskey;

import com.torronix.enterprise.version.buildagent.BuildToolType;

import java.util.EnumMap;
import java.util.Map;

public class HelpLinks {

    private static final Map<BuildToolType, String> LINKS = new EnumMap<BuildToolType, String>(BuildToolType.class) {{
        put(BuildToolType.GRADLE, "https://docs.example/help/plugin-auth");
        put(BuildToolType.MAVEN, "https://docs.example/help/maven-extension-auth");
    }};

    public static String forBuildTool(BuildToolType buildToolType) {
        // The mapping function throws, so a missing type never adds an entry to the map.
        return LINKS.computeIfAbsent(buildToolType, bt -> {
            throw new IllegalStateException(bt.displayName());
        });
    }

}
