/*
 * A Ratpack handler that runs a wrapped handler only for request paths chosen by a configured
 * include/exclude filter, and otherwise passes the request on to the next handler. The Filter
 * config is read from the context registry on each request. It decides by longest-prefix match: a
 * path is chosen when its longest matching include is longer than its longest matching exclude.
 */
package com.torronix.ratpack.logging.request.filterable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.torronix.enterprise.buildcachenode.ConfigPath;
import com.torronix.enterprise.buildcachenode.ConfigSection;
import com.torronix.enterprise.buildcachenode.ConfigModel;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.Validation;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepNameAndProperties;
import com.torronix.ratpack.logging.request.filterable.settings.FilterSettings;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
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

    public static FilterableRequestLogger create(Handler logger) {
        return new FilterableRequestLogger(logger);
    }

    @Override
    public void handle(Context ctx) throws Exception {
        // The path is given a leading "/" so it compares cleanly with filters, which matchLength
        // normalizes the same way.
        if (ctx.get(Filter.class).matches(StringUtils.prependIfMissing(ctx.getRequest().getPath(), "/"))) {
            // Runs the wrapped handler next in this chain instead of moving on.
            ctx.insert(handler);
        } else {
            ctx.next();
        }
    }

    @ConfigSection
    @KeepNameAndProperties
    @ConfigPath(path = "/requestLoggingFilter")
    public interface Filter extends ConfigModel<Filter, FilterSettings, FilterSettings.Builder> {
        @Value.Default
        default List<String> includes() {
            return Collections.singletonList("/");
        }

        @Value.Default
        default List<String> excludes() {
            return Collections.emptyList();
        }

        @Value.Check
        default void validate() {
            // Runs when the immutable value is built and rejects a path listed in both lists.
            Validation.check(includes().stream().noneMatch(excludes()::contains), () -> "The same path can't be both included and excluded");
        }

        @JsonIgnore
        @Value.NonAttribute
        default boolean isDefaultIncludeEverything() {
            // Both lists are empty only when set so explicitly, since includes defaults to ["/"].
            return includes().isEmpty() && excludes().isEmpty();
        }

        default boolean matches(String path) {
            if (isDefaultIncludeEverything()) {
                return true;
            }
            // A tie goes to exclusion. With includes ["/a"] and excludes ["/a/b"], "/a/b/c" scores
            // 2 against 4 and is skipped, while "/a/x" scores 2 against 0 and is chosen.
            return matchLength(path, includes()) > matchLength(path, excludes());
        }

        // Length of the longest filter that equals the path or is a parent path of it; 0 if none applies
        private static int matchLength(String path, List<String> filters) {
            int i = 0;
            for (String s : filters) {
                String s1 = StringUtils.prependIfMissing(s, "/");

                // Appending "/" before startsWith keeps filter "/a" from matching "/ab". Filter
                // "/" stays "/" and matches every path with length 1.
                if ((s1.equals(path) || path.startsWith(StringUtils.appendIfMissing(s1, "/"))) && s1.length() > i) {
                    i = s1.length();
                }
            }
            return i;
        }

        interface FluentBuilder extends ConfigBuilder<Filter, FilterSettings.Builder> {
        }
    }
}
