/*
 * Holds an immutable response made of a result type, four maps keyed by selection or non-selection
 * reasons, and optional debug data. Instances come from three paths: the package-private
 * constructor copies a finished builder's fields, `of` passes raw values through a null-checking
 * constructor, and `fromJson` feeds the non-null fields of a JSON holder into a builder and builds
 * it. Each path copies its maps through `createUnmodifiableMap`, so later changes to the source
 * maps do not reach the instance. The `Set<Test2>` values inside the maps are shared, not copied.
 * `equals`, `hashCode` and `toString` each cover all six fields.
 */
package com.torronix.enterprise.selecttests;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Immutable implementation of {@link SelectTestsDebugResponse}.
 */
public final class SelectTestsDebugResponseImpl implements SelectTestsDebugResponse {
    /**
     * Non-null on both value-taking paths: `of` checks it directly, and the builder path is
     * reached only after `build()` confirms the result type was set.
     */
    private final ResultType resultType;
    private final Map<SelectionReason, Set<Test2>> selectedTests;
    private final Map<NonSelectionReason, Set<Test2>> notSelectedTests;
    private final Map<SelectionReason, String> selectionReasonDescriptions;
    private final Map<NonSelectionReason, String> nonSelectionReasonDescriptions;
    /**
     * Only this field may be null, which is why `equalTo` and `hashCode` go through `Objects` for
     * it alone.
     */
    private final DebugData debugData;

    private SelectTestsDebugResponseImpl() {
        this.resultType = null;
        this.selectedTests = null;
        this.notSelectedTests = null;
        this.selectionReasonDescriptions = null;
        this.nonSelectionReasonDescriptions = null;
        this.debugData = null;
    }

    /**
     * Backs `of`, where nothing has validated the inputs yet, so `checkNulls` is true. A null map
     * key or value throws NullPointerException with the message "key" or "value", and a null map
     * argument fails on `size()`.
     */
    private SelectTestsDebugResponseImpl(ResultType resultType, Map<? extends SelectionReason, ? extends Set<Test2>> selectedTests, Map<? extends NonSelectionReason, ? extends Set<Test2>> notSelectedTests, Map<? extends SelectionReason, ? extends String> selectionReasonDescriptions, Map<? extends NonSelectionReason, ? extends String> nonSelectionReasonDescriptions, DebugData debugData) {
        this.resultType = Objects.requireNonNull(resultType, "resultType");
        this.selectedTests = createUnmodifiableMap(true, false, selectedTests);
        this.notSelectedTests = createUnmodifiableMap(true, false, notSelectedTests);
        this.selectionReasonDescriptions = createUnmodifiableMap(true, false, selectionReasonDescriptions);
        this.nonSelectionReasonDescriptions = createUnmodifiableMap(true, false, nonSelectionReasonDescriptions);
        this.debugData = debugData;
    }

