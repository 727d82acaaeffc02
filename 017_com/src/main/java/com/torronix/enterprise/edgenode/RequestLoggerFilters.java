package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.ratpack.logging.request.filterable.FilterableRequestLogger;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(
    from = "FilterableRequestLogger",
    generator = "Immutables"
)
@SuppressFBWarnings
public final class RequestLoggerFilters {

    private RequestLoggerFilters() {}

    /**
     * Immutable implementation of {@link FilterableRequestLogger.Filter}.
     * <p>
     * Use the builder to create immutable instances:
     * {@code ImmutableFilter.builder()}.
     */
    @CheckReturnValue
    @Generated(
        from = "FilterableRequestLogger.Filter",
        generator = "Immutables"
    )
    @Immutable
    public static final class ImmutableFilter implements FilterableRequestLogger.Filter {

        private final ImmutableList<String> include;
        private final ImmutableList<String> exclude;

        private ImmutableFilter(ImmutableList<String> include, ImmutableList<String> exclude) {
            this.include = include;
            this.exclude = exclude;
            this.derived = null;
        }

        ImmutableFilter(FilterBuilder builder) {
            if (builder.isIncludeSet()) {
                this.derived.setInclude(builder.includeBuilder.build());
            }
            if (builder.isExcludeSet()) {
                this.derived.setExclude(builder.excludeBuilder.build());
            }
            this.include = getInclude();
            this.exclude = getExclude();
            this.derived = null;
        }

        @Generated(
            from = "FilterableRequestLogger.Filter",
            generator = "Immutables"
        )
        final class DerivedAttributes {
            DerivedAttributes() {}

            private byte includeState = 0;
            private ImmutableList<String> include;

            ImmutableList<String> getInclude() {
                if (includeState == -1)
                    throw new IllegalStateException(cycleMessage());
                if (includeState == 0) {
                    includeState = -1;
                    this.include = ImmutableList.copyOf(defaultInclude());
                    includeState = 1;
                }
                return include;
            }
            void setInclude(ImmutableList<String> include) {
                this.include = include;
                includeState = 1;
            }
            private byte excludeState = 0;
            private ImmutableList<String> exclude;

            ImmutableList<String> getExclude() {
                if (excludeState == -1)
                    throw new IllegalStateException(cycleMessage());
                if (excludeState == 0) {
                    excludeState = -1;
                    this.exclude = ImmutableList.copyOf(defaultExclude());
                    excludeState = 1;
                }
                return exclude;
            }
            void setExclude(ImmutableList<String> exclude) {
                this.exclude = exclude;
                excludeState = 1;
            }

            private String cycleMessage() {
                final List<String> builder = new ArrayList<>();
                if (includeState == -1) builder.add("include");
                if (excludeState == -1) builder.add("exclude");
                return "Cannot build Filter, attribute initializers form cycle " + builder;
            }
        }

        private transient volatile DerivedAttributes derived = new DerivedAttributes();

        /**
         * @return The value of the {@code include} attribute
         */
        @JsonProperty("include")
        public ImmutableList<String> getInclude() {
            final DerivedAttributes derived = this.derived;
            return derived != null ? derived.getInclude() : include;
        }

        /**
         * @return The value of the {@code exclude} attribute
         */
        @JsonProperty("exclude")
        public ImmutableList<String> getExclude() {
            final DerivedAttributes derived = this.derived;
            return derived != null ? derived.getExclude() : exclude;
        }

        /**
         * Copy the current immutable object by setting a value for the {@link FilterableRequestLogger.Filter#getIncludedPaths() include} attribute.
         * @param value A new value for include
         * @return A modified copy of the {@code this} object
         */
        public final ImmutableFilter withInclude(String... value) {
            ImmutableList<String> newValue = ImmutableList.copyOf(value);
            return validate(new ImmutableFilter(newValue, this.exclude));
        }

        /**
         * Copy the current immutable object by setting a value for the {@link FilterableRequestLogger.Filter#getIncludedPaths() include} attribute.
         * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
         * @param elements An iterable of include elements to set
         * @return A modified copy of {@code this} object
         */
        public final ImmutableFilter withInclude(Iterable<String> elements) {
            if (this.include == elements) return this;
            ImmutableList<String> newValue = ImmutableList.copyOf(elements);
            return validate(new ImmutableFilter(newValue, this.exclude));
        }

        /**
         * Copy the current immutable object by setting a value for the {@link FilterableRequestLogger.Filter#getExcludedPaths() exclude} attribute.
         * @param value A new value for exclude
         * @return A modified copy of the {@code this} object
         */
        public final ImmutableFilter withExclude(String... value) {
            ImmutableList<String> newValue = ImmutableList.copyOf(value);
            return validate(new ImmutableFilter(this.include, newValue));
        }

