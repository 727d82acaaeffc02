/*
 * Wraps a mojo property read by name in one of two states: present, possibly holding null, or
 * missing when the property could not be found at all. Callers transform it with map and filter,
 * then push it into the MojoContext builders through the apply, exclude and list methods. The
 * present variant forwards its name and value, while the missing variant leaves the builders
 * untouched, so code describing a mojo can run unchanged against one that lacks the property.
 * getValue on a missing value throws, so isPresent should be checked first; getRequired also
 * rejects a present null.
 */
package com.torronix.maven.mojo.property;

import com.torronix.maven.caching.goal.NormalizationStrategy;
import com.torronix.maven.mojo.property.MojoContext.ConfigBuilder;
import com.torronix.maven.mojo.property.MojoContext.ParameterBuilder;
import com.torronix.maven.mojo.property.MojoContext.RequirementBuilder;
import com.torronix.maven.mojo.property.MojoContext.SelectionBuilder;
import com.torronix.nullability.Nullable;
import com.torronix.enterprise.java.Preconditions;

import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

public abstract class PropertyValue<T> {

    /**
     * Property name, passed to builder calls by the present variant and used in error messages.
     */
    final String name;

    /**
     * Builds the present state; a null value still counts as present.
     */
    public static <T> PropertyValue<T> of(String name, @Nullable T value) {
        return new PresentValue<>(name, value);
    }

    /**
     * Builds the missing state for a property that could not be found. The cast lets one
     * MissingValue serve for any T, since it never yields a value.
     */
    public static <T> PropertyValue<T> include(String parameter) {
        return (PropertyValue<T>) new MissingValue(parameter);
    }

