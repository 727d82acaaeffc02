/*
 * Builds the build cache settings for one Maven session from the extension's API object, the Maven
 * request and `gradle.cache.*` property overrides. createConfiguration sets up a PropertyEvaluator
 * over a system and session template context. It resolves the server configuration once and asks
 * CacheabilityChecker for global, local and remote statuses. It then assembles the local and
 * remote sub-configurations, and most values go through the evaluator with an API value as the
 * default. For the remote cache, credentials come from explicit credentials, then a settings
 * server entry, then URL user info, else an empty Server; the URL handed on has its user info
 * removed and ends in a slash.
 */
package com.torronix.maven.cache.config;

import com.torronix.maven.common.configuration.ExpressionEvaluatorFactory;
import com.torronix.maven.common.configuration.GradleComponentConfigurator;
import com.torronix.maven.common.configuration.PropertyEvaluator;
import com.torronix.maven.common.configuration.SpringTemplateEvaluationContext;
import com.torronix.maven.common.configuration.StorageDirectoryProvider;
import com.torronix.maven.common.configuration.SystemInfoTemplateEvaluationContext;
import com.torronix.maven.common.configuration.model.GradleEnterpriseConfiguration;
import com.torronix.maven.common.configuration.model.GradleEnterpriseServerConfiguration;
import com.torronix.maven.common.network.RemoteAuthentication;
import com.torronix.maven.core.cache.api.DefaultBuildCacheApi;
import com.torronix.maven.core.cache.status.BuildCacheStatus;
import com.torronix.maven.extension.api.cache.CleanupPolicy;
import com.torronix.maven.extension.api.cache.Credentials;
import com.torronix.maven.extension.api.cache.LocalBuildCache;
import com.torronix.maven.extension.api.cache.RemoteBuildCache;
import com.torronix.nullability.Nullable;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.time.Duration;
import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

import org.apache.maven.execution.MavenExecutionRequest;
import org.apache.maven.execution.MavenSession;
import org.apache.maven.settings.Server;
import org.apache.maven.settings.crypto.DefaultSettingsDecryptionRequest;
import org.apache.maven.settings.crypto.SettingsDecrypter;
import org.codehaus.plexus.component.configurator.expression.ExpressionEvaluator;

import static com.torronix.maven.extension.internal.dep.org.apache.commons.lang3.ObjectUtils.firstNonNull;
import static java.net.URI.create;
import static java.util.Objects.requireNonNull;
import static java.util.Optional.ofNullable;
import static org.codehaus.plexus.util.StringUtils.isEmpty;

/**
 * Holds only injected collaborators, so one instance can serve repeated createConfiguration calls;
 * each call builds its own evaluator.
 */
public class BuildCacheConfigurationFactory {
    private final SettingsDecrypter settingsDecrypter;
    private final CacheabilityChecker cacheabilityChecker;
    private final StorageDirectoryProvider storageDirectoryProvider;

    @Inject
    public BuildCacheConfigurationFactory(SettingsDecrypter settingsDecrypter,
                                          CacheabilityChecker cacheabilityChecker,
                                          StorageDirectoryProvider storageDirectoryProvider) {
        this.settingsDecrypter = settingsDecrypter;
        this.cacheabilityChecker = cacheabilityChecker;
        this.storageDirectoryProvider = storageDirectoryProvider;
    }

    public BuildCacheConfiguration createConfiguration(DefaultBuildCacheApi buildCache, MavenSession session) {
        SpringTemplateEvaluationContext templateEvaluationContext = SystemInfoTemplateEvaluationContext.create(session);

        ExpressionEvaluator expressionEvaluator = ExpressionEvaluatorFactory.createExpressionEvaluator(templateEvaluationContext);
        PropertyEvaluator propertyEvaluator = new PropertyEvaluator(GradleComponentConfigurator.create().getConverterLookup(), expressionEvaluator, templateEvaluationContext);

        GradleEnterpriseConfiguration gradleEnterprise = buildCache.getConfiguration();
        MavenExecutionRequest request = session.getRequest();

        // Only the goals named on the request are checked, so a lifecycle that reaches clean some
        // other way does not count.
        List<String> goals = request.getGoals();
        // the build counts as clean when either clean lifecycle phase is requested
        boolean clean = goals.contains("clean") || goals.contains("post-clean");

        // Built once and shared by the cacheability check and the remote configuration, so both
        // see the same server URL, offline flag and server id.
        GradleEnterpriseServerConfiguration gradleEnterpriseServerConfiguration = GradleEnterpriseServerConfiguration.from(gradleEnterprise.server, request, settingsDecrypter);

        // Cacheability must be resolved before the sub-configurations, because its local and
        // remote statuses are embedded in them.
        CacheabilityChecker.Cacheability cacheability = cacheabilityChecker.resolve(clean, gradleEnterpriseServerConfiguration, buildCache, gradleEnterprise.buildCache, propertyEvaluator);

        return new BuildCacheConfiguration(
            cacheability.global,
            createLocalConfiguration(cacheability.local, buildCache.getLocal(), propertyEvaluator),
            createRemoteConfiguration(cacheability.remote, buildCache.getRemote(), gradleEnterpriseServerConfiguration, gradleEnterprise.server.id, request, propertyEvaluator)
        );
    }

