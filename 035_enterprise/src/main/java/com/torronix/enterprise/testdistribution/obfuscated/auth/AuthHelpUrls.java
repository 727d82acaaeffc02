/*
 * Maps each build tool to its authentication help page.
 */
package com.torronix.enterprise.testdistribution.obfuscated.auth;

import com.torronix.enterprise.testdistribution.obfuscated.common.BuildTool;

import java.util.EnumMap;
import java.util.Map;

public class AuthHelpUrls {

    private static final Map<BuildTool, String> authHelpUrls = new EnumMap<BuildTool, String>(BuildTool.class) {{
        put(BuildTool.GRADLE, "https://help.example/help/build-plugin-auth");
        put(BuildTool.MAVEN, "https://help.example/help/maven-extension-auth");
    }};

    public static String urlFor(BuildTool buildToolType) {
        // computeIfAbsent with a throwing function acts as a strict lookup: a tool without an
        // entry raises IllegalStateException carrying its display name and nothing is added.
        return authHelpUrls.computeIfAbsent(buildToolType, k -> {
            throw new IllegalStateException(k.getDisplayName());
        });
    }
}
