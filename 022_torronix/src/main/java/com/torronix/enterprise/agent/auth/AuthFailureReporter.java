/*
 * Formats authentication and authorization failures from a build tool's server into readable
 * lines, each handed separately to the sink given at construction. Every report method writes a
 * fixed sequence of lines, and most add a server-supplied message only when it is non-null. The
 * authentication-required report adapts the suggested provisioning command to the build tool type
 * and takes its help link from AuthHelpLinks. Access keys appear only as a prefix: the first half
 * of their characters.
 */
package com.torronix.enterprise.agent.auth;

import com.torronix.enterprise.version.buildagent.BuildAgentType;
import com.torronix.enterprise.version.buildagent.BuildAgentVersion;

import java.net.URI;
import java.util.Set;
import java.util.function.Consumer;

import static com.torronix.enterprise.version.buildagent.BuildAgentType.GRADLE;
import static com.torronix.enterprise.version.buildagent.BuildAgentType.MAVEN;
import static com.torronix.enterprise.version.buildagent.BuildAgentType.SBT;

public class AuthFailureReporter {

    /**
     * Gets one line per call, in output order. Empty strings act as blank separator lines.
     */
    private final Consumer<String> sink;

    /**
     * @param sink a function to pass each line of the failure report
     */
    public AuthFailureReporter(Consumer<String> sink) {
        this.sink = sink;
    }

    public void reportActionNotAllowed(String host, String action) {
        sink.accept("The Gradle Enterprise server (" + host + ") does not allow to " + action + ".");
    }

    public void reportAuthenticationRequired(
        BuildAgentType buildToolType,
        URI server,
        Set<String> knownHosts,
        BuildAgentVersion buildAgentVersion,
        boolean provisionRequiresExplicitServerAddress
    ) {
        // Picks the wording ("goal" for MAVEN, "task" otherwise) as well as the command block
        // further down.
        boolean mavenPlugin = buildToolType == MAVEN;
        sink.accept("The Gradle Enterprise server (" + server.getHost() + ") rejected the request due to authentication being required.");
        sink.accept("If you are able to sign in to this server in a web browser, you can authenticate your environment by running the following " + (mavenPlugin ? "goal" : "task") + ":");

        // GRADLE, MAVEN and SBT each get a command framed by blank lines. Any other type gets no
        // command and goes straight to the help-link line.
        if (buildToolType == GRADLE) {
            sink.accept("");
            if (provisionRequiresExplicitServerAddress) {
                sink.accept(":provisionGradleEnterpriseAccessKey --server " + formatServerUrl(server));
            } else {
                sink.accept(":provisionGradleEnterpriseAccessKey");
            }
            sink.accept("");
        } else if (mavenPlugin) {
            sink.accept("");
            // With a version whose asString() is "3.1", the goal reads
            // "...maven-extension:3.1:provision-access-key". A null version drops the middle
            // segment.
            String provisionKeyGoal = "com.torronix:gradle-enterprise-maven-extension" + (buildAgentVersion == null ? "" : ":" + buildAgentVersion.asString()) + ":provision-access-key";
            if (provisionRequiresExplicitServerAddress) {
                sink.accept(provisionKeyGoal + " -Dcom.gradle.scan.server=" + formatServerUrl(server));
            } else {
                sink.accept(provisionKeyGoal);
            }
            sink.accept("");
        } else if (buildToolType == SBT) {
            sink.accept("");
            sink.accept("gradleEnterpriseProvisionAccessKey");
            sink.accept("");
        }

        // AuthHelpLinks.helpLink throws IllegalStateException for a type with no link. The lines
        // already sent stay written and the known-hosts part is skipped.
        sink.accept("Or see " + AuthHelpLinks.helpLink(buildToolType) + " for additional help with authenticating your build environment.");

        // knownHosts must not be null. It is printed with Set.toString, for example "[a.example,
        // b.example]".
        if (!knownHosts.isEmpty()) {
            sink.accept("");
            sink.accept("Access keys are currently configured for the following servers: " + knownHosts);
        }
    }

    private String formatServerUrl(URI server) {
        return server.getScheme().equals("https")
            ? "https://" + server.getHost() + (server.getPort() == 443 || server.getPort() == -1 ? "" : ":" + server.getPort())
            : "http://" + server.getHost() + (server.getPort() == 80 || server.getPort() == -1 ? "" : ":" + server.getPort());
    }

    /**
     * Takes the access key before the host, the opposite order from reportAccessKeyRejected.
     */
    public void reportAccessKeyDenied(String accessKey, String host, String userHelpLink, String longAction, String shortAction) {
        sink.accept("The Gradle Enterprise server (" + host + ") denied the request to " + longAction + " (used access key prefix '" + accessKeyPrefix(accessKey) + "')."
        );
        // A null userHelpLink removes the whole " via ..." part rather than printing "null".
        sink.accept("Please contact your Gradle Enterprise administrator" + (userHelpLink == null ? "" : " via " + userHelpLink) + " if you should have permission to " + shortAction + "."
        );
    }

    public void reportAccessKeyRejected(String host, String accessKey, String message) {
        sink.accept("The Gradle Enterprise server (" + host + ") rejected the access key with prefix '" + accessKeyPrefix(accessKey) + "'.");
        if (message != null) {
            sink.accept(message);
        }
    }

    public void reportProjectAccessDenied(String host, String projectId, String message) {
        // A null projectId means the request carried no project ID, so the message states that a
        // project ID is needed instead of naming one.
        if (projectId == null) {
            sink.accept("The Gradle Enterprise server (" + host + ") denied access because you do not have permission to publish build scans without a project ID.");
        } else {
            sink.accept("The Gradle Enterprise server (" + host + ") denied access to the project with ID '" + projectId + "'.");
        }
        if (message != null) {
            sink.accept(message);
        }
    }

    public void reportProjectIdRequired(String host, String message) {
        sink.accept("The Gradle Enterprise server (" + host + ") rejected the request due to a project ID being required.");
        if (message != null) {
            sink.accept(message);
        }
    }

    public void reportProjectIdInvalid(String host, String projectId, String message) {
        sink.accept("The Gradle Enterprise server (" + host + ") rejected the request because the project ID '" + projectId + "' is invalid.");
        if (message != null) {
            sink.accept(message);
        }
    }

    /**
     * Keeps the first length/2 characters: a 10-character key shows 5 and a 7-character key shows
     * 3. An empty key gives an empty prefix, and a null key throws NullPointerException.
     */
    private static String accessKeyPrefix(String accessKey) {
        return accessKey.substring(0, accessKey.length() / 2);
    }
}
