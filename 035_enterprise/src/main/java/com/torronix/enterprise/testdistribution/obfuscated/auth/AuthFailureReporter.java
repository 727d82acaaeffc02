/*
 * Writes user-facing messages about rejected or unauthorised server requests to a string consumer,
 * one line per call. Each report method emits a fixed sequence of lines, with blank lines around
 * the command a user should run.
 */
package com.torronix.enterprise.testdistribution.obfuscated.auth;

import com.torronix.enterprise.version.buildagent.BuildAgentVersion;
import com.torronix.enterprise.testdistribution.obfuscated.common.BuildTool;

import java.util.Set;
import java.util.function.Consumer;

import javax.annotation.Nullable;

public class AuthFailureReporter {

    private final Consumer<String> sink;

    public AuthFailureReporter(Consumer<String> sink) {
        this.sink = sink;
    }

    public void reportDisallowedAction(String host, String action) {
        sink.accept("The Gradle Enterprise server (" + host + ") does not allow to " + action + ".");
    }

    /**
     * Picks wording and command by build tool: Gradle gets a task name, every other tool gets a
     * Maven goal, followed by the help link and, when any exist, the hosts that already have keys.
     */
    public void reportAuthenticationRequired(BuildTool buildToolType, String host, Set<String> knownHosts, @Nullable BuildAgentVersion buildAgentVersion) {
        boolean isGradle = buildToolType == BuildTool.GRADLE;
        sink.accept("The Gradle Enterprise server (" + host + ") rejected the request due to authentication being required.");
        sink.accept("If you are able to log in to this server in a web browser, you can authenticate your environment by running the following " + (isGradle ? "task" : "goal") + ":");
        if (isGradle) {
            sink.accept("");
            sink.accept(":provisionGradleEnterpriseAccessKey");
            sink.accept("");
        } else {
            sink.accept("");
            // The extension coordinate includes the agent version only when one is known; with a
            // null version the version segment is dropped entirely.
            sink.accept("com.torronix:gradle-enterprise-maven-extension" + (buildAgentVersion == null ? "" : ":" + buildAgentVersion.asString()) + ":provision-access-key");
            sink.accept("");
        }
        // AuthHelpUrls throws for a tool without a registered link, so this line fails for such a
        // tool.
        sink.accept("Or see " + AuthHelpUrls.urlFor(buildToolType) + " for additional help with authenticating your build environment.");
        if (!knownHosts.isEmpty()) {
            sink.accept("");
            sink.accept("Access keys are currently configured for the following servers: " + knownHosts);
        }
    }

    /**
     * longAction fills the denial sentence and shortAction the permission sentence; the help link
     * is added only when non-null.
     */
    public void reportDeniedAccessKey(String accessKey, String host, @Nullable String userHelpLink, String longAction, String shortAction) {
        sink.accept("The Gradle Enterprise server (" + host + ") denied the request to " + longAction + " (used access key prefix '" + accessKeyPrefix(accessKey) + "').");
        sink.accept("Please contact your Gradle Enterprise administrator" + (userHelpLink == null ? "" : " via " + userHelpLink) + " if you should have permission to " + shortAction + ".");
    }

    public void reportRejectedAccessKey(String host, String accessKey, @Nullable String message) {
        sink.accept("The Gradle Enterprise server (" + host + ") rejected the access key with prefix '" + accessKeyPrefix(accessKey) + "'.");
        if(message != null) {
            sink.accept(message);
        }
    }

    /**
     * Shows the first half of the key, rounded down: a 10-character key shows 5 characters, a
     * 9-character key shows 4.
     */
    private static String accessKeyPrefix(String accessKey) {
        return accessKey.substring(0, accessKey.length()/2);
    }

}