        /**
         * Copy the current immutable object by setting a value for the {@link FilterableRequestLogger.Filter#getExcludedPaths() exclude} attribute.
         * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
         * @param elements An iterable of exclude elements to set
         * @return A modified copy of {@code this} object
         */
        public final ImmutableFilter withExclude(Iterable<String> elements) {
            if (this.exclude == elements) return this;
            ImmutableList<String> newValue = ImmutableList.copyOf(elements);
            return validate(new ImmutableFilter(this.include, newValue));
        }

        /**
         * This instance is equal to all instances of {@code Filter} that have equal attribute values.
         * @return {@code true} if {@code this} is equal to {@code another} instance
         */
        @Override
        public boolean equals(@Nullable Object another) {
            if (this == another) return true;
            return another instanceof ImmutableFilter
                && equalTo((ImmutableFilter) another);
        }

        private boolean equalTo(ImmutableFilter another) {
            return include.equals(another.include)
                && exclude.equals(another.exclude);
        }

        /**
         * Computes a hash code from attributes: {@code include}, {@code exclude}.
         * @return hashCode value
         */
        @Override
        public int hashCode() {
            int h = 5381;
            h += (h << 5) + include.hashCode();
            h += (h << 5) + exclude.hashCode();
            return h;
        }

        /**
         * Prints the immutable value {@code Filter} with attribute values.
         * @return A string representation of the value
         */
        @Override
        public String toString() {
            return MoreObjects.toStringHelper("Filter")
                .omitNullValues()
                .add("include", include)
                .add("exclude", exclude)
                .toString();
        }

        /**
         * Creates an immutable instance from its JSON-bindable form.
         * @param json A JSON-bindable data structure
         * @return An immutable Filter instance
         * @deprecated This creator is only for Jackson, don't use directly
         */
        @Deprecated
        @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
        static ImmutableFilter fromJson(JsonFilterBean json) {
            FilterBuilder builder = builder();
            if (json.includeSet) {
                builder.addAllInclude(json.include);
            }
            if (json.excludeSet) {
                builder.addAllExclude(json.exclude);
            }
            return builder.build();
        }

        static ImmutableFilter validate(ImmutableFilter instance) {
            instance.check();
            return instance;
        }

        /**
         * Creates an immutable copy of a {@link FilterableRequestLogger.Filter} value.
         * Uses accessors to get values to initialize the new immutable instance.
         * If an instance is already immutable, it is returned as is.
         * @param instance The instance to copy
         * @return A copied immutable Filter instance
         */
        public static ImmutableFilter copyOf(FilterableRequestLogger.Filter instance) {
            if (instance instanceof ImmutableFilter) {
                return (ImmutableFilter) instance;
            }
            return ImmutableFilter.builder()
                .copyFrom(instance)
                .build();
        }

        /**
         * Creates a builder for {@link ImmutableFilter ImmutableFilter}.
         * <pre>
         * ImmutableFilter.builder()
         *    .addInclude|addAllInclude(String) // {@link FilterableRequestLogger.Filter#getIncludedPaths() include} elements
         *    .addExclude|addAllExclude(String) // {@link FilterableRequestLogger.Filter#getExcludedPaths() exclude} elements
         *    .build();
         * </pre>
         * @return A new ImmutableFilter builder
         */
        public static FilterBuilder builder() {
            return new FilterBuilder();
        }

        List<String> defaultInclude() {
            return FilterableRequestLogger.Filter.super.getIncludedPaths();
        }

        List<String> defaultExclude() {
            return FilterableRequestLogger.Filter.super.getExcludedPaths();
        }

        @Generated(
            from = "FilterableRequestLogger.Filter",
            generator = "Immutables"
        )
        @Deprecated
        @JsonDeserialize
        static final class JsonFilterBean implements FilterableRequestLogger.Filter {
            @Nullable
            @JsonIgnore
            List<String> include = ImmutableList.of();
            @JsonIgnore
            boolean includeSet;
            @Nullable
            @JsonIgnore
            List<String> exclude = ImmutableList.of();
            @JsonIgnore
            boolean excludeSet;

            @JsonProperty("include")
            public void setInclude(List<String> include) {
                this.include = include;
                this.includeSet = null != include;
            }

            @JsonProperty("exclude")
            public void setExclude(List<String> exclude) {
                this.exclude = exclude;
                this.excludeSet = null != exclude;
            }

            public List<String> getIncludedPaths() { throw new UnsupportedOperationException(); }

            public List<String> getExcludedPaths() { throw new UnsupportedOperationException(); }
        }

        @Override
        @JsonIgnore
        public List getExcludedPaths() {
            return getExclude();
        }

