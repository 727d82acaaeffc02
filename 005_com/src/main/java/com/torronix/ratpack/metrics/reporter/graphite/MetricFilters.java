/*
 * Builds a Dropwizard MetricFilter from exclude and include regex lists. A metric passes only when
 * its name fully matches no exclude pattern and, if include patterns are given, fully matches at
 * least one of them. Each list becomes its own filter, and buildFilter joins the two with a
 * logical AND; an empty list yields a filter that accepts every metric.
 */
package com.torronix.ratpack.metrics.reporter.graphite;

import com.codahale.metrics.MetricFilter;
import com.google.common.collect.FluentIterable;

import java.util.List;
import java.util.regex.Pattern;

final class MetricFilters {

    private MetricFilters() {
    }

    static MetricFilter buildFilter(List<String> excludePatterns, List<String> includePatterns) {
        MetricFilter exclusionFilter = exclusionFilter(excludePatterns);
        MetricFilter inclusionFilter = inclusionFilter(includePatterns);
        return (name, metric) -> exclusionFilter.matches(name, metric) && inclusionFilter.matches(name, metric);
    }

    private static MetricFilter exclusionFilter(List<String> excludePatterns) {
        if (excludePatterns.isEmpty()) {
            return MetricFilter.ALL;
        }

        FluentIterable<Pattern> compiledExcludePatterns = FluentIterable.from(excludePatterns)
            .transform(Pattern::compile);

        // Matcher.matches needs the whole name to match, so "jvm" does not exclude
        // "jvm.memory.used" but "jvm.*" does.
        return (name, metric) -> !compiledExcludePatterns.anyMatch(pattern -> pattern.matcher(name).matches());
    }

    private static MetricFilter inclusionFilter(List<String> includePatterns) {
        if (includePatterns.isEmpty()) {
            return MetricFilter.ALL;
        }

        FluentIterable<Pattern> compiledIncludePatterns = FluentIterable.from(includePatterns)
            .transform(Pattern::compile);

        return (name, metric) -> compiledIncludePatterns.anyMatch(pattern -> pattern.matcher(name).matches());
    }
}
