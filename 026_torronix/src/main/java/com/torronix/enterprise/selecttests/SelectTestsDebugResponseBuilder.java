package com.torronix.enterprise.selecttests;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Builds instances of type {@link SelectTestsDebugResponse SelectTestsDebugResponse}.
 * <p>
 * Builder is not thread-safe and generally should not be stored in a field or collection, but instead used
 * immediately to create instances.
 */
public final class SelectTestsDebugResponseBuilder {
    /**
     * Each required attribute has one bit in initBits; build() fails while any bit is still set.
     */
    private static final long INIT_BIT_RESULT_TYPE = 0x1L;
    /**
     * Starts with the resultType bit set; resultType(...) clears it.
     */
    private long initBits = 0x1L;

    ResultType resultType;
    Map<SelectionReason, Set<Test2>> selectedTests = new LinkedHashMap<>();
    Map<NonSelectionReason, Set<Test2>> notSelectedTests = new LinkedHashMap<>();
    Map<SelectionReason, String> selectionReasonDescriptions = new LinkedHashMap<>();
    Map<NonSelectionReason, String> nonSelectionReasonDescriptions = new LinkedHashMap<>();
    DebugData debugData;

    SelectTestsDebugResponseBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code com.torronix.enterprise.selecttests.SelectTestsResponse} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final SelectTestsDebugResponseBuilder from(SelectTestsResponse instance) {
        Objects.requireNonNull(instance, "instance");
        from((Object) instance);
        return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code com.torronix.enterprise.selecttests.SelectTestsDebugResponse} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final SelectTestsDebugResponseBuilder from(SelectTestsDebugResponse instance) {
        Objects.requireNonNull(instance, "instance");
        from((Object) instance);
        return this;
    }

    /**
     * bits marks attributes already copied, so a value implementing both interfaces has each
     * shared attribute copied once, from the first branch that matches. The masks here are local
     * to this method and unrelated to initBits. Map attributes are merged into the current
     * entries, not replacing them.
     */
    private void from(Object object) {
        long bits = 0;
        if (object instanceof SelectTestsResponse) {
            SelectTestsResponse instance = (SelectTestsResponse) object;
            // bits is still zero at this point, so every check in this first branch passes.
            if ((bits & 0x1L) == 0) {
                putAllNonSelectionReasonDescriptions(instance.getNonSelectionReasonDescriptions());
                bits |= 0x1L;
            }
            if ((bits & 0x2L) == 0) {
                putAllSelectedTests(instance.getSelectedTests());
                bits |= 0x2L;
            }
            if ((bits & 0x4L) == 0) {
                putAllSelectionReasonDescriptions(instance.getSelectionReasonDescriptions());
                bits |= 0x4L;
            }
            if ((bits & 0x8L) == 0) {
                // resultType(...) rejects null, so copying from an instance whose result type is
                // null throws NullPointerException.
                resultType(instance.getResultType());
                bits |= 0x8L;
            }
            if ((bits & 0x10L) == 0) {
                putAllNotSelectedTests(instance.getNotSelectedTests());
                bits |= 0x10L;
            }
        }
        if (object instanceof SelectTestsDebugResponse) {
            SelectTestsDebugResponse instance = (SelectTestsDebugResponse) object;
            if ((bits & 0x1L) == 0) {
                putAllNonSelectionReasonDescriptions(instance.getNonSelectionReasonDescriptions());
                bits |= 0x1L;
            }
            if ((bits & 0x2L) == 0) {
                putAllSelectedTests(instance.getSelectedTests());
                bits |= 0x2L;
            }
            if ((bits & 0x4L) == 0) {
                putAllSelectionReasonDescriptions(instance.getSelectionReasonDescriptions());
                bits |= 0x4L;
            }
            // debugData has no bit because SelectTestsResponse does not provide it; it is copied
            // only when non-null, so a builder value already set is never cleared.
            DebugData debugDataValue = instance.getDebugData();

            if (debugDataValue != null) {
                debugData(debugDataValue);
            }
            if ((bits & 0x8L) == 0) {
                resultType(instance.getResultType());
                bits |= 0x8L;
            }
            if ((bits & 0x10L) == 0) {
                putAllNotSelectedTests(instance.getNotSelectedTests());
                bits |= 0x10L;
            }
        }
    }

    /**
     * Initializes the value for the {@link SelectTestsDebugResponse#getResultType() resultType} attribute.
     * @param resultType The value for resultType 
     * @return {@code this} builder for use in a chained invocation
     */
    public final SelectTestsDebugResponseBuilder resultType(ResultType resultType) {
        // Setting resultType again replaces the earlier value; the init bit stays cleared.
        this.resultType = Objects.requireNonNull(resultType, "resultType");
        initBits &= ~INIT_BIT_RESULT_TYPE;
        return this;
    }

    /**
     * Put one entry to the {@link SelectTestsDebugResponse#getSelectedTests() selectedTests} map.
     * @param key The key in the selectedTests map
     * @param value The associated value in the selectedTests map
     * @return {@code this} builder for use in a chained invocation
     */
    public final SelectTestsDebugResponseBuilder putSelectedTests(SelectionReason key, Set<Test2> value) {
        // LinkedHashMap.put replaces any earlier set for the same reason, so the sets are not
        // merged.
        this.selectedTests.put(
            Objects.requireNonNull(key, "selectedTests key"),
            Objects.requireNonNull(value, "selectedTests value"));
        return this;
    }

    /**
     * Put one entry to the {@link SelectTestsDebugResponse#getSelectedTests() selectedTests} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    public final SelectTestsDebugResponseBuilder putSelectedTests(Map.Entry<? extends SelectionReason, ? extends Set<Test2>> entry) {
        SelectionReason k = entry.getKey();
        Set<Test2> v = entry.getValue();
        this.selectedTests.put(
            Objects.requireNonNull(k, "selectedTests key"),
            Objects.requireNonNull(v, "selectedTests value"));
        return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link SelectTestsDebugResponse#getSelectedTests() selectedTests} map. Nulls are not permitted
     * @param entries The entries that will be used to populate the selectedTests map
     * @return {@code this} builder for use in a chained invocation
     */
    public final SelectTestsDebugResponseBuilder selectedTests(Map<? extends SelectionReason, ? extends Set<Test2>> entries) {
        // Clearing first makes this a replace. If a null entry then fails, the map is left partly
        // filled.
        this.selectedTests.clear();
        return putAllSelectedTests(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link SelectTestsDebugResponse#getSelectedTests() selectedTests} map. Nulls are not permitted
     * @param entries The entries that will be added to the selectedTests map
     * @return {@code this} builder for use in a chained invocation
     */
    public final SelectTestsDebugResponseBuilder putAllSelectedTests(Map<? extends SelectionReason, ? extends Set<Test2>> entries) {
        // Entries are checked one at a time, so a null partway through leaves the earlier entries
        // already added.
        for (Map.Entry<? extends SelectionReason, ? extends Set<Test2>> e : entries.entrySet()) {
            SelectionReason k = e.getKey();
            Set<Test2> v = e.getValue();
            this.selectedTests.put(
                Objects.requireNonNull(k, "selectedTests key"),
                Objects.requireNonNull(v, "selectedTests value"));
        }
        return this;
    }

    /**
     * Put one entry to the {@link SelectTestsDebugResponse#getNotSelectedTests() notSelectedTests} map.
     * @param key The key in the notSelectedTests map
     * @param value The associated value in the notSelectedTests map
     * @return {@code this} builder for use in a chained invocation
     */
    public final SelectTestsDebugResponseBuilder putNotSelectedTests(NonSelectionReason key, Set<Test2> value) {
        this.notSelectedTests.put(
            Objects.requireNonNull(key, "notSelectedTests key"),
            Objects.requireNonNull(value, "notSelectedTests value"));
        return this;
    }

    /**
     * Put one entry to the {@link SelectTestsDebugResponse#getNotSelectedTests() notSelectedTests} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    public final SelectTestsDebugResponseBuilder putNotSelectedTests(Map.Entry<? extends NonSelectionReason, ? extends Set<Test2>> entry) {
        NonSelectionReason k = entry.getKey();
        Set<Test2> v = entry.getValue();
        this.notSelectedTests.put(
            Objects.requireNonNull(k, "notSelectedTests key"),
            Objects.requireNonNull(v, "notSelectedTests value"));
        return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link SelectTestsDebugResponse#getNotSelectedTests() notSelectedTests} map. Nulls are not permitted
     * @param entries The entries that will be used to populate the notSelectedTests map
     * @return {@code this} builder for use in a chained invocation
     */
    public final SelectTestsDebugResponseBuilder notSelectedTests(Map<? extends NonSelectionReason, ? extends Set<Test2>> entries) {
        this.notSelectedTests.clear();
        return putAllNotSelectedTests(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link SelectTestsDebugResponse#getNotSelectedTests() notSelectedTests} map. Nulls are not permitted
     * @param entries The entries that will be added to the notSelectedTests map
     * @return {@code this} builder for use in a chained invocation
     */
    public final SelectTestsDebugResponseBuilder putAllNotSelectedTests(Map<? extends NonSelectionReason, ? extends Set<Test2>> entries) {
        for (Map.Entry<? extends NonSelectionReason, ? extends Set<Test2>> e : entries.entrySet()) {
            NonSelectionReason k = e.getKey();
            Set<Test2> v = e.getValue();
            this.notSelectedTests.put(
                Objects.requireNonNull(k, "notSelectedTests key"),
                Objects.requireNonNull(v, "notSelectedTests value"));
        }
        return this;
    }

    /**
     * Put one entry to the {@link SelectTestsDebugResponse#getSelectionReasonDescriptions() selectionReasonDescriptions} map.
     * @param key The key in the selectionReasonDescriptions map
     * @param value The associated value in the selectionReasonDescriptions map
     * @return {@code this} builder for use in a chained invocation
     */
    public final SelectTestsDebugResponseBuilder putSelectionReasonDescriptions(SelectionReason key, String value) {
        this.selectionReasonDescriptions.put(
            Objects.requireNonNull(key, "selectionReasonDescriptions key"),
            Objects.requireNonNull(value, "selectionReasonDescriptions value"));
        return this;
    }

    /**
     * Put one entry to the {@link SelectTestsDebugResponse#getSelectionReasonDescriptions() selectionReasonDescriptions} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    public final SelectTestsDebugResponseBuilder putSelectionReasonDescriptions(Map.Entry<? extends SelectionReason, ? extends String> entry) {
        SelectionReason k = entry.getKey();
        String v = entry.getValue();
        this.selectionReasonDescriptions.put(
            Objects.requireNonNull(k, "selectionReasonDescriptions key"),
            Objects.requireNonNull(v, "selectionReasonDescriptions value"));
        return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link SelectTestsDebugResponse#getSelectionReasonDescriptions() selectionReasonDescriptions} map. Nulls are not permitted
     * @param entries The entries that will be used to populate the selectionReasonDescriptions map
     * @return {@code this} builder for use in a chained invocation
     */
    public final SelectTestsDebugResponseBuilder selectionReasonDescriptions(Map<? extends SelectionReason, ? extends String> entries) {
        this.selectionReasonDescriptions.clear();
        return putAllSelectionReasonDescriptions(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link SelectTestsDebugResponse#getSelectionReasonDescriptions() selectionReasonDescriptions} map. Nulls are not permitted
     * @param entries The entries that will be added to the selectionReasonDescriptions map
     * @return {@code this} builder for use in a chained invocation
     */
    public final SelectTestsDebugResponseBuilder putAllSelectionReasonDescriptions(Map<? extends SelectionReason, ? extends String> entries) {
        for (Map.Entry<? extends SelectionReason, ? extends String> e : entries.entrySet()) {
            SelectionReason k = e.getKey();
            String v = e.getValue();
            this.selectionReasonDescriptions.put(
                Objects.requireNonNull(k, "selectionReasonDescriptions key"),
                Objects.requireNonNull(v, "selectionReasonDescriptions value"));
        }
        return this;
    }

    /**
     * Put one entry to the {@link SelectTestsDebugResponse#getNonSelectionReasonDescriptions() nonSelectionReasonDescriptions} map.
     * @param key The key in the nonSelectionReasonDescriptions map
     * @param value The associated value in the nonSelectionReasonDescriptions map
     * @return {@code this} builder for use in a chained invocation
     */
    public final SelectTestsDebugResponseBuilder putNonSelectionReasonDescriptions(NonSelectionReason key, String value) {
        this.nonSelectionReasonDescriptions.put(
            Objects.requireNonNull(key, "nonSelectionReasonDescriptions key"),
            Objects.requireNonNull(value, "nonSelectionReasonDescriptions value"));
        return this;
    }

    /**
     * Put one entry to the {@link SelectTestsDebugResponse#getNonSelectionReasonDescriptions() nonSelectionReasonDescriptions} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    public final SelectTestsDebugResponseBuilder putNonSelectionReasonDescriptions(Map.Entry<? extends NonSelectionReason, ? extends String> entry) {
        NonSelectionReason k = entry.getKey();
        String v = entry.getValue();
        this.nonSelectionReasonDescriptions.put(
            Objects.requireNonNull(k, "nonSelectionReasonDescriptions key"),
            Objects.requireNonNull(v, "nonSelectionReasonDescriptions value"));
        return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link SelectTestsDebugResponse#getNonSelectionReasonDescriptions() nonSelectionReasonDescriptions} map. Nulls are not permitted
     * @param entries The entries that will be used to populate the nonSelectionReasonDescriptions map
     * @return {@code this} builder for use in a chained invocation
     */
    public final SelectTestsDebugResponseBuilder nonSelectionReasonDescriptions(Map<? extends NonSelectionReason, ? extends String> entries) {
        this.nonSelectionReasonDescriptions.clear();
        return putAllNonSelectionReasonDescriptions(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link SelectTestsDebugResponse#getNonSelectionReasonDescriptions() nonSelectionReasonDescriptions} map. Nulls are not permitted
     * @param entries The entries that will be added to the nonSelectionReasonDescriptions map
     * @return {@code this} builder for use in a chained invocation
     */
    public final SelectTestsDebugResponseBuilder putAllNonSelectionReasonDescriptions(Map<? extends NonSelectionReason, ? extends String> entries) {
        for (Map.Entry<? extends NonSelectionReason, ? extends String> e : entries.entrySet()) {
            NonSelectionReason k = e.getKey();
            String v = e.getValue();
            this.nonSelectionReasonDescriptions.put(
                Objects.requireNonNull(k, "nonSelectionReasonDescriptions key"),
                Objects.requireNonNull(v, "nonSelectionReasonDescriptions value"));
        }
        return this;
    }

    /**
     * Initializes the value for the {@link SelectTestsDebugResponse#getDebugData() debugData} attribute.
     * @param debugData The value for debugData (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final SelectTestsDebugResponseBuilder debugData(DebugData debugData) {
        // Null is accepted and clears any value set before.
        this.debugData = debugData;
        return this;
    }

    /**
     * Builds a new {@link SelectTestsDebugResponseImpl SelectTestsDebugResponse}.
     * @return An immutable instance of SelectTestsDebugResponse
     * @throws IllegalStateException if any required attributes are missing
     */
    public SelectTestsDebugResponse build() {
        // A non-zero initBits means resultType was never set.
        if (initBits != 0) {
            throw new IllegalStateException(formatRequiredAttributesMessage());
        }
        // The instance copies the builder's maps, so changing or reusing the builder afterwards
        // does not affect it.
        return new SelectTestsDebugResponseImpl(this);
    }

    private String formatRequiredAttributesMessage() {
        List<String> attributes = new ArrayList<>();
        // Only resultType is required, so the message lists at most that one name.
        if ((initBits & INIT_BIT_RESULT_TYPE) != 0) attributes.add("resultType");
        return "Cannot build SelectTestsDebugResponse, some of required attributes are not set " + attributes;
    }
}
