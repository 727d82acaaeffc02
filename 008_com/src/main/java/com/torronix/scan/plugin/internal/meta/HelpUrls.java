/*
 * Holds help and policy link strings: fixed public constants serve either build tool, while four
 * lookups pick a Gradle or Maven link by BuildTool from a private enum.
 */
package com.torronix.scan.plugin.internal.meta;

import com.torronix.enterprise.version.buildagent.BuildTool;

public final class HelpUrls {

    /**
     * These are plain constants and are not routed through the per-tool enum.
     */
    public static final String termsOfServiceUrl = "https://vendor.example/terms-of-service";
    public static final String statusUrl = "https://status.vendor.example";
    public static final String pluginHelpUrl = "https://vendor.example/help/plugin";
    public static final String pluginTermsUrl = "https://vendor.example/help/plugin-terms-of-service";
    public static final String pluginLateApplyUrl = "https://vendor.example/help/plugin-late-apply";
    public static final String pluginSslUrl = "https://vendor.example/help/plugin-ssl";
    public static final String pluginEnterpriseConfigUrl = "https://vendor.example/help/plugin-enterprise-config";
    public static final String mavenExtensionSslUrl = "https://vendor.example/help/maven-extension-ssl";
    public static final String mavenExtensionTermsUrl = "https://vendor.example/help/maven-extension-terms-of-service";
    public static final String mavenExtensionEnterpriseConfigUrl = "https://vendor.example/help/maven-extension-enterprise-config";

    /**
     * Each constant pairs a Gradle link with a Maven link. SERVER reuses the outer
     * enterprise-config fields, which are compile-time constants and can be used here whatever the
     * class initialization order.
     */
    private enum HelpLink {

        SLOW_HOSTNAME(
            "https://vendor.example/help/gradle-slow-host-name",
            "https://vendor.example/help/maven-slow-host-name"
        ),

        FAILED_FORKED_UPLOAD(
            "https://vendor.example/help/gradle-build-scan-background-upload-failure",
            "https://vendor.example/help/maven-build-scan-background-upload-failure"
        ),

        /**
         * The Terms of Use help (written: the Develocity terms check names it; the pair of the terms of
         * service help above, the Maven one 028's terms-of-use check gives).
         */
        LEGAL(
            "https://vendor.example/help/plugin-terms-of-use",
            "https://vendor.example/help/maven-extension-terms-of-use"
        ),

        /**
         * Where to set the server (written: the Develocity terms check names it; the two above).
         */
        SERVER(pluginEnterpriseConfigUrl, mavenExtensionEnterpriseConfigUrl);

        /**
         * Both fields are set once in the constructor and returned unchanged by urlFor.
         */
        private final String gradleUrl;
        private final String mavenUrl;

        HelpLink(String gradle, String maven) {
            this.gradleUrl = gradle;
            this.mavenUrl = maven;
        }

        /**
         * Only GRADLE and MAVEN resolve; any other BuildTool value reaches the default branch, and
         * a null argument makes the switch throw NullPointerException.
         */
        String urlFor(BuildTool buildTool) {
            switch (buildTool) {
                case GRADLE: {
                    return gradleUrl;
                }
                case MAVEN: {
                    return mavenUrl;
                }
                default: {
                    // The message carries only the tool's display name, not which kind of link was
                    // requested.
                    throw new IllegalArgumentException(buildTool.getDisplayName());
                }
            }
        }

    }

    /**
     * Every lookup below delegates to urlFor, so each one throws the same exceptions for
     * unsupported or null build tools.
     */
    public static String slowHostnameUrl(BuildTool buildTool) {
        return HelpLink.SLOW_HOSTNAME.urlFor(buildTool);
    }

    public static String failedForkedUploadUrl(BuildTool buildTool) {
        return HelpLink.FAILED_FORKED_UPLOAD.urlFor(buildTool);
    }

    public static String legalHelpUrl(BuildTool buildTool) {
        return HelpLink.LEGAL.urlFor(buildTool);
    }

    public static String serverHelpUrl(BuildTool buildTool) {
        return HelpLink.SERVER.urlFor(buildTool);
    }

    private HelpUrls() {
    }

}