    /**
     * Skips null checks because every builder put method already rejected null keys and values.
     * `resultType` is taken as-is because `build()` throws before reaching here when it was never
     * set. The builder's maps are copied, so reusing the builder afterwards leaves this instance
     * unchanged.
     */
    SelectTestsDebugResponseImpl(SelectTestsDebugResponseBuilder builder) {
        this.resultType = builder.resultType;
        this.selectedTests = createUnmodifiableMap(false, false, builder.selectedTests);
        this.notSelectedTests = createUnmodifiableMap(false, false, builder.notSelectedTests);
        this.selectionReasonDescriptions = createUnmodifiableMap(false, false, builder.selectionReasonDescriptions);
        this.nonSelectionReasonDescriptions = createUnmodifiableMap(false, false, builder.nonSelectionReasonDescriptions);
        this.debugData = builder.debugData;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ResultType getResultType() {
        return resultType;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Map<SelectionReason, Set<Test2>> getSelectedTests() {
        return selectedTests;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Map<NonSelectionReason, Set<Test2>> getNotSelectedTests() {
        return notSelectedTests;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Map<SelectionReason, String> getSelectionReasonDescriptions() {
        return selectionReasonDescriptions;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Map<NonSelectionReason, String> getNonSelectionReasonDescriptions() {
        return nonSelectionReasonDescriptions;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DebugData getDebugData() {
        return debugData;
    }

    /**
     * This instance is equal to all instances of {@code SelectTestsDebugResponseImpl} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        return another instanceof SelectTestsDebugResponseImpl
            && equalTo(0, (SelectTestsDebugResponseImpl) another);
    }

    /**
     * The int parameter plays no part in the comparison; all six fields must match, and the map
     * comparisons depend on the keys' and `Test2`'s own `equals`.
     */
    private boolean equalTo(int synthetic, SelectTestsDebugResponseImpl another) {
        return resultType.equals(another.resultType)
            && selectedTests.equals(another.selectedTests)
            && notSelectedTests.equals(another.notSelectedTests)
            && selectionReasonDescriptions.equals(another.selectionReasonDescriptions)
            && nonSelectionReasonDescriptions.equals(another.nonSelectionReasonDescriptions)
            && Objects.equals(debugData, another.debugData);
    }

    /**
     * Computes a hash code from attributes: {@code resultType}, {@code selectedTests}, {@code notSelectedTests}, {@code selectionReasonDescriptions}, {@code nonSelectionReasonDescriptions}, {@code debugData}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        // Applies h = 33*h + fieldHash per field, in declaration order, because `h += (h << 5) +
        // x` adds 32h to h. The first step gives 5381*33 + resultType.hashCode() = 177573 + that
        // hash. A null `debugData` contributes 0 through `Objects.hashCode`.
        int h = 5381;
        h += (h << 5) + resultType.hashCode();
        h += (h << 5) + selectedTests.hashCode();
        h += (h << 5) + notSelectedTests.hashCode();
        h += (h << 5) + selectionReasonDescriptions.hashCode();
        h += (h << 5) + nonSelectionReasonDescriptions.hashCode();
        h += (h << 5) + Objects.hashCode(debugData);
        return h;
    }

    /**
     * Prints the immutable value {@code SelectTestsDebugResponse} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "SelectTestsDebugResponse{"
            + "resultType=" + resultType
            + ", selectedTests=" + selectedTests
            + ", notSelectedTests=" + notSelectedTests
            + ", selectionReasonDescriptions=" + selectionReasonDescriptions
            + ", nonSelectionReasonDescriptions=" + nonSelectionReasonDescriptions
            + ", debugData=" + debugData
            + "}";
    }

    /**
     * Forwards only the non-null JSON fields. A map the JSON never set keeps its empty default and
     * yields an empty map. A missing result type leaves the builder's required bit set, so
     * `build()` throws IllegalStateException naming "resultType". `build()` always constructs this
     * class, which is why the cast holds.
     */
    static SelectTestsDebugResponseImpl fromJson(SelectTestsDebugResponseJson json) {
        SelectTestsDebugResponseBuilder builder = SelectTestsDebugResponseImpl.builder();
        if (json.resultType != null) {
            builder.resultType(json.resultType);
        }
        if (json.selectedTests != null) {
            builder.putAllSelectedTests(json.selectedTests);
        }
        if (json.notSelectedTests != null) {
            builder.putAllNotSelectedTests(json.notSelectedTests);
        }
        if (json.selectionReasonDescriptions != null) {
            builder.putAllSelectionReasonDescriptions(json.selectionReasonDescriptions);
        }
        if (json.nonSelectionReasonDescriptions != null) {
            builder.putAllNonSelectionReasonDescriptions(json.nonSelectionReasonDescriptions);
        }
        if (json.debugData != null) {
            builder.debugData(json.debugData);
        }
        return (SelectTestsDebugResponseImpl) builder.build();
    }

    /**
     * Constructs a new immutable {@link SelectTestsDebugResponse} instance from the given attribute values.
     * Keys and values of the maps must not be null.
     * @return An immutable SelectTestsDebugResponse instance
     */
    public static SelectTestsDebugResponse of(ResultType resultType, Map<? extends SelectionReason, ? extends Set<Test2>> selectedTests, Map<? extends NonSelectionReason, ? extends Set<Test2>> notSelectedTests, Map<? extends SelectionReason, ? extends String> selectionReasonDescriptions, Map<? extends NonSelectionReason, ? extends String> nonSelectionReasonDescriptions, DebugData debugData) {
        return new SelectTestsDebugResponseImpl(resultType, selectedTests, notSelectedTests, selectionReasonDescriptions, nonSelectionReasonDescriptions, debugData);
    }

    /**
     * Creates a builder for {@link SelectTestsDebugResponse SelectTestsDebugResponse}.
     * @return A new SelectTestsDebugResponse builder
     */
    public static SelectTestsDebugResponseBuilder builder() {
        return new SelectTestsDebugResponseBuilder();
    }

    /**
     * The result depends on size. 0 returns the shared empty map, 1 returns a `singletonMap`, and
     * anything larger is copied into a `LinkedHashMap` that keeps the source's iteration order and
     * is then wrapped unmodifiable. `checkNulls` throws on the first null key or value.
     * `skipNulls` instead drops such entries and wins over `checkNulls` in the multi-entry loop.
     */
    private static <K, V> Map<K, V> createUnmodifiableMap(boolean checkNulls, boolean skipNulls, Map<? extends K, ? extends V> map) {
        switch (map.size()) {
            case 0: return Collections.emptyMap();
            case 1: {
                final Map.Entry<? extends K, ? extends V> e = map.entrySet().iterator().next();
                final K k = e.getKey();
                final V v = e.getValue();
                if (checkNulls) {
                    Objects.requireNonNull(k, "key");
                    Objects.requireNonNull(v, "value");
                }
                if (skipNulls && (k == null || v == null)) {
                    return Collections.emptyMap();
                }
                return Collections.singletonMap(k, v);
            }
            default: {
                Map<K, V> linkedMap = new LinkedHashMap<>(map.size());
                // When neither flag is set, as on the builder path, the entries need no inspection
                // and `putAll` copies them in one step.
                if (skipNulls || checkNulls) {
                    for (Map.Entry<? extends K, ? extends V> e : map.entrySet()) {
                        K k = e.getKey();
                        V v = e.getValue();
                        if (skipNulls) {
                            if (k == null || v == null) {
                                continue;
                            }
                        } else if (checkNulls) {
                            Objects.requireNonNull(k, "key");
                            Objects.requireNonNull(v, "value");
                        }
                        linkedMap.put(k, v);
                    }
                } else {
                    linkedMap.putAll(map);
                }
                return Collections.unmodifiableMap(linkedMap);
            }
        }
    }
}
