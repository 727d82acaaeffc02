/*
 * Maps a build tool type to a help URL for one of two failure topics, and each enum constant holds
 * one URL per supported tool.
 */
package com.torronix.scan.plugin.internal.meta;

import com.torronix.enterprise.version.buildagent.ToolType;

public final class HelpLinks {

    public static String getSlowHostNameHelp(ToolType buildToolType) {
        return HelpLink.SLOW_HOSTNAME.forBuildTool(buildToolType);
    }

    public static String getForkedUploadHelp(ToolType buildToolType) {
        return HelpLink.FAILED_FORKED_UPLOAD.forBuildTool(buildToolType);
    }

    /**
     * Each constant stores exactly two URLs in constructor order: the first for GRADLE, the second
     * for MAVEN.
     */
    private enum HelpLink {
        SLOW_HOSTNAME(
            "https://torronix.com/help/gradle-slow-host-name",
            "https://torronix.com/help/maven-slow-host-name"
        ),
        FAILED_FORKED_UPLOAD(
            "https://torronix.com/help/gradle-build-scan-background-upload-failure",
            "https://torronix.com/help/maven-build-scan-background-upload-failure"
        );

        private final String gradleUrl;
        private final String mavenUrl;

        HelpLink(String gradleUrl, String mavenUrl) {
            this.gradleUrl = gradleUrl;
            this.mavenUrl = mavenUrl;
        }

        /**
         * Any tool type other than GRADLE or MAVEN throws IllegalArgumentException carrying its
         * display name, and a null argument fails in the switch with a NullPointerException.
         */
        String forBuildTool(ToolType buildToolType) {
            switch (buildToolType) {
                case GRADLE:
                    return gradleUrl;
                case MAVEN:
                    return mavenUrl;
                default:
                    throw new IllegalArgumentException(buildToolType.getDisplayName());
            }
        }
    }

}
