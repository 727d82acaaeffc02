/*
 * Decorator that lets a request through only if its User-Agent is the CLI prefix followed by a
 * version no older than MinimumCliVersion.ARTIFACT_CACHE_CLI. The checks run in a fixed order:
 * prefix, parse, unknown version, then minimum. The first check that fails returns a 403
 * plain-text response, and the delegate is never called. An accepted request gets its parsed
 * Version stored on the context before it is passed on. Each kind of rejection is logged through
 * the shared throttle under its own key.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Singleton;
import com.linecorp.armeria.common.HttpData;
import com.linecorp.armeria.common.HttpHeaderNames;
import com.linecorp.armeria.common.HttpRequest;
import com.linecorp.armeria.common.HttpResponse;
import com.linecorp.armeria.common.HttpStatus;
import com.linecorp.armeria.common.MediaType;
import com.linecorp.armeria.common.ResponseHeaders;
import com.linecorp.armeria.server.DecoratingHttpServiceFunction;
import com.linecorp.armeria.server.HttpService;
import com.linecorp.armeria.server.ServiceRequestContext;

import io.netty.util.AttributeKey;

import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class ArtifactCacheCliVersionFilter implements DecoratingHttpServiceFunction {

    private static final Logger logger = LoggerFactory.getLogger(ArtifactCacheCliVersionFilter.class);

    static final String USER_AGENT_PREFIX = "develocity-artifact-cache/";

    /**
     * Set only on the accept path, just before delegating, so services reached through this
     * decorator can read the parsed version.
     */
    public static final AttributeKey<Version> CLI_VERSION_KEY = AttributeKey.valueOf("ARTIFACT_CACHE_CLI_VERSION");

    /**
     * Used by truncateAndSanitize to bound the version text and strip it to a safe set of
     * characters before it is echoed into logs and response bodies.
     */
    private static final int MAX_LOGGED_VERSION_LENGTH = 100;
    private static final Pattern UNSAFE_CHARS = Pattern.compile("[^A-Za-z0-9._+-]");

    /**
     * Applies only to the raw User-Agent logged when the prefix check fails; version text uses the
     * 100-character limit instead.
     */
    private static final int MAX_USER_AGENT_LENGTH = 200;

    /**
     * One instance per singleton, shared by all requests and by the three rejection keys.
     */
    private final LogThrottle throttledLogger = LogThrottle.create();

    @Override
    public HttpResponse serve(HttpService delegate, ServiceRequestContext ctx, HttpRequest req) throws Exception {
        String userAgent = req.headers().get(HttpHeaderNames.USER_AGENT);
        // A missing header and a header without the exact, case-sensitive prefix are rejected in
        // the same way.
        if (userAgent == null || !userAgent.startsWith(USER_AGENT_PREFIX)) {
            // Null stays null, so the log can tell an absent header from one with unexpected
            // content.
            String receivedUserAgent = userAgent == null ? null : LogSanitizer.truncate(userAgent, MAX_USER_AGENT_LENGTH);
            throttledLogger.log("missing-user-agent",
                () -> logger.warn("Rejecting request without Artifact Cache CLI User-Agent (received: {})", receivedUserAgent),
                droppedLogs -> logger.warn("Rejected {} more Artifact Cache CLI requests with a missing or unrecognized User-Agent since the last report", droppedLogs));
            return HttpResponse.of(
                HttpStatus.FORBIDDEN,
                MediaType.PLAIN_TEXT,
                "Missing or unrecognized User-Agent. Only the Develocity Artifact Cache CLI is supported on this endpoint."
            );
        }

        // Everything after the prefix counts as the version, so USER_AGENT_PREFIX + "1.2.3" yields
        // "1.2.3", and any trailing tokens stay part of it.
        String versionString = userAgent.substring(USER_AGENT_PREFIX.length());
        Version version;
        // Malformed numbers surface as NumberFormatException and get the same response as an
        // unknown version.
        try {
            version = Version.parse(versionString);
        } catch (NumberFormatException e) {
            return rejectUnparseableVersion(versionString);
        }

        if (version.isUnknown()) {
            return rejectUnparseableVersion(versionString);
        }

        // A version equal to the minimum passes; only a strictly older one is rejected.
        if (version.isOlderThan(MinimumCliVersion.ARTIFACT_CACHE_CLI)) {
            return rejectBelowMinimumVersion(versionString);
        }

        // Must come before delegate.serve so the attribute is visible downstream for this request.
        ctx.setAttr(CLI_VERSION_KEY, version);
        return delegate.serve(ctx, req);
    }

    private HttpResponse rejectUnparseableVersion(String versionString) {
        String sanitizedVersion = truncateAndSanitize(versionString);
        throttledLogger.log("cli-version-unparseable",
            () -> logger.warn("Rejecting unparseable Artifact Cache CLI version {} (minimum: {})", sanitizedVersion, MinimumCliVersion.ARTIFACT_CACHE_CLI),
            droppedLogs -> logger.warn("Rejected {} more Artifact Cache CLI requests with an unparseable version since the last report", droppedLogs));
        return HttpResponse.of(
            HttpStatus.FORBIDDEN,
            MediaType.PLAIN_TEXT,
            "Artifact Cache CLI version %s is not compatible with this Edge node. Minimum required: %s.".formatted(sanitizedVersion, MinimumCliVersion.ARTIFACT_CACHE_CLI.getVersionString())
        );
    }

    private HttpResponse rejectBelowMinimumVersion(String versionString) {
        String sanitizedVersion = truncateAndSanitize(versionString);
        throttledLogger.log("cli-version-below-minimum",
            () -> logger.warn("Rejecting Artifact Cache CLI version {} (minimum: {})", sanitizedVersion, MinimumCliVersion.ARTIFACT_CACHE_CLI),
            droppedLogs -> logger.warn("Rejected {} more Artifact Cache CLI requests below the minimum version since the last report", droppedLogs));

        // Only this rejection adds a reason header, so a client can tell a too-old CLI apart from
        // an unparseable one even though the body text is the same.
        ResponseHeaders headers = ResponseHeaders.builder(HttpStatus.FORBIDDEN)
            .contentType(MediaType.PLAIN_TEXT)
            .add("X-Artifact-Cache-Cli-Rejection-Reason", "CLI-Version-Below-Minimum")
            .build();
        return HttpResponse.of(
            headers,
            HttpData.ofUtf8("Artifact Cache CLI version %s is not compatible with this Edge node. Minimum required: %s.".formatted(sanitizedVersion, MinimumCliVersion.ARTIFACT_CACHE_CLI.getVersionString()))
        );
    }

    /**
     * The text is cut first and then scrubbed, so "1.0<b>" becomes "1.0?b?" and the result never
     * exceeds 100 characters.
     */
    private static String truncateAndSanitize(String raw) {
        String truncated = raw.length() <= MAX_LOGGED_VERSION_LENGTH
            ? raw
            : raw.substring(0, MAX_LOGGED_VERSION_LENGTH);
        return UNSAFE_CHARS.matcher(truncated).replaceAll("?");
    }
}
