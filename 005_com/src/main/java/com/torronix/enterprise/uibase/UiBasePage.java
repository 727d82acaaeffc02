package com.torronix.enterprise.uibase;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.ratpack.rocker.Fragment;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@CheckReturnValue
@Generated(from = "UiBasePage", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@javax.annotation.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
public final class UiBasePage implements UiBasePageModel {
  private final String title;
  private final @Nullable String bodyClass;
  private final ImmutableList<Fragment> headStart;
  private final ImmutableList<Fragment> headEnd;
  private final ImmutableList<Fragment> bodyStart;
  private final ImmutableList<Fragment> bodyEnd;
  
  private UiBasePage(
      String title,
      @Nullable String bodyClass,
      ImmutableList<Fragment> headStart,
      ImmutableList<Fragment> headEnd,
      ImmutableList<Fragment> bodyStart,
      ImmutableList<Fragment> bodyEnd) {
    this.title = title;
    this.bodyClass = bodyClass;
    this.headStart = headStart;
    this.headEnd = headEnd;
    this.bodyStart = bodyStart;
    this.bodyEnd = bodyEnd;
  }
  
/**
   * {@inheritDoc}
   */
  @SuppressWarnings("RedundantMethodOverride")
  
  @Override
  @JsonProperty("title")
  public String title() {
    return title;
  }
  
/**
   * {@inheritDoc}
   */
  @SuppressWarnings("RedundantMethodOverride")
  
  @Override
  @JsonProperty("bodyClass")
  public Optional<String> bodyClass() {
    return Optional.ofNullable(bodyClass);
  }
  
  @JsonProperty("headStart")
  public ImmutableList<Fragment> getHeadStart() {
    return headStart;
  }
  
  @JsonProperty("headEnd")
  public ImmutableList<Fragment> getHeadEnd() {
    return headEnd;
  }
  
  @JsonProperty("bodyStart")
  public ImmutableList<Fragment> getBodyStart() {
    return bodyStart;
  }
  
  @JsonProperty("bodyEnd")
  public ImmutableList<Fragment> getBodyEnd() {
    return bodyEnd;
  }
  
/**
   * Copy the current immutable object by setting a value for the {@link UiBasePageModel#title() title} attribute.
   * A value is required. An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for title
   * @return A modified copy of the {@code this} object
   */
  
  public final UiBasePage withTitle(String value) {
    String newValue = Objects.requireNonNull(value, "title");
    if (this.title.equals(newValue)) return this;
    return new UiBasePage(newValue, this.bodyClass, this.headStart, this.headEnd, this.bodyStart, this.bodyEnd);
  }
  
/**
   * Copy the current immutable object by setting a present value for the optional {@link UiBasePageModel#bodyClass() bodyClass} attribute.
   * @param value The value for bodyClass
   * @return A modified copy of {@code this} object
   */
  
  public final UiBasePage withBodyClass(String value) {
    String newValue = Objects.requireNonNull(value, "bodyClass");
    if (Objects.equals(this.bodyClass, newValue)) return this;
    return new UiBasePage(this.title, newValue, this.headStart, this.headEnd, this.bodyStart, this.bodyEnd);
  }
  
/**
   * Copy the current immutable object by setting an optional value for the {@link UiBasePageModel#bodyClass() bodyClass} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for bodyClass
   * @return A modified copy of {@code this} object
   */
  
  public final UiBasePage withBodyClass(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.bodyClass, value)) return this;
    return new UiBasePage(this.title, value, this.headStart, this.headEnd, this.bodyStart, this.bodyEnd);
  }
  
/**
   * Copy the current immutable object with elements that replace the content of {@link #getHeadStart() headStart}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  
  public final UiBasePage withHeadStart(Fragment... elements) {
    ImmutableList<Fragment> newValue = ImmutableList.copyOf(elements);
    return new UiBasePage(this.title, this.bodyClass, newValue, this.headEnd, this.bodyStart, this.bodyEnd);
  }
  
/**
   * Copy the current immutable object with elements that replace the content of {@link #getHeadStart() headStart}.
   * A shallow reference equality check is used on unboxed collection to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of headStart elements to set
   * @return A modified copy of {@code this} object
   */
  
  public final UiBasePage withHeadStart(Iterable<? extends Fragment> elements) {
    if (this.headStart == elements) return this;
    ImmutableList<Fragment> newValue = ImmutableList.copyOf(elements);
    return new UiBasePage(this.title, this.bodyClass, newValue, this.headEnd, this.bodyStart, this.bodyEnd);
  }
  
