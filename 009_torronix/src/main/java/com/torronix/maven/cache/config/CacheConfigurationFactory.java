/*
 * Builds the resolved build-cache settings for one Maven session from the BuildCacheImpl values,
 * its XML configuration and the Maven settings servers. create asks EntitlementResolver for the
 * global, local and remote cacheability levels, then builds the local and remote parts around
 * them. Each setting passes through the PropertyEvaluator under a property key, with the API value
 * as default, and required ones are checked with requireNonNull. Remote credentials come from the
 * first source that yields a server: API credentials, then a settings server, then the URL's user
 * info, then an empty server.
 */
package com.torronix.maven.cache.config;

import com.torronix.develocity.agent.deprecation.DeprecationHandler;
import com.torronix.maven.caching.goal.CacheabilityLevel;
import com.torronix.maven.cache.impl.BuildCacheImpl;
import com.torronix.maven.common.configuration.ConverterEvaluator;
import com.torronix.maven.common.configuration.GradleComponentConfigurator;
import com.torronix.maven.common.configuration.PropertyEvaluator;
import com.torronix.maven.common.configuration.StorageDirectoryProvider;
import com.torronix.maven.common.configuration.SpringTemplateEvaluationContext;
import com.torronix.maven.common.configuration.SystemInfoTemplateEvaluationContext;
import com.torronix.maven.common.configuration.TemplateExpressionEvaluator;
import com.torronix.maven.common.configuration.model.DevelocityXmlConfiguration;
import com.torronix.maven.common.configuration.model.GradleEnterpriseServerConfiguration;
import com.torronix.maven.extension.api.cache.CleanupPolicy;
import com.torronix.maven.extension.api.cache.Credentials;
import com.torronix.maven.extension.api.cache.LocalBuildCache;
import com.torronix.maven.extension.api.cache.RemoteBuildCache;
import com.torronix.maven.extension.internal.dep.org.apache.commons.lang3.ObjectUtils;
import com.torronix.nullability.Nullable;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.time.Duration;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.inject.Inject;

import org.apache.maven.execution.MavenExecutionRequest;
import org.apache.maven.execution.MavenSession;
import org.apache.maven.settings.Server;
import org.apache.maven.settings.crypto.DefaultSettingsDecryptionRequest;
import org.apache.maven.settings.crypto.SettingsDecrypter;
import org.codehaus.plexus.util.StringUtils;

public class CacheConfigurationFactory {

    private final SettingsDecrypter settingsDecrypter;
    private final EntitlementResolver resolver;
    private final StorageDirectoryProvider storageDirectories;

    @Inject
    public CacheConfigurationFactory(SettingsDecrypter settingsDecrypter, EntitlementResolver cacheabilityChecker, StorageDirectoryProvider storageDirectoryProvider) {
        this.settingsDecrypter = settingsDecrypter;
        this.resolver = cacheabilityChecker;
        this.storageDirectories = storageDirectoryProvider;
    }

    /**
     * The evaluator and the XML configuration are built once here and shared by every later step,
     * so the BuildCacheImpl must already be configured; getConfiguration returns null before
     * configure has run.
     */
    public ResolvedCacheConfiguration create(BuildCacheImpl buildCacheApi, MavenSession session) {
        SpringTemplateEvaluationContext evaluationContext = SystemInfoTemplateEvaluationContext.create(session);
        TemplateExpressionEvaluator expressionEvaluator = TemplateExpressionEvaluator.of(evaluationContext);
        PropertyEvaluator evaluator = new ConverterEvaluator(GradleComponentConfigurator.create().getConverterLookup(), expressionEvaluator, evaluationContext, DeprecationHandler.NOOP);
        DevelocityXmlConfiguration configuration = buildCacheApi.getConfiguration();

        MavenExecutionRequest mavenExecutionRequest = session.getRequest();

        List<String> goals = mavenExecutionRequest.getGoals();
        // Only the exact goal names count: a build run with only clean:clean is treated as
        // non-clean, which makes a requireClean configuration block caching.
        boolean clean = goals.contains("clean") || goals.contains("post-clean");

        GradleEnterpriseServerConfiguration gradleEnterpriseServerConfiguration = GradleEnterpriseServerConfiguration.from(configuration.server, mavenExecutionRequest, settingsDecrypter);

        // The resolver may contact the server for entitlements, but only when the configuration
        // alone leaves caching possible.
        EntitlementResolver.ResolvedCacheability cacheability = resolver.resolve(clean, gradleEnterpriseServerConfiguration, buildCacheApi, configuration.buildCache, evaluator);
        LocalCacheConfiguration localConfiguration = createLocalConfiguration(cacheability.local, buildCacheApi.getLocal(), evaluator);
        // The XML server id is the fallback for choosing a Maven settings server when the API sets
        // none.
        RemoteCacheConfiguration remoteConfiguration = createRemoteConfiguration(cacheability.remote, buildCacheApi.getRemote(), gradleEnterpriseServerConfiguration, configuration.server.id, mavenExecutionRequest, evaluator);

        return new ResolvedCacheConfiguration(
            cacheability.global,
            localConfiguration,
            remoteConfiguration
        );
    }

