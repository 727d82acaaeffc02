package com.torronix.maven.common.configuration;

/**
 * System property keys of the extension configuration.
 */
public final class ConfigurationUtils {

    /**
     * Location of the global configuration file, in place of the one under the Maven installation.
     */
    public static final AliasedKey GLOBAL_CONFIG_FILE_PROPERTY = AliasedKey.of("develocity.global.config", "gradle.global.config");

    /**
     * Location of the user configuration file, in place of the one under the user's .m2 folder.
     */
    public static final AliasedKey USER_CONFIG_FILE_PROPERTY = AliasedKey.of("develocity.user.config", "gradle.user.config");

    private ConfigurationUtils() {
    }

    /**
     * A key known under its current Develocity name and its older Gradle Enterprise name.
     */
    public static final class AliasedKey {
        private final String develocityName;
        private final String gradleEnterpriseName;

        private AliasedKey(String develocityName, String gradleEnterpriseName) {
            this.develocityName = develocityName;
            this.gradleEnterpriseName = gradleEnterpriseName;
        }

        public static AliasedKey of(String develocityName, String gradleEnterpriseName) {
            return new AliasedKey(develocityName, gradleEnterpriseName);
        }

        public String develocityName() {
            return develocityName;
        }

        public String gradleEnterpriseName() {
            return gradleEnterpriseName;
        }
    }
}