/**
   * Copy the current immutable object with elements that replace the content of {@link #getHeadEnd() headEnd}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  
  public final UiBasePage withHeadEnd(Fragment... elements) {
    ImmutableList<Fragment> newValue = ImmutableList.copyOf(elements);
    return new UiBasePage(this.title, this.bodyClass, this.headStart, newValue, this.bodyStart, this.bodyEnd);
  }
  
/**
   * Copy the current immutable object with elements that replace the content of {@link #getHeadEnd() headEnd}.
   * A shallow reference equality check is used on unboxed collection to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of headEnd elements to set
   * @return A modified copy of {@code this} object
   */
  
  public final UiBasePage withHeadEnd(Iterable<? extends Fragment> elements) {
    if (this.headEnd == elements) return this;
    ImmutableList<Fragment> newValue = ImmutableList.copyOf(elements);
    return new UiBasePage(this.title, this.bodyClass, this.headStart, newValue, this.bodyStart, this.bodyEnd);
  }
  
/**
   * Copy the current immutable object with elements that replace the content of {@link #getBodyStart() bodyStart}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  
  public final UiBasePage withBodyStart(Fragment... elements) {
    ImmutableList<Fragment> newValue = ImmutableList.copyOf(elements);
    return new UiBasePage(this.title, this.bodyClass, this.headStart, this.headEnd, newValue, this.bodyEnd);
  }
  
/**
   * Copy the current immutable object with elements that replace the content of {@link #getBodyStart() bodyStart}.
   * A shallow reference equality check is used on unboxed collection to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of bodyStart elements to set
   * @return A modified copy of {@code this} object
   */
  
  public final UiBasePage withBodyStart(Iterable<? extends Fragment> elements) {
    if (this.bodyStart == elements) return this;
    ImmutableList<Fragment> newValue = ImmutableList.copyOf(elements);
    return new UiBasePage(this.title, this.bodyClass, this.headStart, this.headEnd, newValue, this.bodyEnd);
  }
  
/**
   * Copy the current immutable object with elements that replace the content of {@link #getBodyEnd() bodyEnd}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  
  public final UiBasePage withBodyEnd(Fragment... elements) {
    ImmutableList<Fragment> newValue = ImmutableList.copyOf(elements);
    return new UiBasePage(this.title, this.bodyClass, this.headStart, this.headEnd, this.bodyStart, newValue);
  }
  
/**
   * Copy the current immutable object with elements that replace the content of {@link #getBodyEnd() bodyEnd}.
   * A shallow reference equality check is used on unboxed collection to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of bodyEnd elements to set
   * @return A modified copy of {@code this} object
   */
  
  public final UiBasePage withBodyEnd(Iterable<? extends Fragment> elements) {
    if (this.bodyEnd == elements) return this;
    ImmutableList<Fragment> newValue = ImmutableList.copyOf(elements);
    return new UiBasePage(this.title, this.bodyClass, this.headStart, this.headEnd, this.bodyStart, newValue);
  }
  
  /**
   * This instance is equal to all instances of {@code UiBasePage} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof UiBasePage
        && equalTo(0, (UiBasePage) another);
  }
  
  private boolean equalTo(int synthetic, UiBasePage another) {
    return title.equals(another.title)
        && Objects.equals(bodyClass, another.bodyClass)
        && headStart.equals(another.headStart)
        && headEnd.equals(another.headEnd)
        && bodyStart.equals(another.bodyStart)
        && bodyEnd.equals(another.bodyEnd);
  }
  
  /**
   * Computes a hash code from attributes: {@code title}, {@code bodyClass}, {@code headStart}, {@code headEnd}, {@code bodyStart}, {@code bodyEnd}.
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
  static UiBasePage fromJson(UiBasePageJson json) {
    Builder builder = builder();
    if (json.title != null) {
      builder.title(json.title);
    }
    if (json.bodyClass != null) {
      builder.bodyClass(json.bodyClass);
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
   * Creates an immutable copy of a {@link UiBasePageModel} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable UiBasePage instance
   */
  public static UiBasePage copyOf(UiBasePageModel instance) {
    if (instance instanceof UiBasePage) {
      return (UiBasePage) instance;
    }
    return UiBasePage.builder()
        .from(instance)
        .build();
  }
  