    /**
     * The directory falls back to build-cache under the storage directory when the API value is
     * null; if the evaluator still yields null, requireNonNull throws NullPointerException.
     */
    private LocalCacheConfiguration createLocalConfiguration(CacheabilityLevel cacheability, LocalBuildCache local, PropertyEvaluator evaluator) {
        return new LocalCacheConfiguration(
            cacheability,
            Objects.requireNonNull(
                evaluator.evaluate(
                    "gradle.cache.local.directory",
                    File.class,
                    Optional.ofNullable(local.getDirectory()).orElse(new File(storageDirectories.getStorageDirectory(), "build-cache"))
                )
            ),
            createCleanupConfiguration(local.getCleanupPolicy(), evaluator)
        );
    }

    /**
     * Each of the three values is required; the defaults come from the API cleanup policy, whose
     * getters need values set through the API or by configure.
     */
    private static CleanupConfiguration createCleanupConfiguration(CleanupPolicy cleanupPolicy, PropertyEvaluator evaluator) {
        return new CleanupConfiguration(
            Objects.requireNonNull(evaluator.evaluate("gradle.cache.local.cleanup.enabled", Boolean.class, cleanupPolicy.isEnabled())),
            Objects.requireNonNull(evaluator.evaluate("gradle.cache.local.cleanup.interval", Duration.class, cleanupPolicy.getCleanupInterval())),
            Objects.requireNonNull(evaluator.evaluate("gradle.cache.local.cleanup.retention", Duration.class, cleanupPolicy.getRetentionPeriod()))
        );
    }

    private RemoteCacheConfiguration createRemoteConfiguration(CacheabilityLevel cacheability, RemoteBuildCache remote, GradleEnterpriseServerConfiguration gradleEnterpriseServerConfiguration, @Nullable String geServerId, MavenExecutionRequest request, PropertyEvaluator evaluator) {
        // Null when neither the API, the server URL nor the property supplies one; normalizeUrl
        // and resolveServer both accept null.
        URI url = resolveUrl(remote, gradleEnterpriseServerConfiguration, evaluator);
        URI strippedUrl = normalizeUrl(url);

        // Uses the unstripped URL, because the user-info fallback reads credentials that
        // normalizeUrl removes.
        Server server = resolveServer(url, remote, geServerId, request, evaluator);

        // Username and password may stay null when the empty server is used; of the evaluated
        // values, only the store flag and the untrusted flag are required.
        return new RemoteCacheConfiguration(
            cacheability,
            Objects.requireNonNull(evaluator.evaluate("gradle.cache.remote.storeEnabled", Boolean.class, remote.isStoreEnabled())),
            request.isOffline(),
            strippedUrl,
            evaluator.evaluate("gradle.cache.remote.username", String.class, server.getUsername()),
            evaluator.evaluate("gradle.cache.remote.password", String.class, server.getPassword()),
            Objects.requireNonNull(evaluator.evaluate("gradle.cache.remote.allowUntrustedServer", Boolean.class, ObjectUtils.firstNonNull(
                remote.getServer().isAllowUntrusted(),
                gradleEnterpriseServerConfiguration.isAllowUntrustedServer(),
                false
            ))),
            gradleEnterpriseServerConfiguration.getProxy()
        );
    }

    // Drops the user info and makes sure the URL ends with a slash
    @Nullable
    private static URI normalizeUrl(@Nullable URI url) {
        URI strippedUrl = url != null ? stripUserInfo(url) : null;

        if (strippedUrl != null && !strippedUrl.toString().endsWith("/")) {
            strippedUrl = URI.create(strippedUrl + "/");
        }
        return strippedUrl;
    }