    /**
     * The directory is the `gradle.cache.local.directory` property if set, else the API directory,
     * else "build-cache" under the storage directory; requireNonNull turns a null evaluation into
     * a NullPointerException.
     */
    private LocalBuildCacheConfiguration createLocalConfiguration(BuildCacheStatus cacheability, LocalBuildCache localApi, PropertyEvaluator propertyEvaluator) {
        return new LocalBuildCacheConfiguration(
            cacheability,
            requireNonNull(propertyEvaluator.evaluate("gradle.cache.local.directory", File.class, ofNullable(localApi.getDirectory()).orElse(new File(storageDirectoryProvider.get(), "build-cache")))),
            createCleanupConfiguration(localApi.getCleanupPolicy(), propertyEvaluator)
        );
    }

    /**
     * Each of the three cleanup values is overridable by its own property and must not evaluate to
     * null.
     */
    private static CleanupSettings createCleanupConfiguration(CleanupPolicy cleanupPolicy, PropertyEvaluator propertyEvaluator) {
        return new CleanupSettings(
            requireNonNull(propertyEvaluator.evaluate("gradle.cache.local.cleanup.enabled", Boolean.class, cleanupPolicy.isEnabled())),
            requireNonNull(propertyEvaluator.evaluate("gradle.cache.local.cleanup.interval", Duration.class, cleanupPolicy.getCleanupInterval())),
            requireNonNull(propertyEvaluator.evaluate("gradle.cache.local.cleanup.retention", Duration.class, cleanupPolicy.getRetentionPeriod()))
        );
    }

    private RemoteBuildCacheConfiguration createRemoteConfiguration(BuildCacheStatus cacheability, RemoteBuildCache remoteApi, GradleEnterpriseServerConfiguration gradleEnterpriseServerConfiguration, @Nullable String globalServerId, MavenExecutionRequest request, PropertyEvaluator propertyEvaluator) {
        // The unstripped URL is kept for server resolution, so that user info in it can still
        // supply credentials as a last resort.
        URI remoteUrl = resolveRemoteUrl(remoteApi, gradleEnterpriseServerConfiguration, propertyEvaluator);
        URI strippedUrl = withTrailingSlash(remoteUrl);

        // Never null, because the resolution chain ends with an empty Server; username and
        // password may still be null.
        Server server = resolveServer(remoteUrl, remoteApi, globalServerId, request, propertyEvaluator);

        // The URL passed here may be null when neither the API, the server configuration nor a
        // property gives one.
        return new RemoteBuildCacheConfiguration(
            cacheability,
            requireNonNull(propertyEvaluator.evaluate("gradle.cache.remote.storeEnabled", Boolean.class, remoteApi.isStoreEnabled())),
            request.isOffline(),
            strippedUrl,
            propertyEvaluator.evaluate("gradle.cache.remote.username", String.class, server.getUsername()),
            propertyEvaluator.evaluate("gradle.cache.remote.password", String.class, server.getPassword()),
            requireNonNull(propertyEvaluator.evaluate("gradle.cache.remote.allowUntrustedServer", Boolean.class, firstNonNull(remoteApi.getServer().isAllowUntrusted(), gradleEnterpriseServerConfiguration.isAllowUntrustedServer(), false))),
            RemoteAuthentication.create(request, settingsDecrypter, strippedUrl)
        );
    }

    @Nullable
    private static URI withTrailingSlash(@Nullable URI url) {
        // Strips the user info and makes sure the URL ends with a slash.
        url = url != null ? stripUserInfo(url) : null;
        return url != null && !url.toString().endsWith("/") ? create(url + "/") : url;
    }

