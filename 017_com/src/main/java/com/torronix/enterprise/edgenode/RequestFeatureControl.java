/*
 * Resolves feature controls for one request from query parameters named "feature." plus the
 * feature key. It caches each answer, so a feature resolves the same way throughout the request.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.base.Suppliers;

import java.util.IdentityHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Supplier;

import ratpack.http.Request;

final class RequestFeatureControl implements ConfigSource {

    private final Supplier<Map<String, String>> queryParams;

    /**
     * Keyed by Class identity, which fits because each feature class is a single object.
     */
    private final Map<Class<?>, FeatureControl> controls = new IdentityHashMap<>();

    RequestFeatureControl(Request request) {
        // Memoized, so the query string is parsed at most once, and only when a feature is first
        // asked about.
        this.queryParams = Suppliers.memoize(() -> {
            try {
                return request.getQueryParams();
            } catch (IllegalArgumentException e) {
                // Query parameters that cannot be parsed are treated as absent
                return Map.of();
            }
        });
    }

    @Override
    public FeatureControl control(Class<? extends Feature3> feature) {
        // Each feature's control is looked up once per request
        return controls.computeIfAbsent(feature, it -> lookupControl(feature));
    }

    private FeatureControl lookupControl(Class<? extends Feature3> feature) {
        String key = "feature." + Feature3.key(feature);
        String queryParam = queryParams.get().get(key);
        if (queryParam != null) {
            try {
                // Matching ignores case: a value "defaulted" becomes "DEFAULTED" and selects that
                // constant. An unknown value falls through to DEFAULTED.
                return FeatureControl.valueOf(queryParam.toUpperCase(Locale.ROOT));
            } catch (IllegalArgumentException e) {
                // Ignore
            }
        }
        return FeatureControl.DEFAULTED;
    }
}