    @Nullable
    private static URI resolveUrl(RemoteBuildCache remoteApi, GradleEnterpriseServerConfiguration gradleEnterpriseServerConfiguration, PropertyEvaluator evaluator) {
        URI defaultValue = Optional.ofNullable(remoteApi.getServer().getUrl()).orElseGet(() -> {
            if (gradleEnterpriseServerConfiguration.getUrl() != null) {
                return gradleEnterpriseServerConfiguration.getUrl().resolve("cache/");
            }

            return null;
        });
        // Returns null when the default is null and the evaluator supplies no value.
        return evaluator.evaluate("gradle.cache.remote.url", URI.class, defaultValue);
    }

    // Credentials come from the API first, then from a Maven settings server, then from the URL's user info
    private Server resolveServer(@Nullable URI url, RemoteBuildCache remote, @Nullable String geServerId, MavenExecutionRequest request, PropertyEvaluator evaluator) {
        // Each fallback is only computed when the one before it is empty, so settings servers are
        // not looked up when API credentials are complete.
        return credentialsServer(remote)
            .orElseGet(() ->
                configuredServer(remote, geServerId, request, evaluator)
                    .orElseGet(() -> serverFromUrlUserInfo(url)
                          .orElseGet(CacheConfigurationFactory::emptyServer)));
    }

    private static Optional<Server> credentialsServer(RemoteBuildCache remote) {
        Credentials credentials = remote.getServer().getCredentials();

        // Both values must be non-empty; a username without a password falls through to the next
        // source rather than being used alone.
        if (!StringUtils.isEmpty(credentials.getUsername()) && !StringUtils.isEmpty(credentials.getPassword())) {
            Server server = new Server();
            server.setUsername(credentials.getUsername());
            server.setPassword(credentials.getPassword());
            return Optional.of(server);
        }

        return Optional.empty();
    }

    private Optional<Server> configuredServer(RemoteBuildCache remote, @Nullable String geServerId, MavenExecutionRequest request, PropertyEvaluator evaluator) {
        // The id comes from the API server first, then the XML server id, and may be null, in
        // which case no settings server is searched.
        String serverId = evaluator.evaluate(
            "gradle.cache.remote.serverId",
            String.class,
            ObjectUtils.firstNonNull(
                remote.getServer().getServerId(),
                geServerId
            )
        );


        // A known id with no matching settings server also gives an empty Optional, since map
        // turns the null from findServer into empty, so the search goes on to the URL user info.
        return Optional.ofNullable(serverId).map(id -> findServer(request, id));
    }

    private static Optional<Server> serverFromUrlUserInfo(@Nullable URI url) {
        // User info without a colon, such as a bare user name, yields no server.
        if (hasUserInfoPassword(url)) {
            String userInfo = url.getUserInfo();
            Server server = new Server();
            server.setUsername(extractUsername(userInfo));
            server.setPassword(extractPassword(userInfo));
            return Optional.of(server);
        } else {
            return Optional.empty();
        }
    }

    private static Server emptyServer() {
        return new Server();
    }

    private static boolean hasUserInfoPassword(@Nullable URI url) {
        return url != null && url.getUserInfo() != null && url.getUserInfo().contains(":");
    }

    private static String extractUsername(String userInfo) {
        // Splits at the first colon, so user:pa:ss gives user here and pa:ss as the password.
        int separator = userInfo.indexOf(':');
        return userInfo.substring(0, separator);
    }

    private static String extractPassword(String userInfo) {
        int separator = userInfo.indexOf(':');
        return userInfo.substring(separator + 1);
    }

    @Nullable
    private Server findServer(MavenExecutionRequest request, String serverId) {
        return request.getServers()
            .stream()
            .filter(server -> server.getId().equals(serverId))
            .findFirst()
            .map(this::decryptServer)
            .orElse(null);
    }

    private Server decryptServer(Server server) {
        // Returns the server from the decryption result, so encrypted passwords in Maven settings
        // reach the cache in decrypted form.
        return settingsDecrypter.decrypt(new DefaultSettingsDecryptionRequest(server)).getServer();
    }

    private static URI stripUserInfo(URI url) {
        try {
            // Rebuilds the URI with null user info, keeping scheme, host, port, path, query and
            // fragment; a syntax error is rethrown as IllegalArgumentException.
            return new URI(url.getScheme(), null, url.getHost(), url.getPort(), url.getPath(), url.getQuery(), url.getFragment());
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("Error constructing URL for http build cache.", e);
        }
    }
}
