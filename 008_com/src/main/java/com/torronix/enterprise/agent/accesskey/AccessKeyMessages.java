/*
 * Builds user-facing diagnostic lines for server authorization problems and pushes them one line
 * at a time to the Consumer supplied at construction. The report methods are independent and keep
 * no state beyond that sink; empty strings are sent as blank separator lines, and access keys
 * appear only as their first half via accessKeyPrefix.
 */
package com.torronix.enterprise.agent.accesskey;

import com.torronix.enterprise.version.buildagent.BuildAgentVersion;
import com.torronix.enterprise.version.buildagent.BuildTool;
import com.torronix.nullability.Nullable;

import java.util.Set;
import java.util.function.Consumer;

public class AccessKeyMessages {

    private final Consumer<String> sink;

    public AccessKeyMessages(Consumer<String> sink) {
        this.sink = sink;
    }

    public void reportNotAllowed(String gradleEnterpriseHost, String what) {
        sink.accept(
            "The Gradle Enterprise server (" +
            gradleEnterpriseHost +
            ") does not allow to " + what + "."
        );
    }

    public void reportAuthenticationRequired(
        BuildTool buildToolType,
        String gradleEnterpriseHost,
        Set<String> knownHostsPorts,
        @Nullable BuildAgentVersion buildAgentVersion
    ) {
        // The tool type picks both the wording (task versus goal) and which provisioning command
        // is printed; any value other than GRADLE takes the second branch.
        boolean isGradle = buildToolType == BuildTool.GRADLE;

        sink.accept("The Gradle Enterprise server (" + gradleEnterpriseHost + ") rejected the request due to authentication being required.");
        sink.accept("If you are able to sign in to this server in a web browser, you can authenticate your environment by running the following " + (isGradle ? "task" : "goal") + ":");
        if (isGradle) {
            sink.accept("");
            sink.accept(":provisionGradleEnterpriseAccessKey");
            sink.accept("");
        } else {
            sink.accept("");
            // When the agent version is known it is spliced in as an extra colon-separated segment
            // before the goal name; with null that segment is left out entirely.
            sink.accept("com.torronix:gradle-enterprise-maven-extension" + (buildAgentVersion == null ? "" :  (":" + buildAgentVersion.asString())) + ":provision-access-key");
            sink.accept("");
        }
        // helpUrl throws IllegalStateException for a tool type that has no registered help page,
        // which would abort the report at this point.
        sink.accept("Or see " + BuildToolLinks.helpUrl(buildToolType) + " for additional help with authenticating your build environment.");
        // The set is printed with its toString form, e.g. [host1, host2]; the whole block is
        // skipped when no keys are configured.
        if (!knownHostsPorts.isEmpty()) {
            sink.accept("");
            sink.accept("Access keys are currently configured for the following servers: " + knownHostsPorts);
        }
    }

    public void reportAccessDenied(
        String configuredAccessKey,
        String gradleEnterpriseHost,
        @Nullable String accessKeyRevocationDescription,
        String longPermissionDescription,
        String shortPermissionDescription
    ) {
        sink.accept("The Gradle Enterprise server (" + gradleEnterpriseHost + ") denied the request to " + longPermissionDescription + " (used access key prefix '" + accessKeyPrefix(configuredAccessKey) + "').");
        sink.accept("Please contact your Gradle Enterprise administrator" + (accessKeyRevocationDescription == null ? "" : (" via " + accessKeyRevocationDescription)) +" if you should have permission to " + shortPermissionDescription + ".");
    }

    public void reportAccessKeyRejected(
        String gradleEnterpriseHost,
        String configuredAccessKey,
        @Nullable String message
    ) {
        sink.accept("The Gradle Enterprise server (" + gradleEnterpriseHost + ") rejected the access key with prefix '" + accessKeyPrefix(configuredAccessKey) + "'.");
        if (message != null) {
            sink.accept(message);
        }
    }

    /**
     * Keeps the integer half of the length: a 10-character key shows its first 5 characters, while
     * a 1-character key shows nothing.
     */
    private static String accessKeyPrefix(String configuredAccessKey) {
        return configuredAccessKey.substring(0, configuredAccessKey.length() / 2);
    }

}
