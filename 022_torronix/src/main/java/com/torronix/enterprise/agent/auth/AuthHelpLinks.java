/*
 * Maps each build tool type to its authentication help URL and serves lookups from it. The lookup
 * fails loudly for any type that has no entry.
 */
package com.torronix.enterprise.agent.auth;

import com.torronix.enterprise.version.buildagent.BuildAgentType;

import java.util.EnumMap;
import java.util.Map;

import static com.torronix.enterprise.version.buildagent.BuildAgentType.GRADLE;
import static com.torronix.enterprise.version.buildagent.BuildAgentType.MAVEN;
import static com.torronix.enterprise.version.buildagent.BuildAgentType.SBT;

public class AuthHelpLinks {
    private static final Map<BuildAgentType, String> helpLinks = new EnumMap<BuildAgentType, String>(BuildAgentType.class) {{
        put(GRADLE, "https://help.example/build-plugin-auth");
        put(MAVEN, "https://help.example/maven-extension-auth");
        put(SBT, "https://help.example/sbt-plugin-auth");
    }};

    public static String helpLink(BuildAgentType buildToolType) {
        // Returns the stored link when present. The mapping function throws instead of returning,
        // so the map never gains entries, and an unmapped type raises IllegalStateException
        // carrying its display name.
        return helpLinks.computeIfAbsent(
            buildToolType, bt -> {
                throw new IllegalStateException(bt.getDisplayName());
            }
        );
    }
}