    /**
     * The private constructor limits subclasses to the two nested ones, so every instance is
     * either present or missing.
     */
    private PropertyValue(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * @see PropertyValue#getRequired()
     */
    @Nullable
    public abstract T getValue();

    /**
     * True for a found property even when its value is null; false only for the missing state.
     */
    public abstract boolean isPresent();

    /**
     * @see PropertyValue#getRequired()
     */
    public abstract <U> PropertyValue<U> map(Function<? super T, ? extends U> mapper);

    /**
     * @param predicate remove the value if the predicate evaluates to false. Missing values are left untouched.
     * @see PropertyValue#map(Function)
     */
    public abstract PropertyValue<T> filter(Predicate<? super T> predicate);

    public abstract boolean matches(Predicate<? super T> predicate);

    /**
     * @see PropertyValue#getValue()
     */
    public T getRequired() {
        // Goes through getValue, so a missing property throws its unknown-property error before
        // the null check. A present null is handed to the null check along with a message naming
        // the property, such as value of 'source' is null.
        return Preconditions.checkNotNull(getValue(), () -> "value of '" + name + "' is null");
    }

    public abstract void applyTo(ConfigBuilder builder);

    public abstract SelectionBuilder applyAsList(ConfigBuilder builder);

    public abstract void applyTo(RequirementBuilder builder);

    public abstract void applyDefaultTo(RequirementBuilder builder);

    public abstract void applyTo(ParameterBuilder builder);

    public abstract void excludeFrom(ConfigBuilder builder);

    public abstract void includeListFrom(SelectionBuilder builder);

    public abstract void excludeListFrom(SelectionBuilder builder);

    @SuppressWarnings("unchecked")
    public abstract <S> void applyIn(MojoContext<S> context, Consumer<? super MojoContext<T>> contextAction);

    /**
     * Present state: a found property whose value may be null. Each builder call forwards the name
     * and value unchanged.
     */
    private static final class PresentValue<T> extends PropertyValue<T> {

        @Nullable
        private final T value;

        private PresentValue(String name, @Nullable T value) {
            super(name);
            this.value = value;
        }

        @Nullable
        @Override
        public T getValue() {
            return value;
        }

        @Override
        public boolean isPresent() {
            return true;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <U> PropertyValue<U> map(Function<? super T, ? extends U> mapper) {
            // A null value skips the mapper and is returned as is. The cast holds because the only
            // value of type T here is null.
            if (value == null) {
                return (PropertyValue<U>) this;
            }
            return new PresentValue<>(name, mapper.apply(value));
        }

        @Override
        public PropertyValue<T> filter(Predicate<? super T> predicate) {
            // don't evaluate the predicate against a null value.
            if (value != null && !predicate.test(value)) {
                // predicate does not match with a non-null value. Remove the value.
                return new PresentValue<>(name, null);
            }
            return this;
        }

        @Override
        public boolean matches(Predicate<? super T> predicate) {
            // Unlike filter and map, this calls the predicate even when the value is null, so the
            // predicate must accept null.
            return predicate.test(value);
        }

        @Override
        public void applyTo(ConfigBuilder builder) {
            // Records the name together with its value, even a null one.
            builder.propertyValue(name, value);
        }

        @Override
        public SelectionBuilder applyAsList(ConfigBuilder builder) {
            return builder.includesValue(name, value);
        }

        @Override
        public void applyTo(RequirementBuilder builder) {
            builder.requireValue(name, value);
        }

        @Override
        public void applyDefaultTo(RequirementBuilder builder) {
            // As a default, the value is recorded as forbidden rather than required.
            builder.forbidValue(name, value);
        }

        @Override
        public void applyTo(ParameterBuilder builder) {
            builder.withValue(name, value);
        }

        @Override
        public void excludeFrom(ConfigBuilder builder) {
            // Only the name is excluded; the value plays no part.
            builder.excludes(name);
        }

        @Override
        public void includeListFrom(SelectionBuilder builder) {
            if (value != null) {
                // Requires a non-null value to be a List of strings; a null value adds nothing to
                // the selection.
                builder.includeAll((List<String>) value);
            }
        }

        @Override
        public void excludeListFrom(SelectionBuilder builder) {
            if (value != null) {
                builder.excludeAll((List<String>) value);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public <S> void applyIn(MojoContext<S> context, Consumer<? super MojoContext<T>> contextAction) {
            // Overload resolution picks the value-taking withProperty, which builds the nested
            // context; a null value is passed through as well.
            context.withProperty(name, value, contextAction);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            PresentValue<?> that = (PresentValue<?>) o;
            // A present null never equals a missing property of the same name, because the two are
            // different classes.
            return Objects.equals(name, that.name) && Objects.equals(value, that.value);
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, value);
        }
    }

    /**
     * Missing state for a property the reflector could not find. Each apply, exclude and list
     * method leaves the builders untouched. It extends PropertyValue of Object so that include can
     * cast it to any type.
     */
    private static final class MissingValue extends PropertyValue<Object> {
        private MissingValue(String name) {
            super(name);
        }

        @Nullable
        @Override
        public Object getValue() {
            // Reading a missing value throws instead of returning null, which keeps "not found"
            // apart from "found but null".
            throw new RuntimeException(String.format("Mojo property '%s' is unknown.", name));
        }

        @Override
        public boolean isPresent() {
            return false;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <U> PropertyValue<U> map(Function<? super Object, ? extends U> mapper) {
            return (PropertyValue<U>) this;
        }

        @Override
        public PropertyValue<Object> filter(Predicate<? super Object> predicate) {
            return this;
        }

        @Override
        public boolean matches(Predicate<? super Object> predicate) {
            // There is no value to test, so this never matches and the predicate is not called.
            return false;
        }

        @Override
        public void applyTo(ConfigBuilder builder) {
        }

        @Override
        public SelectionBuilder applyAsList(ConfigBuilder builder) {
            // Nothing is recorded on the builder. The returned selection builder discards includes
            // and excludes, so a chain started here still reaches normalizeWith and gets back to
            // the real ConfigBuilder.
            return new IgnoringSelectionBuilder(builder);
        }

        @Override
        public void applyTo(RequirementBuilder builder) {
        }

        @Override
        public void applyDefaultTo(RequirementBuilder builder) {
        }

        @Override
        public void applyTo(ParameterBuilder builder) {
        }

        @Override
        public void excludeFrom(ConfigBuilder builder) {
        }

        @Override
        public void includeListFrom(SelectionBuilder builder) {
        }

        @Override
        public void excludeListFrom(SelectionBuilder builder) {
        }

        @Override
        public <S> void applyIn(MojoContext<S> context, Consumer<? super MojoContext<Object>> contextAction) {
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            MissingValue that = (MissingValue) o;
            return Objects.equals(name, that.name);
        }

        @Override
        public int hashCode() {
            return Objects.hash(name);
        }

        /**
         * Swallows every selection call and keeps the parent only to return it from normalizeWith,
         * which preserves the fluent chain.
         */
        private static class IgnoringSelectionBuilder implements SelectionBuilder {
            private final ConfigBuilder parent;

            private IgnoringSelectionBuilder(ConfigBuilder parent) {
                this.parent = parent;
            }

            @Override
            public SelectionBuilder includeAll(List<String> names) {
                return this;
            }

            @Override
            public SelectionBuilder include(String name) {
                return this;
            }

            @Override
            public SelectionBuilder excludeAll(List<String> names) {
                return this;
            }

            @Override
            public SelectionBuilder exclude(String name) {
                return this;
            }

            @Override
            public ConfigBuilder normalizeWith(NormalizationStrategy normalization) {
                // The normalization strategy is dropped along with the selections.
                return this.parent;
            }
        }
    }
}
