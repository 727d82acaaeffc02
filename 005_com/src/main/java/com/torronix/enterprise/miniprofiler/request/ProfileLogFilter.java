/*
 * Decides whether a finished request's profile gets logged: the feature is enabled, the request is
 * not faster than the configured minimum, and its path fully matches a configured pattern; the &&
 * order reads the config only after isEnabled passes.
 */
package com.torronix.enterprise.miniprofiler.request;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.Profiler2;

import java.time.Duration;
import java.util.Optional;
import java.util.regex.Pattern;

import ratpack.handling.Context;

@Singleton
final class ProfileLogFilter {

    private final LogRequestProfileFeature logging;

    @Inject
    ProfileLogFilter(LogRequestProfileFeature feature) {
        logging = feature;
    }

    boolean shouldLog(Context ctx, Profiler2 profiler) {
        return logging.isEnabled() && !meetsMinimumDuration(profiler) && matchesPath(ctx.getRequest().getPath());
    }

    // True when a minimum duration is configured and the request finished faster than it.
    private boolean meetsMinimumDuration(Profiler2 profiler) {
        Optional<Duration> minimum = logging.conf().get().getMinimumDuration();
        if (minimum.isEmpty()) {
            return false;
        } else {
            // A missing root duration counts as not faster. With a 500 ms minimum, 120 ms returns
            // true and suppresses logging.
            return Optional.ofNullable(profiler.getRoot().getDurationMilliseconds())
                    .map(durationMs -> durationMs < minimum.get().toMillis())
                    .orElse(false);
        }
    }

    /**
     * matches() needs the whole path to match; with no configured paths, nothing is logged.
     */
    private boolean matchesPath(String path) {
        for (Pattern regex : logging.conf().get().getPatterns()) {
            if (regex.matcher(path).matches()) {
                return true;
            }
        }
        return false;
    }
}
