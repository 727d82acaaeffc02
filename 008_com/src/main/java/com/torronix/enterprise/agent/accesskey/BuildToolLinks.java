/*
 * Maps each supported build tool type to the help page used in authentication diagnostics.
 */
package com.torronix.enterprise.agent.accesskey;

import com.torronix.enterprise.version.buildagent.BuildTool;

import java.util.EnumMap;
import java.util.Map;

public class BuildToolLinks {

    private BuildToolLinks() {}

    private static final Map<BuildTool, String> HELP_URLS = new EnumMap<BuildTool, String>(BuildTool.class) {{
        put(BuildTool.GRADLE, "https://help.example/build-plugin-auth");
        put(BuildTool.MAVEN, "https://help.example/maven-extension-auth");
    }};

    public static String helpUrl(BuildTool buildToolType) {
        // computeIfAbsent never stores anything here: for an unmapped type the lambda throws
        // IllegalStateException carrying that type's display name.
        return HELP_URLS.computeIfAbsent(buildToolType, (k) -> { throw new IllegalStateException(k.getDisplayName()); });
    }

}
