/*
 * Wraps a request-logging handler so that it runs only for paths chosen by a Filter taken from the
 * request context. The request path is given a leading slash and then checked against the included
 * and excluded prefix lists. For each list the longest matching prefix is found, and the logger is
 * inserted only when the included match is strictly longer than the excluded one. Every other
 * request goes on through next() without logging.
 */
package com.torronix.ratpack.logging.request.filterable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.Checks;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.enterprise.edgenode.FilterableRequestLoggerImpl;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.Strings;
import org.immutables.value.Value;

import ratpack.handling.Context;
import ratpack.handling.Handler;

@KeepName
@Value.Enclosing
@Value.Style(typeImmutableNested = "*Impl", typeImmutableEnclosing = "*Impl")
public class FilterableRequestLogger implements Handler {

    private final Handler handler;

    private FilterableRequestLogger(Handler logger) {
        this.handler = logger;
    }

    public static FilterableRequestLogger of(Handler logger) {
        return new FilterableRequestLogger(logger);
    }

    @Override
    public void handle(Context ctx) throws Exception {
        // ctx.get throws when no Filter is registered, so one must be bound in the context before
        // this handler runs.
        Filter filter = ctx.get(Filter.class);
        if (filter.matches(Strings.CS.prependIfMissing(ctx.getRequest().getPath(), "/"))) {
            // insert hands the request to the wrapped logger, and that handler decides how the
            // chain continues.
            ctx.insert(handler);
        } else {
            ctx.next();
        }
    }

    @JsonImmutableStyle
    @KeepNameAndProperties
    @ConfigPath("/requestLoggingFilter")
    public interface Filter extends BuildableValue<Filter, FilterableRequestLoggerImpl.ImmutableFilter, FilterableRequestLoggerImpl.ImmutableFilter.FilterBuilder> {

        /**
         * The default "/" matches every path with length 1, which beats the 0 from an empty
         * exclusion list, so everything is logged.
         */
        @Value.Default
        default List<String> getIncludedPaths() {
            return Collections.singletonList("/");
        }

        @Value.Default
        default List<String> getExcludedPaths() {
            return Collections.emptyList();
        }

        @Value.Check
        default void validate() {
            // Construction fails when any included string also appears verbatim in the excluded
            // list.
            Checks.check(getIncludedPaths().stream().noneMatch(getExcludedPaths()::contains), () -> "The same path can't be both included and excluded");
        }

        @JsonIgnore
        @Value.NonAttribute
        default boolean isDefaultIncludeEverything() {
            // This is true only when both lists are explicitly set to empty, because the defaults
            // give an included list of ["/"].
            return getIncludedPaths().isEmpty() && getExcludedPaths().isEmpty();
        }

        default boolean matches(String path) {
            if (isDefaultIncludeEverything()) {
                return true;
            }
            int includedMax = longestMatchLength(path, getIncludedPaths());
            int excludedMax = longestMatchLength(path, getExcludedPaths());
            // Ties go to exclusion, and a path that matches nothing gives 0 > 0, so it is not
            // logged. Example: with included /api and excluded /api/health, the path /api/health/x
            // gives 4 vs 11 and is skipped, while /api/users gives 4 vs 0 and is logged.
            return includedMax > excludedMax;
        }

        private static int longestMatchLength(String path, List<String> filters) {
            int max = 0;
            for (String filter : filters) {
                String normalizedFilter = Strings.CS.prependIfMissing(filter, "/");
                // A filter matches the exact path or a path below it at a segment boundary. /api
                // matches /api and /api/x but not /apix, because the prefix test uses the filter
                // with a trailing slash.
                if ((normalizedFilter.equals(path) || path.startsWith(Strings.CS.appendIfMissing(normalizedFilter, "/"))) && normalizedFilter.length() > max) {
                    max = normalizedFilter.length();
                }
            }
            return max;
        }

        interface Builder extends ValueBuilder<Filter, FilterableRequestLoggerImpl.ImmutableFilter.FilterBuilder> {}

    }

}