    @Nullable
    private static URI resolveRemoteUrl(RemoteBuildCache remoteApi, GradleEnterpriseServerConfiguration gradleEnterpriseServerConfiguration, PropertyEvaluator propertyEvaluator) {
        URI defaultValue = ofNullable(remoteApi.getServer().getUrl()).orElseGet(() -> {
            if (gradleEnterpriseServerConfiguration.getUrl() != null) {
                // default to "cache/" resolved against the server address
                return gradleEnterpriseServerConfiguration.getUrl().resolve("cache/");
            } else {
                return null;
            }
        });

        // The `gradle.cache.remote.url` property overrides the default; the result is null when
        // neither exists.
        return propertyEvaluator.evaluate("gradle.cache.remote.url", URI.class, defaultValue);
    }

    private Server resolveServer(@Nullable URI remoteUrl, RemoteBuildCache remoteApi, @Nullable String globalServerId, MavenExecutionRequest request, PropertyEvaluator propertyEvaluator) {
        // The nested orElseGet calls evaluate each source lazily, so settings are only searched
        // and the URL only parsed when every earlier source is empty.
        return serverFromCredentials(remoteApi)
            .orElseGet(() -> serverFromSettings(remoteApi, globalServerId, request, propertyEvaluator)
                .orElseGet(() -> serverFromUrl(remoteUrl)
                    .orElseGet(BuildCacheConfigurationFactory::emptyServer)));
    }

    private static Optional<Server> serverFromCredentials(RemoteBuildCache remoteApi) {
        Credentials credentials = remoteApi.getServer().getCredentials();
        // Both username and password must be non-empty; a username alone, or a password alone, is
        // ignored here.
        if (!isEmpty(credentials.getUsername()) && !isEmpty(credentials.getPassword())) {
            Server server = new Server();
            server.setUsername(credentials.getUsername());
            server.setPassword(credentials.getPassword());
            return Optional.of(server);
        }
        return Optional.empty();
    }

    private Optional<Server> serverFromSettings(RemoteBuildCache remoteApi, @Nullable String geServerId, MavenExecutionRequest request, PropertyEvaluator propertyEvaluator) {
        // The server id is the property if set, else the remote server's id, else the id of the
        // shared server configuration.
        String serverId = propertyEvaluator.evaluate(
            "gradle.cache.remote.serverId",
            String.class,
            firstNonNull(remoteApi.getServer().getServerId(), geServerId)
        );

        // An id that matches no settings entry makes findServer return null, and map turns that
        // into an empty Optional, so resolution falls through to the URL.
        return ofNullable(serverId).map(id -> findServer(request, id));
    }

    private static Optional<Server> serverFromUrl(@Nullable URI url) {
        if (hasUserInfo(url)) {
            String userInfo = url.getUserInfo();
            Server urlServer = new Server();
            urlServer.setUsername(extractUsername(userInfo));
            urlServer.setPassword(extractPassword(userInfo));

            return Optional.of(urlServer);
        }
        return Optional.empty();
    }

    private static Server emptyServer() {
        return new Server();
    }

    private static boolean hasUserInfo(@Nullable URI url) {
        // User info without a colon, such as "token@host", is not treated as credentials.
        return url != null && url.getUserInfo() != null && url.getUserInfo().contains(":");
    }

    private static String extractUsername(String userInfo) {
        // Splits at the first colon, so "u:p:w" gives username "u"; a colon is always present, as
        // hasUserInfo checks it first.
        int separator = userInfo.indexOf(':');
        return userInfo.substring(0, separator);
    }

    private static String extractPassword(String userInfo) {
        int separator = userInfo.indexOf(':');
        // Everything after the first colon is the password, so "u:p:w" gives "p:w" and "u:" gives
        // an empty password.
        return userInfo.substring(separator + 1);
    }

    @Nullable
    private Server findServer(MavenExecutionRequest request, String serverId) {
        // Takes the first settings server with a matching id and decrypts it; later duplicates
        // with the same id are ignored.
        return request.getServers().stream()
            .filter(it -> it.getId().equals(serverId))
            .findFirst()
            .map(this::decryptServer)
            .orElse(null);
    }

    private Server decryptServer(Server server) {
        // The decrypted server from the result is used, so encrypted passwords in the settings
        // reach the cache client decrypted.
        return settingsDecrypter.decrypt(new DefaultSettingsDecryptionRequest(server)).getServer();
    }

    /**
     * This strips the user info from the given URL, so that it carries no credentials.
     */
    private static URI stripUserInfo(URI url) {
        try {
            // The host, port, path, query and fragment are kept and the user info is passed as
            // null; a URISyntaxException is rethrown unchecked, so a bad URL fails configuration
            // outright.
            return new URI(url.getScheme(), null, url.getHost(), url.getPort(), url.getPath(), url.getQuery(), url.getFragment());
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("Error constructing URL for http build cache.", e);
        }
    }
}
