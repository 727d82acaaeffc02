/*
 * Enumerates two distributions and maps each one to a short string. @JsonValue on the field makes
 * that string the JSON form, and forValue reverses it. forHelmChartName maps chart names to the
 * same constants.
 */
package com.torronix.ratpack.appmeta.distribution;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.torronix.obfuscation.Keep;

import java.util.Arrays;

@Keep
public enum ApplicationDistribution {
    HelmCluster("cluster"),
    HelmStandalone("standalone");

    @JsonValue
    final String value;

    ApplicationDistribution(String value) {
        this.value = value;
    }

    @JsonCreator
    public static ApplicationDistribution forValue(String value) {
        return Arrays.stream(ApplicationDistribution.values())
            .filter(it -> it.value.equals(value))
            .findFirst()
            .orElseThrow();
    }
    /**
     * Accepts only the two exact chart names, the first giving HelmCluster and the second
     * HelmStandalone; anything else, null included, throws IllegalArgumentException.
     */
    public static ApplicationDistribution forHelmChartName(String value) {
        if ("gradle-enterprise".equals(value)) {
            return HelmCluster;
        } else if ("gradle-enterprise-standalone".equals(value)) {
            return HelmStandalone;
        } else {
            throw new IllegalArgumentException("Unrecognised Helm chart name: '" + value + "'.");
        }
    }
}
