package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.immutables.value.Generated;

@Generated(from = "DiscoverTestsCommand", generator = "Immutables")
@SuppressFBWarnings
final class DiscoverTestsCommandImpl implements DiscoverTestsCommand {
    private final Set<String> selectedClassNames;
    private final TestFilters testFilters;
    private final Map<String, String> configurationParameters;
    private final MustRunCriteria mustRunCriteria;
    private final LocalExecutionCriteria localExecutionCriteria;
    private final RemoteExecutionCriteria remoteExecutionCriteria;

    private DiscoverTestsCommandImpl() {
        this.selectedClassNames = null;
        this.testFilters = null;
        this.configurationParameters = null;
        this.mustRunCriteria = null;
        this.localExecutionCriteria = null;
        this.remoteExecutionCriteria = null;
    }

    private DiscoverTestsCommandImpl(
        Iterable<String> selectedClassNames,
        TestFilters testFilters,
        Map<String, ? extends String> configurationParameters,
        MustRunCriteria mustRunCriteria,
        LocalExecutionCriteria localExecutionCriteria,
        RemoteExecutionCriteria remoteExecutionCriteria) {
        this.selectedClassNames = createUnmodifiableSet(createSafeList(selectedClassNames, true, false));
        this.testFilters = Objects.requireNonNull(testFilters, "testFilters");
        this.configurationParameters = createUnmodifiableMap(true, false, configurationParameters);
        this.mustRunCriteria = Objects.requireNonNull(mustRunCriteria, "mustRunCriteria");
        this.localExecutionCriteria = Objects.requireNonNull(localExecutionCriteria, "localExecutionCriteria");
        this.remoteExecutionCriteria = Objects.requireNonNull(remoteExecutionCriteria, "remoteExecutionCriteria");
    }

    @Override
    public Set<String> getSelectedClassNames() {
        return selectedClassNames;
    }

    @Override
    public TestFilters getTestFilters() {
        return testFilters;
    }

    @Override
    public Map<String, String> getConfigurationParameters() {
        return configurationParameters;
    }

    @Override
    public MustRunCriteria getMustRunCriteria() {
        return mustRunCriteria;
    }

    @Override
    public LocalExecutionCriteria getLocalExecutionCriteria() {
        return localExecutionCriteria;
    }

    @Override
    public RemoteExecutionCriteria getRemoteExecutionCriteria() {
        return remoteExecutionCriteria;
    }

    /**
     * This instance is equal to all instances of {@code DiscoverTestsCommandImpl} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        return another instanceof DiscoverTestsCommandImpl
            && equalTo(0, (DiscoverTestsCommandImpl) another);
    }

    private boolean equalTo(int synthetic, DiscoverTestsCommandImpl another) {
        return selectedClassNames.equals(another.selectedClassNames)
            && testFilters.equals(another.testFilters)
            && configurationParameters.equals(another.configurationParameters)
            && mustRunCriteria.equals(another.mustRunCriteria)
            && localExecutionCriteria.equals(another.localExecutionCriteria)
            && remoteExecutionCriteria.equals(another.remoteExecutionCriteria);
    }

    /**
     * Computes a hash code from attributes: {@code selectedClassNames}, {@code testFilters}, {@code configurationParameters}, {@code mustRunCriteria}, {@code localExecutionCriteria}, {@code remoteExecutionCriteria}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + selectedClassNames.hashCode();
        h += (h << 5) + testFilters.hashCode();
        h += (h << 5) + configurationParameters.hashCode();
        h += (h << 5) + mustRunCriteria.hashCode();
        h += (h << 5) + localExecutionCriteria.hashCode();
        h += (h << 5) + remoteExecutionCriteria.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code DiscoverTestsCommand} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "DiscoverTestsCommand{"
            + "selectedClassNames=" + selectedClassNames
            + ", testFilters=" + testFilters
            + ", configurationParameters=" + configurationParameters
            + ", mustRunCriteria=" + mustRunCriteria
            + ", localExecutionCriteria=" + localExecutionCriteria
            + ", remoteExecutionCriteria=" + remoteExecutionCriteria
            + "}";
    }

    /**
     * Construct a new immutable {@code DiscoverTestsCommand} instance.
     * @param selectedClassNames The value for the {@code selectedClassNames} attribute
     * @param testFilters The value for the {@code testFilters} attribute
     * @param configurationParameters The value for the {@code configurationParameters} attribute
     * @param mustRunCriteria The value for the {@code mustRunCriteria} attribute
     * @param localExecutionCriteria The value for the {@code localExecutionCriteria} attribute
     * @param remoteExecutionCriteria The value for the {@code remoteExecutionCriteria} attribute
     * @return An immutable DiscoverTestsCommand instance
     */
    public static DiscoverTestsCommand of(
        Set<String> selectedClassNames, 
        TestFilters testFilters, 
        Map<String, String> configurationParameters, 
        MustRunCriteria mustRunCriteria, 
        LocalExecutionCriteria localExecutionCriteria, 
        RemoteExecutionCriteria remoteExecutionCriteria) {
        return of((Iterable<String>) selectedClassNames, testFilters, (Map<String, ? extends String>) configurationParameters, mustRunCriteria, localExecutionCriteria, remoteExecutionCriteria);
    }

    /**
     * Construct a new immutable {@code DiscoverTestsCommand} instance.
     * @param selectedClassNames The value for the {@code selectedClassNames} attribute
     * @param testFilters The value for the {@code testFilters} attribute
     * @param configurationParameters The value for the {@code configurationParameters} attribute
     * @param mustRunCriteria The value for the {@code mustRunCriteria} attribute
     * @param localExecutionCriteria The value for the {@code localExecutionCriteria} attribute
     * @param remoteExecutionCriteria The value for the {@code remoteExecutionCriteria} attribute
     * @return An immutable DiscoverTestsCommand instance
     */
    public static DiscoverTestsCommand of(
        Iterable<String> selectedClassNames, 
        TestFilters testFilters, 
        Map<String, ? extends String> configurationParameters, 
        MustRunCriteria mustRunCriteria, 
        LocalExecutionCriteria localExecutionCriteria, 
        RemoteExecutionCriteria remoteExecutionCriteria) {
        return new DiscoverTestsCommandImpl(
            selectedClassNames,
            testFilters,
            configurationParameters,
            mustRunCriteria,
            localExecutionCriteria,
            remoteExecutionCriteria);
    }

    private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
        ArrayList<T> list;
        if (iterable instanceof Collection<?>) {
            int size = ((Collection<?>) iterable).size();
            if (size == 0) return Collections.emptyList();
            list = new ArrayList<>();
        } else {
            list = new ArrayList<>();
        }
        for (T element : iterable) {
            if (skipNulls && element == null) continue;
            if (checkNulls) Objects.requireNonNull(element, "element");
            list.add(element);
        }
        return list;
    }


    private static <T> Set<T> createUnmodifiableSet(List<T> list) {
        switch (list.size()) {
        case 0: return Collections.emptySet();
        case 1: return Collections.singleton(list.get(0));
        default:
            Set<T> set = new LinkedHashSet<>(list.size());
            set.addAll(list);
            return Collections.unmodifiableSet(set);
        }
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
