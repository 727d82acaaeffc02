/*
 * Lists the four build-tool clients this server accepts, each with a client id, tool type, display
 * name and inclusive version bounds. checkBuildAgent looks the agent up by client id, then checks
 * its tool and its version against the matching entry. The outcome is returned as a
 * ValidationResult, which carries either nothing or a user-facing error message.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.version.buildagent.BuildAgentVersion;
import com.torronix.enterprise.version.buildagent.ToolType;

import java.util.Objects;
import java.util.Optional;
import java.util.stream.Stream;

import javax.annotation.Nullable;

public enum SupportedClient {
    GRADLE_ENTERPRISE_GRADLE_PLUGIN(
            ToolType.GRADLE,
            "com.torronix.enterprise",
            "Gradle Enterprise Gradle plugin",
            GradlePluginVersions.GRADLE_ENTERPRISE_MIN_SUPPORTED,
            GradlePluginVersions.GRADLE_ENTERPRISE_MAX_SUPPORTED
    ),
    GRADLE_ENTERPRISE_MAVEN_EXTENSION(
            ToolType.MAVEN,
            "gradle-enterprise-maven-extension",
            "Gradle Enterprise Maven extension",
            MavenExtensionVersions.GRADLE_ENTERPRISE_MIN_SUPPORTED,
            MavenExtensionVersions.GRADLE_ENTERPRISE_MAX_SUPPORTED
    ),
    /**
     * The upper bound is the major and minor of the latest version, and agents are compared after
     * majorAndMinor as well. Any later patch of that line is therefore accepted.
     */
    DEVELOCITY_GRADLE_PLUGIN(
            ToolType.GRADLE,
            "com.torronix.develocity",
            "Develocity Gradle plugin",
            GradlePluginVersions.DEVELOCITY_MIN_SUPPORTED,
            GradlePluginVersions.DEVELOCITY_LATEST.majorAndMinor()
    ),
    DEVELOCITY_MAVEN_EXTENSION(
            ToolType.MAVEN,
            "develocity-maven-extension",
            "Develocity Maven extension",
            MavenExtensionVersions.DEVELOCITY_MIN_SUPPORTED,
            MavenExtensionVersions.DEVELOCITY_LATEST.majorAndMinor()
    );

    /**
     * This id matches no constant, so checkBuildAgent gives it a dedicated message instead of the
     * generic unsupported-client text.
     */
    private static final String TEST_DISTRIBUTION_CLIENT_ID = "com.torronix.enterprise.test-distribution";

    private final ToolType buildToolType;
    private final String clientId;
    private final String clientName;
    private final BuildAgentVersion minSupportedVersion;
    private final BuildAgentVersion maxSupportedVersion;

    SupportedClient(
            ToolType buildToolType,
            String clientId,
            String clientName,
            BuildAgentVersion minSupportedVersion,
            BuildAgentVersion maxSupportedVersion
    ) {
        this.buildToolType = buildToolType;
        this.clientId = clientId;
        this.clientName = clientName;
        this.minSupportedVersion = minSupportedVersion;
        this.maxSupportedVersion = maxSupportedVersion;
    }

    public ToolType getToolType() {
        return buildToolType;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientName() {
        return clientName;
    }

    public BuildAgentVersion getMinSupportedVersion() {
        return minSupportedVersion;
    }

    public BuildAgentVersion getMaxSupportedVersion() {
        return maxSupportedVersion;
    }

    /**
     * Checks run in order: tool, then the lower bound, then the upper bound. Only the first
     * failure is reported.
     */
    public ValidationResult checkAgent(UserAgent buildAgent) {
        // The agent's tool string must equal the lower-case tool name exactly; any other casing
        // counts as an unsupported tool.
        if (!buildToolType.getLowerCaseName().equals(buildAgent.getBuildTool())) {
            return ValidationResult.error(unsupportedBuildToolMessage(buildAgent.getBuildTool()));
        }
        // The agent version is cut to major and minor before both comparisons, while the error
        // messages quote the full version string the agent sent.
        BuildAgentVersion version = BuildAgentVersion.parse(buildAgent.getVersion()).majorAndMinor();
        if (!version.isAtLeast(minSupportedVersion)) {
            return ValidationResult.error(lowerVersionMessage(buildAgent.getVersion()));
        }
        if (!version.isAtMost(maxSupportedVersion)) {
            return ValidationResult.error(higherVersionMessage(buildAgent.getVersion()));
        }
        return ValidationResult.valid();
    }

    private static String unsupportedBuildToolMessage(String buildTool) {
        return String.format("Unsupported build tool: %s", buildTool);
    }

    public static String unsupportedClientMessage(String clientId) {
        return "Unsupported client: " + clientId;
    }

    private String lowerVersionMessage(String version) {
        return "Unsupported client version: " + getClientName() + " " + version
                + " is lower than the oldest version supported by this server which is "
                + minSupportedVersion.asString()
                + ". Please update to a newer version of the " + getClientName() + ".";
    }

    private String higherVersionMessage(String version) {
        return "Unsupported client version: " + getClientName() + " " + version
                + " is higher than the newest version supported by this server which is "
                + maxSupportedVersion.asString()
                + ". Please update to a newer version of Develocity.";
    }

    public static Optional<SupportedClient> findByClientId(String clientId) {
        // Matching is exact and case-sensitive, and the four ids are distinct, so at most one
        // constant matches. A null id matches none.
        return Stream.of(values()).filter(supported -> supported.clientId.equals(clientId)).findFirst();
    }

    /**
     * An unknown id, or a null one, falls through to the orElseGet branch. A null id ends up as
     * the message "Unsupported client: null".
     */
    public static ValidationResult checkBuildAgent(UserAgent buildAgentDescriptor) {
        return findByClientId(buildAgentDescriptor.getClientId())
                .map(supported -> supported.checkAgent(buildAgentDescriptor))
                .orElseGet(() -> {
                    String clientId = buildAgentDescriptor.getClientId();
                    if ((TEST_DISTRIBUTION_CLIENT_ID).equals(clientId)) {
                        return ValidationResult.error("Test Distribution Gradle plugin is not supported by this version of Develocity. Please use the Develocity Gradle plugin instead");
                    }
                    return ValidationResult.error(unsupportedClientMessage(clientId));
                });
    }

    /**
     * A null errorMessage means valid, and any non-null message means failure.
     */
    public static class ValidationResult {
        @Nullable
        private final String errorMessage;

        private ValidationResult(@Nullable String errorMessage) {
            this.errorMessage = errorMessage;
        }

        /**
         * Only this package can create a valid result, while error is public.
         */
        static ValidationResult valid() {
            return new ValidationResult(null);
        }

        public static ValidationResult error(String errorMessage) {
            return new ValidationResult(errorMessage);
        }

        public boolean hasError() {
            return errorMessage != null;
        }

        /**
         * On a valid result requireNonNull throws a NullPointerException, so callers must check
         * hasError first.
         */
        public String getErrorMessage() {
            return Objects.requireNonNull(errorMessage);
        }
    }
}