/**
   * Creates a builder for {@link UiBasePage UiBasePage}.
   * <pre>
   * UiBasePage.builder()
   *    .title(String) // required {@link UiBasePageModel#title() title}
   *    .bodyClass(String) // optional {@link UiBasePageModel#bodyClass() bodyClass}
   *    .addHeadStart|addAllHeadStart(com.torronix.ratpack.rocker.Fragment) // {@link UiBasePage#getHeadStart() headStart} elements
   *    .addHeadEnd|addAllHeadEnd(com.torronix.ratpack.rocker.Fragment) // {@link UiBasePage#getHeadEnd() headEnd} elements
   *    .addBodyStart|addAllBodyStart(com.torronix.ratpack.rocker.Fragment) // {@link UiBasePage#getBodyStart() bodyStart} elements
   *    .addBodyEnd|addAllBodyEnd(com.torronix.ratpack.rocker.Fragment) // {@link UiBasePage#getBodyEnd() bodyEnd} elements
   *    .build();
   * </pre>
   * @return A new UiBasePage builder
   */
  public static Builder builder() {
    return new Builder();
  }
  
  @Override
  @JsonProperty("bodyEnd")
  public List<Fragment> bodyScripts() {
    return getBodyEnd();
  }
  
  @Override
  @JsonProperty("bodyStart")
  public List<Fragment> bodyStyles() {
    return getBodyStart();
  }
  
  @Override
  @JsonProperty("headEnd")
  public List<Fragment> headScripts() {
    return getHeadEnd();
  }
  
  @Override
  @JsonProperty("headStart")
  public List<Fragment> headStyles() {
    return getHeadStart();
  }
  
  /**
   * Builds instances of type {@link UiBasePage UiBasePage}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "UiBasePage", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder implements UiBasePageModel.Builder {
    private static final long INIT_BIT_TITLE = 0x1L;
    private long initBits = 0x1L;
    
    private @Nullable String title;
    private @Nullable String bodyClass;
    private ImmutableList.Builder<Fragment> headStart = ImmutableList.builder();
    private ImmutableList.Builder<Fragment> headEnd = ImmutableList.builder();
    private ImmutableList.Builder<Fragment> bodyStart = ImmutableList.builder();
    private ImmutableList.Builder<Fragment> bodyEnd = ImmutableList.builder();
    
    private Builder() {
    }
    
    /**
     * Fill a builder with attribute values from the provided {@code UiBasePageModel} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue 
    public final Builder from(UiBasePageModel instance) {
      Objects.requireNonNull(instance, "instance");
      title(instance.title());
      Optional<String> bodyClassOptional = instance.bodyClass();
      if (bodyClassOptional.isPresent()) {
        bodyClass(bodyClassOptional);
      }
      addAllHeadStart(instance.headStyles());
      addAllHeadEnd(instance.headScripts());
      addAllBodyStart(instance.bodyStyles());
      addAllBodyEnd(instance.bodyScripts());
      return this;
    }
    
/**
     * Initializes the value for the {@link UiBasePageModel#title() title} attribute.
     * @param title The value for title 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("title")
    @CanIgnoreReturnValue 
    public final Builder title(String title) {
      this.title = Objects.requireNonNull(title, "title");
      initBits &= ~INIT_BIT_TITLE;
      return this;
    }
    
/**
     * Initializes the value for the {@link UiBasePageModel#bodyClass() bodyClass} attribute.
     * @param bodyClass The value for bodyClass
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder bodyClass(String bodyClass) {
      this.bodyClass = Objects.requireNonNull(bodyClass, "bodyClass");
      return this;
    }
    
/**
     * Initializes the optional value {@link UiBasePageModel#bodyClass() bodyClass} to bodyClass.
     * @param bodyClass The value for bodyClass
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("bodyClass")
    @CanIgnoreReturnValue 
    public final Builder bodyClass(Optional<String> bodyClass) {
      this.bodyClass = bodyClass.orElse(null);
      return this;
    }
    
/**
     * Adds one element to {@link UiBasePage#getHeadStart() headStart} list.
     * @param element A headStart element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addHeadStart(Fragment element) {
      this.headStart.add(element);
      return this;
    }
    
/**
     * Adds elements to {@link UiBasePage#getHeadStart() headStart} list.
     * @param elements An array of headStart elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addHeadStart(Fragment... elements) {
      this.headStart.add(elements);
      return this;
    }
    
    
/**
     * Sets or replaces all elements for {@link UiBasePage#getHeadStart() headStart} list.
     * @param elements An iterable of headStart elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("headStart")
    @CanIgnoreReturnValue 
    public final Builder setHeadStart(Iterable<? extends Fragment> elements) {
      this.headStart = ImmutableList.builder();
      return addAllHeadStart(elements);
    }
    
/**
     * Adds elements to {@link UiBasePage#getHeadStart() headStart} list.
     * @param elements An iterable of headStart elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAllHeadStart(Iterable<? extends Fragment> elements) {
      this.headStart.addAll(elements);
      return this;
    }
    
/**
     * Adds one element to {@link UiBasePage#getHeadEnd() headEnd} list.
     * @param element A headEnd element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addHeadEnd(Fragment element) {
      this.headEnd.add(element);
      return this;
    }
    
/**
     * Adds elements to {@link UiBasePage#getHeadEnd() headEnd} list.
     * @param elements An array of headEnd elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addHeadEnd(Fragment... elements) {
      this.headEnd.add(elements);
      return this;
    }
    
    
/**
     * Sets or replaces all elements for {@link UiBasePage#getHeadEnd() headEnd} list.
     * @param elements An iterable of headEnd elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("headEnd")
    @CanIgnoreReturnValue 
    public final Builder setHeadEnd(Iterable<? extends Fragment> elements) {
      this.headEnd = ImmutableList.builder();
      return addAllHeadEnd(elements);
    }
    
/**
     * Adds elements to {@link UiBasePage#getHeadEnd() headEnd} list.
     * @param elements An iterable of headEnd elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAllHeadEnd(Iterable<? extends Fragment> elements) {
      this.headEnd.addAll(elements);
      return this;
    }
    
/**
     * Adds one element to {@link UiBasePage#getBodyStart() bodyStart} list.
     * @param element A bodyStart element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addBodyStart(Fragment element) {
      this.bodyStart.add(element);
      return this;
    }
    
/**
     * Adds elements to {@link UiBasePage#getBodyStart() bodyStart} list.
     * @param elements An array of bodyStart elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addBodyStart(Fragment... elements) {
      this.bodyStart.add(elements);
      return this;
    }
    
    
/**
     * Sets or replaces all elements for {@link UiBasePage#getBodyStart() bodyStart} list.
     * @param elements An iterable of bodyStart elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("bodyStart")
    @CanIgnoreReturnValue 
    public final Builder setBodyStart(Iterable<? extends Fragment> elements) {
      this.bodyStart = ImmutableList.builder();
      return addAllBodyStart(elements);
    }
    
/**
     * Adds elements to {@link UiBasePage#getBodyStart() bodyStart} list.
     * @param elements An iterable of bodyStart elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAllBodyStart(Iterable<? extends Fragment> elements) {
      this.bodyStart.addAll(elements);
      return this;
    }
    
/**
     * Adds one element to {@link UiBasePage#getBodyEnd() bodyEnd} list.
     * @param element A bodyEnd element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addBodyEnd(Fragment element) {
      this.bodyEnd.add(element);
      return this;
    }
    
/**
     * Adds elements to {@link UiBasePage#getBodyEnd() bodyEnd} list.
     * @param elements An array of bodyEnd elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addBodyEnd(Fragment... elements) {
      this.bodyEnd.add(elements);
      return this;
    }
    
    
/**
     * Sets or replaces all elements for {@link UiBasePage#getBodyEnd() bodyEnd} list.
     * @param elements An iterable of bodyEnd elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("bodyEnd")
    @CanIgnoreReturnValue 
    public final Builder setBodyEnd(Iterable<? extends Fragment> elements) {
      this.bodyEnd = ImmutableList.builder();
      return addAllBodyEnd(elements);
    }
    
/**
     * Adds elements to {@link UiBasePage#getBodyEnd() bodyEnd} list.
     * @param elements An iterable of bodyEnd elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAllBodyEnd(Iterable<? extends Fragment> elements) {
      this.bodyEnd.addAll(elements);
      return this;
    }
    
/**
     * Clears the builder
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    
    public Builder clear() {

      initBits = 0x1L;
      title = null;
      bodyClass = null;
      headStart = ImmutableList.builder();
      headEnd = ImmutableList.builder();
      bodyStart = ImmutableList.builder();
      bodyEnd = ImmutableList.builder();
      return this;
    }
    
/**
     * Builds a new {@link UiBasePage UiBasePage}.
     * @return An immutable instance of UiBasePage
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    
    public UiBasePage build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatMissingAttributes());
      }
      return new UiBasePage(
          title,
          bodyClass,
          headStart.build(),
          headEnd.build(),
          bodyStart.build(),
          bodyEnd.build());
    }
    
    private String formatMissingAttributes() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_TITLE) != 0) attributes.add("title");
      return "Cannot build UiBasePage, some of required attributes are not set " + attributes;
    }
    
    @Override
    public Buildable buildValue() {
      return build();
    }
  }
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "UiBasePage", generator = "Immutables")
  @SuppressWarnings("ProtectedMembersInFinalClass")
  static final class UiBasePageJson implements UiBasePageModel {
    @Nullable String title;
    @Nullable Optional<String> bodyClass = Optional.empty();
    @Nullable List<Fragment> headStart = ImmutableList.of();
    @Nullable List<Fragment> headEnd = ImmutableList.of();
    @Nullable List<Fragment> bodyStart = ImmutableList.of();
    @Nullable List<Fragment> bodyEnd = ImmutableList.of();
    
    UiBasePageJson() {
    }
    
    @JsonProperty("title")
    public void setTitle(String title) {
      this.title = title;
    }
    
    @JsonProperty("bodyClass")
    public void setBodyClass(Optional<String> bodyClass) {
      this.bodyClass = bodyClass;
    }
    
    @JsonProperty("headStart")
    public void setHeadStart(List<Fragment> headStart) {
      this.headStart = headStart;
    }
    
    @JsonProperty("headEnd")
    public void setHeadEnd(List<Fragment> headEnd) {
      this.headEnd = headEnd;
    }
    
    @JsonProperty("bodyStart")
    public void setBodyStart(List<Fragment> bodyStart) {
      this.bodyStart = bodyStart;
    }
    
    @JsonProperty("bodyEnd")
    public void setBodyEnd(List<Fragment> bodyEnd) {
      this.bodyEnd = bodyEnd;
    }
    
    @Override
    public String title() { throw new UnsupportedOperationException(); }
    
    @Override
    public Optional<String> bodyClass() { throw new UnsupportedOperationException(); }
    
    @Override
    public List<Fragment> headStyles() { throw new UnsupportedOperationException(); }
    
    @Override
    public List<Fragment> headScripts() { throw new UnsupportedOperationException(); }
    
    @Override
    public List<Fragment> bodyStyles() { throw new UnsupportedOperationException(); }
    
    @Override
    public List<Fragment> bodyScripts() { throw new UnsupportedOperationException(); }
    
  }
}
