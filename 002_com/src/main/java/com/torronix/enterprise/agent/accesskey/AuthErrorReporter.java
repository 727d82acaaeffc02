/*
 * Turns authentication and authorization failures into user-facing text, writing each line
 * separately to the supplied sink. The authentication-required report picks a task or goal form of
 * the provisioning command by build tool type and appends the server address only when the base
 * URL was used for authentication. It then adds the help link from HelpLinks and, if any exist,
 * the authorities that already have keys. Reports that name an access key show only its first
 * half.
 */
package com.torronix.enterprise.agent.accesskey;

import com.torronix.enterprise.version.buildagent.BuildAgentVersion;
import com.torronix.enterprise.version.buildagent.BuildToolType;
import com.torronix.nullability.Nullable;

import java.net.URI;
import java.util.Set;
import java.util.function.Consumer;

public class AuthErrorReporter {

    private final Consumer<String> sink;

    public AuthErrorReporter(Consumer<String> sink) {
        this.sink = sink;
    }

    public void reportForbiddenAction(String authority, String cannot) {
        sink.accept("The Gradle Enterprise server (" + authority + ") does not allow to " + cannot + ".");
    }

    public void reportAuthenticationRequired(
        BuildToolType buildToolType,
        URI serverUrl,
        Set<String> authoritiesWithKeys,
        @Nullable BuildAgentVersion buildAgentVersion,
        boolean baseUrlUsedForAuthentication
    ) {
        // Any build tool type other than GRADLE gets the goal-style command.
        boolean gradle = buildToolType == BuildToolType.GRADLE;

        // Only the host is shown here; the scheme and port appear only in the command line built
        // by serverAddress.
        sink.accept("The Gradle Enterprise server (" + serverUrl.getHost() + ") rejected the request due to authentication being required.");
        sink.accept("If you are able to sign in to this server in a web browser, you can authenticate your environment by running the following " + (gradle ? "task" : "goal") + ":");

        if (gradle) {
            sink.accept("");
            if (baseUrlUsedForAuthentication) {
                sink.accept(":provisionGradleEnterpriseAccessKey --server " + serverAddress(serverUrl));
            } else {
                sink.accept(":provisionGradleEnterpriseAccessKey");
            }
            sink.accept("");
        } else {
            sink.accept("");
            // Version segment is omitted when unknown, giving
            // "com.torronix:gradle-enterprise-maven-extension:provision-access-key".
            String buildGoal = "com.torronix:gradle-enterprise-maven-extension" +
                (buildAgentVersion == null ? "" : ":" + buildAgentVersion.asString()) +
                ":provision-access-key";
            if (baseUrlUsedForAuthentication) {
                sink.accept(buildGoal + " -Dcom.gradle.scan.server=" + serverAddress(serverUrl));
            } else {
                sink.accept(buildGoal);
            }
            sink.accept("");
        }
        sink.accept("Or see " + HelpLinks.forBuildTool(buildToolType) + " for additional help with authenticating your build environment.");

        if (!authoritiesWithKeys.isEmpty()) {
            sink.accept("");
            // The set is printed through its own toString, so the order and bracket form follow
            // the set implementation passed in.
            sink.accept("Access keys are currently configured for the following servers: " + authoritiesWithKeys);
        }
    }

    private String serverAddress(URI serverUrl) {
        // Default ports are dropped; a URI without a port has getPort() -1, which is dropped
        // as well.
        return serverUrl.getScheme().equals("https") ?
            "https://" + serverUrl.getHost() + (serverUrl.getPort() == 443 || serverUrl.getPort() == -1 ? "" : ":" + serverUrl.getPort()) :
            "http://" + serverUrl.getHost() + (serverUrl.getPort() == 80 || serverUrl.getPort() == -1 ? "" : ":" + serverUrl.getPort());
    }

    public void reportAccessDenied(
        String key,
        String authority,
        @Nullable String helpLink,
        String longAction,
        String shortAction
    ) {
        sink.accept("The Gradle Enterprise server (" + authority + ") denied the request to " + longAction + " (used access key prefix '" + keyPrefix(key) + "').");
        // The "via" clause is omitted when no help link is given.
        sink.accept("Please contact your Gradle Enterprise administrator" + (helpLink == null ? "" : " via " + helpLink) + " if you should have permission to " + shortAction + ".");
    }

    public void reportAccessKeyRejected(String authority, String key, @Nullable String header) {
        sink.accept("The Gradle Enterprise server (" + authority + ") rejected the access key with prefix '" + keyPrefix(key) + "'.");
        // The header is forwarded as-is on its own line.
        if (header != null) sink.accept(header);
    }

    /**
     * Integer division on the length: a 10-character key shows 5 characters, a 7-character key
     * shows 3, and a 1-character key shows an empty prefix.
     */
    private static String keyPrefix(String accessKey) {
        return accessKey.substring(0, accessKey.length() / 2);
    }

}