        @Override
        @JsonIgnore
        public List getIncludedPaths() {
            return getInclude();
        }
        /**
         * Builds instances of type {@link ImmutableFilter ImmutableFilter}.
         * Initialize attributes and then invoke the {@link #build()} method to create an
         * immutable instance.
         * <p><em>{@code FilterBuilder} is not thread-safe and generally should not be stored in a field or collection,
         * but instead used immediately to create instances.</em>
         */
        @Generated(
            from = "FilterableRequestLogger.Filter",
            generator = "Immutables"
        )
        public static final class FilterBuilder implements FilterableRequestLogger.Filter.Builder {
            private static final long INIT_BIT_INCLUDE = 0x1L;
            private static final long INIT_BIT_EXCLUDE = 0x2L;
            private long initBits = 0x3L;

            ImmutableList.Builder<String> includeBuilder = ImmutableList.builder();
            ImmutableList.Builder<String> excludeBuilder = ImmutableList.builder();

            FilterBuilder() {
            }

            /**
             * Fill a builder with attribute values from the provided {@code Filter} instance.
             * Collection elements and entries will be added, not replaced.
             * @param instance The instance from which to copy values
             * @return {@code this} builder for use in a chained invocation
             */
            @Override
            @CanIgnoreReturnValue
            public final FilterBuilder copyFrom(FilterableRequestLogger.Filter instance) {
                Objects.requireNonNull(instance, "instance");
                addAllInclude(instance.getIncludedPaths());
                addAllExclude(instance.getExcludedPaths());
                return this;
            }

            /**
             * Adds one element to {@link FilterableRequestLogger.Filter#getIncludedPaths() include} list.
             * @param element A include element
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final FilterBuilder addInclude(String element) {
                includeBuilder.add(element);
                initBits &= ~INIT_BIT_INCLUDE;
                return this;
            }

            /**
             * Adds elements to {@link FilterableRequestLogger.Filter#getIncludedPaths() include} list.
             * @param elements An array of include elements
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final FilterBuilder addInclude(String... elements) {
                includeBuilder.add(elements);
                initBits &= ~INIT_BIT_INCLUDE;
                return this;
            }


            /**
             * Sets or replaces all elements for {@link FilterableRequestLogger.Filter#getIncludedPaths() include} list.
             * @param elements An iterable of include elements
             * @return {@code this} builder for use in a chained invocation
             */
            @JsonProperty("include")
            @CanIgnoreReturnValue
            public final FilterBuilder setInclude(Iterable<String> elements) {
                this.includeBuilder = ImmutableList.builder();
                return addAllInclude(elements);
            }

            /**
             * Adds elements to {@link FilterableRequestLogger.Filter#getIncludedPaths() include} list.
             * @param elements An iterable of include elements
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final FilterBuilder addAllInclude(Iterable<String> elements) {
                this.includeBuilder.addAll(elements);
                initBits &= ~INIT_BIT_INCLUDE;
                return this;
            }

            /**
             * Adds one element to {@link FilterableRequestLogger.Filter#getExcludedPaths() exclude} list.
             * @param element A exclude element
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final FilterBuilder addExclude(String element) {
                excludeBuilder.add(element);
                initBits &= ~INIT_BIT_EXCLUDE;
                return this;
            }

            /**
             * Adds elements to {@link FilterableRequestLogger.Filter#getExcludedPaths() exclude} list.
             * @param elements An array of exclude elements
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final FilterBuilder addExclude(String... elements) {
                excludeBuilder.add(elements);
                initBits &= ~INIT_BIT_EXCLUDE;
                return this;
            }


            /**
             * Sets or replaces all elements for {@link FilterableRequestLogger.Filter#getExcludedPaths() exclude} list.
             * @param elements An iterable of exclude elements
             * @return {@code this} builder for use in a chained invocation
             */
            @JsonProperty("exclude")
            @CanIgnoreReturnValue
            public final FilterBuilder setExclude(Iterable<String> elements) {
                this.excludeBuilder = ImmutableList.builder();
                return addAllExclude(elements);
            }

            /**
             * Adds elements to {@link FilterableRequestLogger.Filter#getExcludedPaths() exclude} list.
             * @param elements An iterable of exclude elements
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final FilterBuilder addAllExclude(Iterable<String> elements) {
                this.excludeBuilder.addAll(elements);
                initBits &= ~INIT_BIT_EXCLUDE;
                return this;
            }

            boolean isIncludeSet() {
                return (initBits & INIT_BIT_INCLUDE) == 0;
            }

            boolean isExcludeSet() {
                return (initBits & INIT_BIT_EXCLUDE) == 0;
            }

            /**
             * Builds a new {@link ImmutableFilter ImmutableFilter}.
             * @return An immutable instance of Filter
             * @throws IllegalStateException if attribute initializers form a cycle
             */
            public ImmutableFilter build() {
                return ImmutableFilter.validate(new ImmutableFilter(this));
            }

            @Override
            public BuildableValue toBuildable() {
                return build();
            }
        }
    }
}
