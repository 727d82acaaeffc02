package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "ExecuteTestsCommand", generator = "Immutables")
@SuppressFBWarnings
final class ExecuteTestsCommandImpl implements ExecuteTestsCommand {
    private final TestPlan testPlan;
    private final TestFilters testFilters;
    private final TestRetryConfig testRetryConfig;
    private final Map<String, String> configurationParameters;
    private final boolean isCaptureTrimmedStackTraces;

    private ExecuteTestsCommandImpl() {
        this.testPlan = null;
        this.testFilters = null;
        this.testRetryConfig = null;
        this.configurationParameters = null;
        this.isCaptureTrimmedStackTraces = false;
    }

    private ExecuteTestsCommandImpl(
        TestPlan testPlan,
        TestFilters testFilters,
        TestRetryConfig testRetryConfig,
        Map<String, ? extends String> configurationParameters,
        boolean isCaptureTrimmedStackTraces) {
        this.testPlan = Objects.requireNonNull(testPlan, "testPlan");
        this.testFilters = Objects.requireNonNull(testFilters, "testFilters");
        this.testRetryConfig = Objects.requireNonNull(testRetryConfig, "testRetryConfig");
        this.configurationParameters = createUnmodifiableMap(true, false, configurationParameters);
        this.isCaptureTrimmedStackTraces = isCaptureTrimmedStackTraces;
    }

    @Override
    public TestPlan getTestPlan() {
        return testPlan;
    }

    @Override
    public TestFilters getTestFilters() {
        return testFilters;
    }

    @Override
    public TestRetryConfig getTestRetryConfig() {
        return testRetryConfig;
    }

    @Override
    public Map<String, String> getConfigurationParameters() {
        return configurationParameters;
    }

    @Override
    public boolean isCaptureTrimmedStackTraces() {
        return isCaptureTrimmedStackTraces;
    }

    /**
     * This instance is equal to all instances of {@code ExecuteTestsCommandImpl} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        return another instanceof ExecuteTestsCommandImpl
            && equalTo(0, (ExecuteTestsCommandImpl) another);
    }

    private boolean equalTo(int synthetic, ExecuteTestsCommandImpl another) {
        return testPlan.equals(another.testPlan)
            && testFilters.equals(another.testFilters)
            && testRetryConfig.equals(another.testRetryConfig)
            && configurationParameters.equals(another.configurationParameters)
            && isCaptureTrimmedStackTraces == another.isCaptureTrimmedStackTraces;
    }

    /**
     * Computes a hash code from attributes: {@code testPlan}, {@code testFilters}, {@code testRetryConfig}, {@code configurationParameters}, {@code isCaptureTrimmedStackTraces}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + testPlan.hashCode();
        h += (h << 5) + testFilters.hashCode();
        h += (h << 5) + testRetryConfig.hashCode();
        h += (h << 5) + configurationParameters.hashCode();
        h += (h << 5) + Boolean.hashCode(isCaptureTrimmedStackTraces);
        return h;
    }

    /**
     * Prints the immutable value {@code ExecuteTestsCommand} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "ExecuteTestsCommand{"
            + "testPlan=" + testPlan
            + ", testFilters=" + testFilters
            + ", testRetryConfig=" + testRetryConfig
            + ", configurationParameters=" + configurationParameters
            + ", isCaptureTrimmedStackTraces=" + isCaptureTrimmedStackTraces
            + "}";
    }

    /**
     * Construct a new immutable {@code ExecuteTestsCommand} instance.
     * @param testPlan The value for the {@code testPlan} attribute
     * @param testFilters The value for the {@code testFilters} attribute
     * @param testRetryConfig The value for the {@code testRetryConfig} attribute
     * @param configurationParameters The value for the {@code configurationParameters} attribute
     * @param isCaptureTrimmedStackTraces The value for the {@code isCaptureTrimmedStackTraces} attribute
     * @return An immutable ExecuteTestsCommand instance
     */
    public static ExecuteTestsCommand of(
        TestPlan testPlan, 
        TestFilters testFilters, 
        TestRetryConfig testRetryConfig, 
        Map<String, ? extends String> configurationParameters, 
        boolean isCaptureTrimmedStackTraces) {
        return new ExecuteTestsCommandImpl(
            testPlan,
            testFilters,
            testRetryConfig,
            configurationParameters,
            isCaptureTrimmedStackTraces);
    }

    private static <K, V> Map<K, V> createUnmodifiableMap(boolean checkNulls, boolean skipNulls, Map<? extends K, ? extends V> map) {
        switch (map.size()) {
        case 0: return Collections.emptyMap();
        case 1:
            Map.Entry<? extends K, ? extends V> e = map.entrySet().iterator().next();
            K k = e.getKey();
            V v = e.getValue();

            if (checkNulls) {
                Objects.requireNonNull(k, "key");
                if (v == null) Objects.requireNonNull(v, "value for key: " + k);
            }

            if (skipNulls && (k == null || v == null)) {
                return Collections.emptyMap();
            }

            return Collections.singletonMap(k, v);
        default:
            Map<K, V> linkedMap = new LinkedHashMap<>(map.size());

            if (skipNulls || checkNulls) {
                for (Map.Entry<? extends K, ? extends V> en : map.entrySet()) {
                    K nk = en.getKey();
                    V nv = en.getValue();

                    if (skipNulls) {
                        if (nk == null || nv == null) continue;
                    } else if (checkNulls) {
                        Objects.requireNonNull(nk, "key");
                        if (nv == null)
                            Objects.requireNonNull(nv, "value for key: " + nk);
                    }

                    linkedMap.put(nk, nv);
                }
            } else {
                linkedMap.putAll(map);
            }

            return Collections.unmodifiableMap(linkedMap);
        }
    }
}
