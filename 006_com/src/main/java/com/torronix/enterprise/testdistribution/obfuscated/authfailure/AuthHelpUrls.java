/*
 * Returns the authentication help address for a build tool type, taken from a fixed map with two
 * entries.
 */
package com.torronix.enterprise.testdistribution.obfuscated.authfailure;

import com.torronix.enterprise.testdistribution.internal.dep.com.gradle.enterprise.version.buildagent.BuildToolType;

import java.util.EnumMap;
import java.util.Map;

public class AuthHelpUrls {

    private static final Map<BuildToolType, String> AUTH_HELP_URLS = new EnumMap<BuildToolType, String>(BuildToolType.class) {{
        put(BuildToolType.GRADLE, "https://help.example/plugin-auth");
        put(BuildToolType.MAVEN, "https://help.example/maven-extension-auth");
    }};

    public static String authHelpUrl(BuildToolType buildTool) {
        // computeIfAbsent with a throwing function turns an unmapped type into
        // IllegalStateException carrying its display name, and it never adds to the map.
        return AUTH_HELP_URLS.computeIfAbsent(buildTool, t -> { throw new IllegalStateException(t.displayName()); });
    }
}
