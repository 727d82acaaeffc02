package com.torronix.enterprise.edgenode;

import java.nio.file.Path;
import java.time.Duration;
import java.util.Optional;

/**
 * Wraps paths to various config resources and consolidates their naming.
 */
public final class NodeConfigPaths {

    private static final String CONFIG_FILE_NAME = "config.yaml";

    private final Path baseDir;

    private final Path configDir;

    private final boolean defaultLocation;

    private NodeConfigPaths(Path baseDir, Optional<Path> configDir, boolean defaultLocation, @Nullable DirectoryValidator validator) {
        // configDir defaults to "conf" under the given base dir, resolved before the base dir is
        // validated or normalised.
        this.configDir = configDir.orElseGet(() -> defaultConfigDir(baseDir));

        // With a validator the base dir is whatever the validator returns; without one it is only
        // made absolute and normalised, with no checks.
        if (validator != null) {
            this.baseDir = validator.validate(baseDir, systemCacheDir(baseDir), this.configDir);
        } else {
            this.baseDir = baseDir.toAbsolutePath().normalize();
        }

        // Only forBaseDir sets this true; every other factory passes false.
        this.defaultLocation = defaultLocation;
    }

    static public Path defaultConfigDir(Path baseDir) {
        return baseDir.resolve("conf");
    }

    public static Path configFileIn(Path configDir) {
        return configDir.resolve(CONFIG_FILE_NAME);
    }

    public Path getBaseDir() {
        return baseDir;
    }

    private static Path systemCacheDir(Path baseDir) {
        // Cache lives at baseDir/system/cache, e.g. /data gives /data/system/cache.
        return baseDir.resolve("system/cache");
    }

    public Path cacheDir() {
        return systemCacheDir(baseDir);
    }

    public Path tmpDir() {
        return cacheDir().resolve("tmp");
    }

    public Path systemV1File() {
        return resolveInBase("system/config/system.v1.bin");
    }

    public Path systemV2File() {
        return resolveInBase("system/config/system.v2.bin");
    }

    public Path registrationFile() {
        return resolveInBase("system/config/registration.v1.bin");
    }

    public Path credentialsFile() {
        return resolveInConfig("credentials.txt");
    }

    public Path getConfigDir() {
        return configDir;
    }

    public Path configFile() {
        return resolveInConfig(CONFIG_FILE_NAME);
    }

    public Path nodeLogDir() { return resolveInBase("logs/node"); }

    public Path nodeLogFile() {
        return resolveInBase("logs/node.log");
    }

    public Path sslKeyFile() {
        return resolveInConfig("ssl.key");
    }

    public Path sslCertFile() {
        return resolveInConfig("ssl.crt");
    }

    public Path trustedSslCertFile() {
        return resolveInConfig("trusted-ssl.crt");
    }

    public boolean isDefaultLocation() {
        return this.defaultLocation;
    }

    private Path resolveInBase(String other) {
        return baseDir.resolve(other);
    }

    private Path resolveInConfig(String fileName) {
        return configDir.resolve(fileName);
    }

    public static NodeConfigPaths forBaseDir(Path path) {
        // Uses the default validation timeout and requires a writable config file.
        return new NodeConfigPaths(path, Optional.empty(), true, new DefaultDirectoryValidator(DirectoryValidator.validationTimeout, true, DirectoryValidator.dirCreator));
    }

    /**
     * Returns a {@link NodeConfigPaths} for the given {@code baseDir} with the given {@code validationTimeout}.
     *
     * @param baseDir                   The base directory path.
     * @param configDir                 The config directory; defaults to {@code conf} below the base directory
     * @param validationTimeout         The timeout to apply while validating the directories
     * @param requireWritableConfigFile if {@code true}, the config file must be writable
     * @return A {@link NodeConfigPaths} instance that can be used to access various paths based on the provided {@code
     * baseDir}.
     */
    public static NodeConfigPaths withValidationTimeout(Path baseDir, Optional<Path> configDir, Duration validationTimeout, boolean requireWritableConfigFile) {
        return withValidator(baseDir, configDir, new DefaultDirectoryValidator(validationTimeout, requireWritableConfigFile, DirectoryValidator.dirCreator));
    }

    public static NodeConfigPaths withValidator(Path baseDir, Optional<Path> configDir, DirectoryValidator validator) {
        return new NodeConfigPaths(baseDir, configDir, false, validator);
    }

    /**
     * Skips validation; the base dir is only made absolute and normalised.
     */
    public static NodeConfigPaths fromBaseDir(Path baseDir) {
        return new NodeConfigPaths(baseDir, Optional.empty(), false, null);
    }

    /**
     * Skips validation; an empty configDir falls back to baseDir/conf.
     */
    public static NodeConfigPaths withConfigDir(Path baseDir, Optional<Path> configDir) {
        return new NodeConfigPaths(baseDir, configDir, false, null);
    }
}
