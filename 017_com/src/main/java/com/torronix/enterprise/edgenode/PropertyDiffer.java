/*
 * Compares two objects property by property and records only the properties whose values differ.
 * Each addProperty call reads the property from both objects at once and compares the values with
 * Objects.equals. Both sides are rendered to strings only when they differ. Results build up in
 * call order and are read through getDifferences.
 */
package com.torronix.enterprise.edgenode;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

public class PropertyDiffer<T> {

    private final List<PropertyDifference> differences = new ArrayList<>();
    private final T left;
    private final T right;

    public PropertyDiffer(T left, T right) {
        this.left = left;
        this.right = right;
    }

    /**
     * Returns this so calls can be chained, and a null on both sides counts as equal.
     */
    public <PTYPE> PropertyDiffer<T> addProperty(String propertyName, Function<T, PTYPE> propertyGetter, Function<? super PTYPE, String> renderer) {
        PTYPE leftValue = propertyGetter.apply(left);
        PTYPE rightValue = propertyGetter.apply(right);

        if (!Objects.equals(leftValue, rightValue)) {
            differences.add(new PropertyDifference(propertyName, renderer.apply(leftValue), renderer.apply(rightValue)));
        }

        return this;
    }

    public PropertyDiffer<T> addProperty(String propertyName, Function<T, ?> propertyGetter) {
        // String.valueOf renders a null side as the text null.
        return addProperty(propertyName, propertyGetter, String::valueOf);
    }

    public List<PropertyDifference> getDifferences() {
        // The internal list itself is returned, so later addProperty calls show up in it.
        return differences;
    }

    public static class PropertyDifference {

        private final String propertyName;
        private final String leftValue;
        private final String rightValue;

        PropertyDifference(String propertyName, String leftValue, String rightValue) {
            this.propertyName = propertyName;
            this.leftValue = leftValue;
            this.rightValue = rightValue;
        }

        public String getPropertyName() {
            return propertyName;
        }

        public String getLeftValue() {
            return leftValue;
        }

        public String getRightValue() {
            return rightValue;
        }

        @Override
        public String toString() {
            // For example, a port changing from 80 to 443 prints port('80' -> '443').
            return String.format("%s('%s' -> '%s')", propertyName, leftValue, rightValue);
        }

    }
}
