/*
 * Common shape of the per-component memory settings. Heap and off-heap memory must be supplied by
 * each component and carry @Min(100). Params are keyed by ConfigParamKey and default to an empty
 * map. getParamsStrings gives a derived view with keys turned into strings. The generic builder
 * uses a self type B so that its setters return the concrete builder for chaining.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.enterprise.edgenode.MapUtils;
import com.torronix.obfuscation.Keep;

import jakarta.validation.constraints.Min;

import java.util.Collections;
import java.util.Map;

import org.immutables.value.Value;

@Keep
public interface AdvancedAppBase {
    @Description("The amount of heap memory allocated to the application")
    @Min(100)
    int getHeapMemory();

    @Description("The amount of off-heap memory allocated to the application")
    @Min(100)
    int getOffHeapMemory();

    @Description("Configuration parameters for the application")
    default Map<ConfigParamKey, String> getParams() {
        return Collections.emptyMap();
    }

    /**
     * NonAttribute keeps Immutables from treating this as a stored field, and JsonIgnore keeps it
     * out of JSON; the map is rebuilt from getParams on every call.
     */
    @JsonIgnore
    @Value.NonAttribute
    default Map<String, String> getParamsStrings() {
        return MapUtils.buildMap(b -> getParams().forEach((key, value) -> b.put(key.asString(), value)));
    }

    /**
     * B is the concrete builder type, so each setter returns it and chains without a cast.
     */
    interface AdvancedAppBaseBuilder<T, B extends AdvancedAppBaseBuilder<T, B>> {
        B setHeapMemory(int heapMemory);

        B setOffHeapMemory(int offHeapMemory);

        B addParam(ConfigParamKey key, String value);

        /**
         * Converts the raw key with ConfigParamKey.of before delegating to addParam.
         */
        default B addParamString(String key, String value) {
            return addParam(ConfigParamKey.of(key), value);
        }

        B setParams(Map<? extends ConfigParamKey, ? extends String> values);

        /**
         * This adds to the params already set: after addParam(a, x), calling
         * addParamStrings({b: y}) leaves a and b. The cast assumes the builder implements B.
         */
        default B addParamStrings(Map<? extends String, ? extends String> configParams) {
            // Entries arrive at addParamString in the map's own iteration order.
            configParams.forEach(this::addParamString);
            return (B) this;
        }

        T build();
    }
}
