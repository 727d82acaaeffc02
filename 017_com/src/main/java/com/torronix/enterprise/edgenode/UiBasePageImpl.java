package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "UiBasePage", generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@SuppressFBWarnings
@Immutable
public final class UiBasePageImpl implements UiBasePage {
    private final String title;
    private final @Nullable
    String bodyClass;
    private final ImmutableList<RockerFragment> headStart;
    private final ImmutableList<RockerFragment> headEnd;
    private final ImmutableList<RockerFragment> bodyStart;
    private final ImmutableList<RockerFragment> bodyEnd;

    UiBasePageImpl(
            String title,
            @Nullable String bodyClass,
            ImmutableList<RockerFragment> headStart,
            ImmutableList<RockerFragment> headEnd,
            ImmutableList<RockerFragment> bodyStart,
            ImmutableList<RockerFragment> bodyEnd) {
        this.title = title;
        this.bodyClass = bodyClass;
        this.headStart = headStart;
        this.headEnd = headEnd;
        this.bodyStart = bodyStart;
        this.bodyEnd = bodyEnd;
    }

    /**
     * @return The value of the {@code title} attribute
     */
    @JsonProperty(value = "title", required = true)
    @Override
    public String getTitle() {
        return title;
    }

    /**
     * @return The value of the {@code bodyClass} attribute
     */
    @JsonProperty("bodyClass")
    @Override
    public Optional<String> getBodyClass() {
        return Optional.ofNullable(bodyClass);
    }

    /**
     * @return The value of the {@code headStart} attribute
     */
    @JsonProperty("headStart")
    public ImmutableList<RockerFragment> getImmutableHeadStart() {
        return headStart;
    }

    /**
     * @return The value of the {@code headEnd} attribute
     */
    @JsonProperty("headEnd")
    public ImmutableList<RockerFragment> getImmutableHeadEnd() {
        return headEnd;
    }

    /**
     * @return The value of the {@code bodyStart} attribute
     */
    @JsonProperty("bodyStart")
    public ImmutableList<RockerFragment> getImmutableBodyStart() {
        return bodyStart;
    }

