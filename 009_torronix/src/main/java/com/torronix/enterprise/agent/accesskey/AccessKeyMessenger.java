/*
 * Formats user-facing messages about access key problems with the server and passes each line, in
 * order, to the Consumer<String> given at construction. Each report method emits a fixed sequence
 * of lines, and empty strings serve as blank separator lines. The denial and rejection reports
 * never print a whole key; they show it only through keyPrefix.
 */
package com.torronix.enterprise.agent.accesskey;

import com.torronix.nullability.Nullable;
import com.torronix.scan.common.buildtool.BuildAgentVersion;
import com.torronix.scan.common.buildtool.BuildToolType;

import java.util.Set;
import java.util.function.Consumer;

public class AccessKeyMessenger {
    /**
     * Receives every line in call order; the messenger holds no other state.
     */
    private final Consumer<String> sink;

    public AccessKeyMessenger(Consumer<String> sink) {
        this.sink = sink;
    }

    public void reportNotAllowed(String host, String action) {
        sink.accept("The Gradle Enterprise server (" + host + ") does not allow to " + action + ".");
    }

    /**
     * The GRADLE type gets 'task' wording and the provisioning task path between blank lines, and
     * every other type gets 'goal' wording and an extension goal coordinate. BuildToolHelp throws
     * for a type it has no link for, but only after the earlier lines have already been sent.
     */
    public void reportAuthenticationRequired(BuildToolType buildToolType, String host, Set<String> knownHosts, @Nullable BuildAgentVersion buildAgentVersion) {
        boolean isGradle = buildToolType == BuildToolType.GRADLE;
        sink.accept("The Gradle Enterprise server (" + host + ") rejected the request due to authentication being required.");
        sink.accept("If you are able to log in to this server in a web browser, you can authenticate your environment by running the following " + (isGradle ? "task" : "goal") + ":");
        if (isGradle) {
            sink.accept("");
            sink.accept(":provisionGradleEnterpriseAccessKey");
            sink.accept("");
        } else {
            sink.accept("");
            // The version segment appears only when buildAgentVersion is known: null gives
            // group:artifact:provision-access-key, and a version v gives
            // group:artifact:v:provision-access-key.
            sink.accept(
                "com.torronix:gradle-enterprise-maven-extension" +
                    (buildAgentVersion == null
                        ? ""
                        : ":" + buildAgentVersion.asString()) +
                    ":provision-access-key");
            sink.accept("");
        }
        sink.accept("Or see " + BuildToolHelp.helpUrlFor(buildToolType) + " for additional help with authenticating your build environment.");
        // An empty set skips both the blank line and the server list; otherwise the set prints in
        // its toString form, e.g. [alpha, beta].
        if (!knownHosts.isEmpty()) {
            sink.accept("");
            sink.accept("Access keys are currently configured for the following servers: " + knownHosts);
        }
    }

    public void reportDeniedRequest(String accessKey, String host, @Nullable String userHelpLink, String longAction, String shortAction) {
        sink.accept("The Gradle Enterprise server (" + host + ") denied the request to " + longAction + " (used access key prefix '" + keyPrefix(accessKey) + "').");
        sink.accept("Please contact your Gradle Enterprise administrator" + (userHelpLink == null ? "" : " via " + userHelpLink) + " if you should have permission to " + shortAction + ".");
    }

    public void reportRejectedKey(String host, String accessKey, @Nullable String message) {
        sink.accept("The Gradle Enterprise server (" + host + ") rejected the access key with prefix '" + keyPrefix(accessKey) + "'.");
        if (message != null) {
            sink.accept(message);
        }
    }

    /**
     * Takes the first half of the key, rounding down: 10 characters show 5, 11 characters also
     * show 5, and a 1-character key shows none.
     */
    private static String keyPrefix(String accessKey) {
        return accessKey.substring(0, accessKey.length() / 2);
    }
}
