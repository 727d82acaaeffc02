/*
 * Maps each supported build tool type to its authentication help page.
 */
package com.torronix.enterprise.testdistribution.obfuscated.authentication;

import com.torronix.enterprise.testdistribution.obfuscated.build.BuildToolType;

import java.util.EnumMap;
import java.util.Map;

public class HelpUrls {

    private static final Map<BuildToolType, String> helpUrls = new EnumMap<BuildToolType, String>(BuildToolType.class) {{
        put(BuildToolType.GRADLE, "https://docs.example/help/build-plugin-auth");
        put(BuildToolType.MAVEN, "https://docs.example/help/maven-extension-auth");
    }};

    public static String helpUrlFor(BuildToolType buildToolType) {
        // computeIfAbsent acts only as a lookup: for a tool type with no entry the function throws
        // IllegalStateException carrying its display name, so nothing is ever added to the map.
        return helpUrls.computeIfAbsent(buildToolType, bt -> {
            throw new IllegalStateException(bt.getDisplayName());
        });
    }

}
