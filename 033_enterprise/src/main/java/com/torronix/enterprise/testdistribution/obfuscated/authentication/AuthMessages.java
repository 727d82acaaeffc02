/*
 * Formats authentication and permission errors as lines of text and passes each line, one by one,
 * to a consumer the caller supplies, so the caller decides where the output goes. Each report
 * method emits its lines in a fixed order, with empty strings as blank separator lines around
 * command lines. Access keys are never printed whole: the report methods show only the leading
 * half returned by the private prefix helper.
 */
package com.torronix.enterprise.testdistribution.obfuscated.authentication;

import java.util.Set;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import com.torronix.enterprise.testdistribution.obfuscated.buildtool.BuildAgentVersion;
import com.torronix.enterprise.testdistribution.obfuscated.buildtool.BuildToolType;

public class AuthMessages {

    /**
     * Receives each output line as a separate call, including the empty strings used as blank
     * lines.
     */
    private final Consumer<String> sink;

    public AuthMessages(Consumer<String> sink) {
        this.sink = sink;
    }

    public void reportNotAllowed(String server, String appearanceInPluginVerb) {
        sink.accept("The Gradle Enterprise server (" + server + ") does not allow to " + appearanceInPluginVerb + ".");
    }

    /**
     * Gradle builds are told a task name; every other build tool type is told an extension goal
     * coordinate instead. The list of configured servers is printed only when the set is
     * non-empty, using the set's own toString, for example "[a, b]".
     */
    public void reportAuthenticationRequired(BuildToolType buildToolType, String server, Set<String> alreadyConfiguredServers, @Nullable BuildAgentVersion buildAgentVersion) {
        boolean isGradle = buildToolType == BuildToolType.GRADLE;
        sink.accept("The Gradle Enterprise server (" + server + ") rejected the request due to authentication being required.");
        sink.accept("If you are able to log in to this server in a web browser, you can authenticate your environment by running the following " + (isGradle ? "task" : "goal") + ":");
        if (isGradle) {
            sink.accept("");
            sink.accept(":provisionGradleEnterpriseAccessKey");
            sink.accept("");
        } else {
            sink.accept("");
            // A null buildAgentVersion leaves out the version segment, so the coordinate goes
            // straight from the artifact name to the goal name.
            sink.accept("com.torronix:gradle-enterprise-maven-extension" + (buildAgentVersion == null ? "" : (":" + buildAgentVersion.asString())) + ":provision-access-key");
            sink.accept("");
        }
        sink.accept("Or see " + AuthenticationDocs.linkFor(buildToolType) + " for additional help with authenticating your build environment.");
        if (!alreadyConfiguredServers.isEmpty()) {
            sink.accept("");
            sink.accept("Access keys are currently configured for the following servers: " + alreadyConfiguredServers);
        }
    }

    public void reportDeniedRequest(String accessKey, String server, @Nullable String helpLink, String appearanceInPluginVerb, String shouldBeAbleTo) {
        // The optional help link is added only when non-null; the next line's wording otherwise
        // stays the same.
        sink.accept("The Gradle Enterprise server (" + server + ") denied the request to " + appearanceInPluginVerb + " (used access key prefix '" + accessKeyPrefix(accessKey) + "').");
        sink.accept("Please contact your Gradle Enterprise administrator" + (helpLink == null ? "" : (" via " + helpLink)) + " if you should have permission to " + shouldBeAbleTo + ".");
    }

    public void reportRejectedKey(String server, String accessKey, @Nullable String message) {
        sink.accept("The Gradle Enterprise server (" + server + ") rejected the access key with prefix '" + accessKeyPrefix(accessKey) + "'.");
        // The server's own message follows as a separate line only when one was given.
        if (message != null) {
            sink.accept(message);
        }
    }

    // Only the first half of the key is shown in messages.
    private static String accessKeyPrefix(String accessKey) {
        // Integer division rounds down: a 10-character key shows 5 characters, a 7-character key
        // shows 3, and a 1-character key shows none.
        return accessKey.substring(0, accessKey.length() / 2);
    }

}
