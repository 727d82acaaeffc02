/*
 * Turns server authentication and authorization failures into readable lines, pushed one at a time
 * to a caller-supplied Consumer; the sink is the only state. Each report method writes a fixed
 * sequence of lines. reportAuthenticationRequired also prints the command that provisions an
 * access key: a task for Gradle, or a goal for other build tool types, optionally followed by the
 * server's base URL. Access keys passed in appear only as their first half.
 */
package com.torronix.enterprise.testdistribution.obfuscated.authfailure;

import com.torronix.enterprise.testdistribution.internal.dep.com.gradle.enterprise.version.buildagent.BuildAgentVersion;
import com.torronix.enterprise.testdistribution.internal.dep.com.gradle.enterprise.version.buildagent.BuildToolType;
import com.torronix.nullability.Nullable;

import java.net.URI;
import java.util.Set;
import java.util.function.Consumer;

public class AuthFailureReporter {

    /**
     * Receives every message line in order; blank separator lines are sent as empty strings.
     */
    private final Consumer<String> sink;

    public AuthFailureReporter(Consumer<String> sink) {
        this.sink = sink;
    }

    public void reportNotAllowed(String host, String action) {
        sink.accept("The Gradle Enterprise server (" + host + ") does not allow to " + action + ".");
    }

    public void reportAuthenticationRequired(BuildToolType buildToolType, URI server, Set<String> knownHosts, @Nullable BuildAgentVersion buildAgentVersion, boolean provisionRequiresExplicitServerAddress) {

        // Any build tool type other than GRADLE gets the goal wording and the goal command.
        boolean isGradle = buildToolType == BuildToolType.GRADLE;

        sink.accept("The Gradle Enterprise server (" + server.getHost() + ") rejected the request due to authentication being required.");
        sink.accept("If you are able to sign in to this server in a web browser, you can authenticate your environment by running the following " + (isGradle ? "task" : "goal") + ":");
        if (isGradle) {
            sink.accept("");
            // When set, the base URL from serverBaseUrl is appended: as a --server argument for
            // the task, or as a system property for the goal.
            if (provisionRequiresExplicitServerAddress) {
                sink.accept(":provisionGradleEnterpriseAccessKey --server " + serverBaseUrl(server));
            } else {
                sink.accept(":provisionGradleEnterpriseAccessKey");
            }
            sink.accept("");
        } else {
            sink.accept("");
            // Without an agent version the goal is unversioned, e.g.
            // "com.torronix:gradle-enterprise-maven-extension:provision-access-key"; with one it
            // becomes "...:<version>:provision-access-key".
            String goalName = "com.torronix:gradle-enterprise-maven-extension" + (buildAgentVersion == null ? "" : ":" + buildAgentVersion.asString()) + ":provision-access-key";
            if (provisionRequiresExplicitServerAddress) {
                sink.accept(goalName + " -Dcom.gradle.scan.server=" + serverBaseUrl(server));
            } else {
                sink.accept(goalName);
            }
            sink.accept("");
        }
        sink.accept("Or see " + BuildToolHelp.describe(buildToolType) + " for additional help with authenticating your build environment.");

        // The set is printed in its toString form, a bracketed comma-separated list; an empty set
        // prints nothing, not even the blank line.
        if (!knownHosts.isEmpty()) {
            sink.accept("");
            sink.accept("Access keys are currently configured for the following servers: " + knownHosts);
        }
    }

    private String serverBaseUrl(URI server) {
        return
            server.getScheme().equals("https") ?
                "https://" + server.getHost() + (server.getPort() == 443 || server.getPort() == -1 ? "" : ":" + server.getPort()) :
                "http://" + server.getHost() + (server.getPort() == 80 || server.getPort() == -1 ? "" : ":" + server.getPort());
    }

    public void reportAccessDenied(String accessKey, String host, @Nullable String userHelpLink, String longAction, String shortAction) {
        sink.accept("The Gradle Enterprise server (" + host + ") denied the request to " + longAction + " (used access key prefix '" + accessKeyPrefix(accessKey) + "').");
        sink.accept("Please contact your Gradle Enterprise administrator" + (userHelpLink == null ? "" : " via " + userHelpLink) + " if you should have permission to " + shortAction + ".");
    }

    public void reportInvalidAccessKey(String host, String accessKey, @Nullable String message) {
        sink.accept("The Gradle Enterprise server (" + host + ") rejected the access key with prefix '" + accessKeyPrefix(accessKey) + "'.");
        if (message != null) {
            sink.accept(message);
        }
    }

    /**
     * Takes the first half of the key, rounded down: a 10-character key yields 5 characters, and a
     * 7-character key yields 3.
     */
    private static String accessKeyPrefix(String accessKey) {
        return accessKey.substring(0, accessKey.length() / 2);
    }

}