    /**
     * @return The value of the {@code bodyEnd} attribute
     */
    @JsonProperty("bodyEnd")
    public ImmutableList<RockerFragment> getImmutableBodyEnd() {
        return bodyEnd;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link UiBasePage#getTitle() title} attribute.
     * An equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for title
     * @return A modified copy of the {@code this} object
     */
    public final UiBasePageImpl withTitle(String value) {
        String newValue = Objects.requireNonNull(value, "title");
        if (this.title.equals(newValue)) return this;
        return new UiBasePageImpl(newValue, bodyClass, headStart, headEnd, bodyStart, bodyEnd);
    }

    /**
     * Copy the current immutable object by setting a <i>present</i> value for the optional {@link UiBasePage#getBodyClass() bodyClass} attribute.
     *
     * @param value The value for bodyClass
     * @return A modified copy of {@code this} object
     */
    public final UiBasePageImpl withBodyClass(String value) {
        String newValue = Objects.requireNonNull(value, "bodyClass");
        if (Objects.equals(this.bodyClass, newValue)) return this;
        return new UiBasePageImpl(title, newValue, headStart, headEnd, bodyStart, bodyEnd);
    }

    /**
     * Copy the current immutable object by setting an optional value for the {@link UiBasePage#getBodyClass() bodyClass} attribute.
     * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
     *
     * @param optional A value for bodyClass
     * @return A modified copy of {@code this} object
     */
    public final UiBasePageImpl withBodyClass(Optional<String> optional) {
        String value = optional.orElse(null);
        if (Objects.equals(this.bodyClass, value)) return this;
        return new UiBasePageImpl(title, value, headStart, headEnd, bodyStart, bodyEnd);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link UiBasePage#getHeadStart() headStart}.
     *
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final UiBasePageImpl withHeadStart(RockerFragment... elements) {
        ImmutableList<RockerFragment> newValue = ImmutableList.copyOf(elements);
        return new UiBasePageImpl(title, bodyClass, newValue, headEnd, bodyStart, bodyEnd);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link UiBasePage#getHeadStart() headStart}.
     * A tweak is used to prevent applying the same list in order to save on memory overhead.
     *
     * @param elements An iterable of headStart elements to set
     * @return A modified copy of {@code this} object
     */
    public final UiBasePageImpl withHeadStart(Iterable<? extends RockerFragment> elements) {
        if (this.headStart == elements) return this;
        ImmutableList<RockerFragment> newValue = ImmutableList.copyOf(elements);
        return new UiBasePageImpl(title, bodyClass, newValue, headEnd, bodyStart, bodyEnd);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link UiBasePage#getHeadEnd() headEnd}.
     *
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final UiBasePageImpl withHeadEnd(RockerFragment... elements) {
        ImmutableList<RockerFragment> newValue = ImmutableList.copyOf(elements);
        return new UiBasePageImpl(title, bodyClass, headStart, newValue, bodyStart, bodyEnd);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link UiBasePage#getHeadEnd() headEnd}.
     * A tweak is used to prevent applying the same list in order to save on memory overhead.
     *
     * @param elements An iterable of headEnd elements to set
     * @return A modified copy of {@code this} object
     */
    public final UiBasePageImpl withHeadEnd(Iterable<? extends RockerFragment> elements) {
        if (this.headEnd == elements) return this;
        ImmutableList<RockerFragment> newValue = ImmutableList.copyOf(elements);
        return new UiBasePageImpl(title, bodyClass, headStart, newValue, bodyStart, bodyEnd);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link UiBasePage#getBodyStart() bodyStart}.
     *
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final UiBasePageImpl withBodyStart(RockerFragment... elements) {
        ImmutableList<RockerFragment> newValue = ImmutableList.copyOf(elements);
        return new UiBasePageImpl(title, bodyClass, headStart, headEnd, newValue, bodyEnd);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link UiBasePage#getBodyStart() bodyStart}.
     * A tweak is used to prevent applying the same list in order to save on memory overhead.
     *
     * @param elements An iterable of bodyStart elements to set
     * @return A modified copy of {@code this} object
     */
    public final UiBasePageImpl withBodyStart(Iterable<? extends RockerFragment> elements) {
        if (this.bodyStart == elements) return this;
        ImmutableList<RockerFragment> newValue = ImmutableList.copyOf(elements);
        return new UiBasePageImpl(title, bodyClass, headStart, headEnd, newValue, bodyEnd);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link UiBasePage#getBodyEnd() bodyEnd}.
     *
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final UiBasePageImpl withBodyEnd(RockerFragment... elements) {
        ImmutableList<RockerFragment> newValue = ImmutableList.copyOf(elements);
        return new UiBasePageImpl(title, bodyClass, headStart, headEnd, bodyStart, newValue);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link UiBasePage#getBodyEnd() bodyEnd}.
     * A tweak is used to prevent applying the same list in order to save on memory overhead.
     *
     * @param elements An iterable of bodyEnd elements to set
     * @return A modified copy of {@code this} object
     */
    public final UiBasePageImpl withBodyEnd(Iterable<? extends RockerFragment> elements) {
        if (this.bodyEnd == elements) return this;
        ImmutableList<RockerFragment> newValue = ImmutableList.copyOf(elements);
        return new UiBasePageImpl(title, bodyClass, headStart, headEnd, bodyStart, newValue);
    }

    /**
     * This instance is equal to all instances of {@code UiBasePageImpl} that have equal attribute values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof UiBasePageImpl
                && equalsFields((UiBasePageImpl) another);
    }

    private boolean equalsFields(UiBasePageImpl another) {
        return title.equals(another.title)
                && Objects.equals(bodyClass, another.bodyClass)
                && headStart.equals(another.headStart)
                && headEnd.equals(another.headEnd)
                && bodyStart.equals(another.bodyStart)
                && bodyEnd.equals(another.bodyEnd);
    }

    /**
     * Computes a hash code from attributes: {@code title}, {@code bodyClass}, {@code headStart}, {@code headEnd}, {@code bodyStart}, {@code bodyEnd}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + title.hashCode();
        h += (h << 5) + Objects.hashCode(bodyClass);
        h += (h << 5) + headStart.hashCode();
        h += (h << 5) + headEnd.hashCode();
        h += (h << 5) + bodyStart.hashCode();
        h += (h << 5) + bodyEnd.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code UiBasePage} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper("UiBasePage")
                .omitNullValues()
                .add("title", title)
                .add("bodyClass", bodyClass)
                .add("headStart", headStart)
                .add("headEnd", headEnd)
                .add("bodyStart", bodyStart)
                .add("bodyEnd", bodyEnd)
                .toString();
    }

    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static UiBasePageImpl fromJson(JsonUiBasePage json) {
        UiBasePageBuilderImpl builder = builder();
        if (json.title != null) {
            builder.withTitle(json.title);
        }
        if (json.bodyClass != null) {
            builder.withBodyClass(json.bodyClass);
        }
        if (json.headStart != null) {
            builder.addAllHeadStart(json.headStart);
        }
        if (json.headEnd != null) {
            builder.addAllHeadEnd(json.headEnd);
        }
        if (json.bodyStart != null) {
            builder.addAllBodyStart(json.bodyStart);
        }
        if (json.bodyEnd != null) {
            builder.addAllBodyEnd(json.bodyEnd);
        }
        return builder.build();
    }

    /**
     * Creates an immutable copy of a {@link UiBasePage} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     *
     * @param instance The instance to copy
     * @return A copied immutable UiBasePageImpl instance
     */
    public static UiBasePageImpl copyOf(UiBasePage instance) {
        if (instance instanceof UiBasePageImpl) {
            return (UiBasePageImpl) instance;
        }
        return UiBasePageImpl.builder()
                .from(instance)
                .build();
    }

    /**
     * Creates a builder for {@link UiBasePageImpl UiBasePageImpl}.
     * <pre>
     * UiBasePageImpl.builder()
     *    .withTitle(String) // required {@link UiBasePage#getTitle() title}
     *    .withBodyClass(String) // optional {@link UiBasePage#getBodyClass() bodyClass}
     *    .addHeadStart|addAllHeadStart(RockerFragment) // {@link UiBasePage#getHeadStart() headStart} elements
     *    .addHeadEnd|addAllHeadEnd(RockerFragment) // {@link UiBasePage#getHeadEnd() headEnd} elements
     *    .addBodyStart|addAllBodyStart(RockerFragment) // {@link UiBasePage#getBodyStart() bodyStart} elements
     *    .addBodyEnd|addAllBodyEnd(RockerFragment) // {@link UiBasePage#getBodyEnd() bodyEnd} elements
     *    .build();
     * </pre>
     *
     * @return A new UiBasePageImpl builder
     */
    public static UiBasePageBuilderImpl builder() {
        return new UiBasePageBuilderImpl();
    }

    @JsonProperty("bodyEnd")
    @Override
    public List getBodyEnd() {
        return getImmutableBodyEnd();
    }

    @JsonProperty("bodyStart")
    @Override
    public List getBodyStart() {
        return getImmutableBodyStart();
    }

    @JsonProperty("headEnd")
    @Override
    public List getHeadEnd() {
        return getImmutableHeadEnd();
    }

    @JsonProperty("headStart")
    @Override
    public List getHeadStart() {
        return getImmutableHeadStart();
    }

    /**
     * Builds instances of type {@link UiBasePageImpl UiBasePageImpl}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code UiBasePageBuilderImpl} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "UiBasePage", generator = "Immutables")
    public static final class UiBasePageBuilderImpl
            implements UiBasePageBuilder {
        private static final long INIT_BIT_TITLE = 0x1L;
        private long initBits = 0x1L;

        private @Nullable
        String title;
        private @Nullable
        String bodyClass;
        private ImmutableList.Builder<RockerFragment> headStartBuilder = ImmutableList.builder();
        private ImmutableList.Builder<RockerFragment> headEndBuilder = ImmutableList.builder();
        private ImmutableList.Builder<RockerFragment> bodyStartBuilder = ImmutableList.builder();
        private ImmutableList.Builder<RockerFragment> bodyEndBuilder = ImmutableList.builder();

        UiBasePageBuilderImpl() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code instance}.
         * Regular attribute values will be replaced with those from the given instance.
         * Absent optional values will not replace present values.
         * Collection elements and entries will be added, not replaced.
         *
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @Override
        @CanIgnoreReturnValue 
        public final UiBasePageBuilderImpl from(UiBasePage instance) {
            Objects.requireNonNull(instance, "instance");
            withTitle(instance.getTitle());
            {
                Optional<String> optional = instance.getBodyClass();
                if (optional.isPresent()) {
                    withBodyClass(optional);
                }
            }
            addAllHeadStart(instance.getHeadStart());
            addAllHeadEnd(instance.getHeadEnd());
            addAllBodyStart(instance.getBodyStart());
            addAllBodyEnd(instance.getBodyEnd());
            return this;
        }

        /**
         * Initializes the value for the {@link UiBasePage#getTitle() title} attribute.
         *
         * @param title The value for title
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty(value = "title", required = true)
        @CanIgnoreReturnValue 
        public final UiBasePageBuilderImpl withTitle(String title) {
            this.title = Objects.requireNonNull(title, "title");
            initBits &= ~INIT_BIT_TITLE;
            return this;
        }

        /**
         * Initializes the optional value {@link UiBasePage#getBodyClass() bodyClass} to bodyClass.
         *
         * @param bodyClass The value for bodyClass
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final UiBasePageBuilderImpl withBodyClass(String bodyClass) {
            this.bodyClass = Objects.requireNonNull(bodyClass, "bodyClass");
            return this;
        }

        /**
         * Initializes the optional value {@link UiBasePage#getBodyClass() bodyClass} to bodyClass.
         *
         * @param bodyClass The value for bodyClass
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("bodyClass")
        @CanIgnoreReturnValue 
        public final UiBasePageBuilderImpl withBodyClass(Optional<String> bodyClass) {
            this.bodyClass = bodyClass.orElse(null);
            return this;
        }

        /**
         * Adds one element to {@link UiBasePage#getHeadStart() headStart} list.
         *
         * @param element A headStart element
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final UiBasePageBuilderImpl addHeadStart(RockerFragment element) {
            headStartBuilder.add(element);
            return this;
        }

        /**
         * Adds elements to {@link UiBasePage#getHeadStart() headStart} list.
         *
         * @param elements An array of headStart elements
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final UiBasePageBuilderImpl addHeadStart(RockerFragment... elements) {
            headStartBuilder.add(elements);
            return this;
        }

        /**
         * Sets or replaces all elements for {@link UiBasePage#getHeadStart() headStart} list.
         *
         * @param elements An iterable of headStart elements
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("headStart")
        @CanIgnoreReturnValue 
        public final UiBasePageBuilderImpl setHeadStart(Iterable<? extends RockerFragment> elements) {
            headStartBuilder = ImmutableList.builder();
            return addAllHeadStart(elements);
        }

        /**
         * Adds elements to {@link UiBasePage#getHeadStart() headStart} list.
         *
         * @param elements An iterable of headStart elements
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final UiBasePageBuilderImpl addAllHeadStart(Iterable<? extends RockerFragment> elements) {
            headStartBuilder.addAll(elements);
            return this;
        }

        /**
         * Adds one element to {@link UiBasePage#getHeadEnd() headEnd} list.
         *
         * @param element A headEnd element
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final UiBasePageBuilderImpl addHeadEnd(RockerFragment element) {
            headEndBuilder.add(element);
            return this;
        }

        /**
         * Adds elements to {@link UiBasePage#getHeadEnd() headEnd} list.
         *
         * @param elements An array of headEnd elements
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final UiBasePageBuilderImpl addHeadEnd(RockerFragment... elements) {
            headEndBuilder.add(elements);
            return this;
        }

        /**
         * Sets or replaces all elements for {@link UiBasePage#getHeadEnd() headEnd} list.
         *
         * @param elements An iterable of headEnd elements
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("headEnd")
        @CanIgnoreReturnValue 
        public final UiBasePageBuilderImpl setHeadEnd(Iterable<? extends RockerFragment> elements) {
            headEndBuilder = ImmutableList.builder();
            return addAllHeadEnd(elements);
        }

        /**
         * Adds elements to {@link UiBasePage#getHeadEnd() headEnd} list.
         *
         * @param elements An iterable of headEnd elements
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final UiBasePageBuilderImpl addAllHeadEnd(Iterable<? extends RockerFragment> elements) {
            headEndBuilder.addAll(elements);
            return this;
        }

        /**
         * Adds one element to {@link UiBasePage#getBodyStart() bodyStart} list.
         *
         * @param element A bodyStart element
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final UiBasePageBuilderImpl addBodyStart(RockerFragment element) {
            bodyStartBuilder.add(element);
            return this;
        }

        /**
         * Adds elements to {@link UiBasePage#getBodyStart() bodyStart} list.
         *
         * @param elements An array of bodyStart elements
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final UiBasePageBuilderImpl addBodyStart(RockerFragment... elements) {
            bodyStartBuilder.add(elements);
            return this;
        }

        /**
         * Sets or replaces all elements for {@link UiBasePage#getBodyStart() bodyStart} list.
         *
         * @param elements An iterable of bodyStart elements
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("bodyStart")
        @CanIgnoreReturnValue 
        public final UiBasePageBuilderImpl setBodyStart(Iterable<? extends RockerFragment> elements) {
            bodyStartBuilder = ImmutableList.builder();
            return addAllBodyStart(elements);
        }

        /**
         * Adds elements to {@link UiBasePage#getBodyStart() bodyStart} list.
         *
         * @param elements An iterable of bodyStart elements
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final UiBasePageBuilderImpl addAllBodyStart(Iterable<? extends RockerFragment> elements) {
            bodyStartBuilder.addAll(elements);
            return this;
        }

        /**
         * Adds one element to {@link UiBasePage#getBodyEnd() bodyEnd} list.
         *
         * @param element A bodyEnd element
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final UiBasePageBuilderImpl addBodyEnd(RockerFragment element) {
            bodyEndBuilder.add(element);
            return this;
        }

        /**
         * Adds elements to {@link UiBasePage#getBodyEnd() bodyEnd} list.
         *
         * @param elements An array of bodyEnd elements
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final UiBasePageBuilderImpl addBodyEnd(RockerFragment... elements) {
            bodyEndBuilder.add(elements);
            return this;
        }

        /**
         * Sets or replaces all elements for {@link UiBasePage#getBodyEnd() bodyEnd} list.
         *
         * @param elements An iterable of bodyEnd elements
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("bodyEnd")
        @CanIgnoreReturnValue 
        public final UiBasePageBuilderImpl setBodyEnd(Iterable<? extends RockerFragment> elements) {
            bodyEndBuilder = ImmutableList.builder();
            return addAllBodyEnd(elements);
        }

        /**
         * Adds elements to {@link UiBasePage#getBodyEnd() bodyEnd} list.
         *
         * @param elements An iterable of bodyEnd elements
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final UiBasePageBuilderImpl addAllBodyEnd(Iterable<? extends RockerFragment> elements) {
            bodyEndBuilder.addAll(elements);
            return this;
        }

        /**
         * Clears the builder of all values previously set.
         *
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public UiBasePageBuilderImpl clear() {
            initBits = 0x1L;
            title = null;
            bodyClass = null;
            headStartBuilder = ImmutableList.builder();
            headEndBuilder = ImmutableList.builder();
            bodyStartBuilder = ImmutableList.builder();
            bodyEndBuilder = ImmutableList.builder();
            return this;
        }

        /**
         * Builds a new {@link UiBasePageImpl UiBasePageImpl}.
         *
         * @return An immutable instance of UiBasePage
         * @throws IllegalStateException if any required attributes are missing
         */
        public UiBasePageImpl build() {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new UiBasePageImpl(
                    title,
                    bodyClass,
                    headStartBuilder.build(),
                    headEndBuilder.build(),
                    bodyStartBuilder.build(),
                    bodyEndBuilder.build());
        }


        @Override
		public BuildableValue buildValue() {
			return build();
		}
        
        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_TITLE) != 0) attributes.add("title");
            return "Cannot build UiBasePage, some of required attributes are not set " + attributes;
        }
    }

    @Deprecated
    @JsonDeserialize
    @Generated(from = "UiBasePage", generator = "Immutables")
    static final class JsonUiBasePage implements UiBasePage {
        @JsonIgnore
        @Nullable String title;

        @JsonIgnore
        @Nullable Optional<String> bodyClass = Optional.empty();

        @JsonIgnore
        @Nullable List<RockerFragment> headStart = ImmutableList.of();

        @JsonIgnore
        @Nullable List<RockerFragment> headEnd = ImmutableList.of();

        @JsonIgnore
        @Nullable List<RockerFragment> bodyStart = ImmutableList.of();

        @JsonIgnore
        @Nullable List<RockerFragment> bodyEnd = ImmutableList.of();

        @JsonProperty(value = "title", required = true)
        public void setTitle(String title) {
            this.title = title;
        }

        @JsonProperty("bodyClass")
        public void setBodyClass(Optional<String> bodyClass) {
            this.bodyClass = bodyClass;
        }

        @JsonProperty("headStart")
        public void setHeadStart(List<RockerFragment> headStart) {
            this.headStart = headStart;
        }

        @JsonProperty("headEnd")
        public void setHeadEnd(List<RockerFragment> headEnd) {
            this.headEnd = headEnd;
        }

        @JsonProperty("bodyStart")
        public void setBodyStart(List<RockerFragment> bodyStart) {
            this.bodyStart = bodyStart;
        }

        @JsonProperty("bodyEnd")
        public void setBodyEnd(List<RockerFragment> bodyEnd) {
            this.bodyEnd = bodyEnd;
        }

        @Override
        public String getTitle() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Optional<String> getBodyClass() {
            throw new UnsupportedOperationException();
        }

        @Override
        public List<RockerFragment> getHeadStart() {
            throw new UnsupportedOperationException();
        }

        @Override
        public List<RockerFragment> getHeadEnd() {
            throw new UnsupportedOperationException();
        }

        @Override
        public List<RockerFragment> getBodyStart() {
            throw new UnsupportedOperationException();
        }

        @Override
        public List<RockerFragment> getBodyEnd() {
            throw new UnsupportedOperationException();
        }
        
    }
}
