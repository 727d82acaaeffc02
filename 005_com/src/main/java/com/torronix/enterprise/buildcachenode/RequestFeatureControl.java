/*
 * Per-request feature controller: a feature's control comes from the query parameter "feature."
 * plus its key, upper-cased and matched to a FeatureControl constant. DEFAULTED is returned when
 * the parameter is absent or not recognised. Query parameters are parsed at most once, and each
 * feature's result is cached for the life of this instance.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.common.base.Suppliers;

import com.torronix.ratpack.feature.ContextualFeatureController;
import com.torronix.ratpack.feature.Feature;
import com.torronix.ratpack.feature.FeatureControl;

import java.util.IdentityHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Supplier;

import ratpack.http.Request;

final class RequestFeatureControl implements ContextualFeatureController {

    private final Supplier<Map<String, String>> queryParams;

    // Keyed by feature class identity
    private final Map<Class<?>, FeatureControl> controlCache = new IdentityHashMap<>();

    RequestFeatureControl(Request request) {
        // Malformed query strings yield no parameters
        this.queryParams = Suppliers.memoize(() -> {
            try {
                return request.getQueryParams();
            } catch (IllegalArgumentException e) {
                return Map.of();
            }
        });
    }

    @Override
    public FeatureControl control(Class<? extends Feature> feature) {
        // Caches per feature class, so each feature's parameter is looked up once per instance.
        return controlCache.computeIfAbsent(feature, unused -> loadControl(feature));
    }

    private FeatureControl loadControl(Class<? extends Feature> feature) {
        // For example, if Feature.key returns "foo", the parameter read is feature.foo.
        final String key = "feature." + Feature.key(feature);
        String param = queryParams.get().get(key);
        if (param == null) {
            return FeatureControl.DEFAULTED;
        } else {
            try {
                // Upper-casing with Locale.ROOT makes the match ignore case, whatever the default
                // locale is.
                return FeatureControl.valueOf(param.toUpperCase(Locale.ROOT));
            } catch (IllegalArgumentException e) {
                // Unknown values fall back to the default
                return FeatureControl.DEFAULTED;
            }
        }
    }

}
