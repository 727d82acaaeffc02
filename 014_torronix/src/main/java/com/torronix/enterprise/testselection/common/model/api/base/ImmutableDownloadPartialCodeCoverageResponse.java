package com.torronix.enterprise.testselection.common.model.api.base;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonIgnore;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.immutables.value.Generated;

@SuppressFBWarnings
@Generated(from = "DownloadPartialCodeCoverageResponse", generator = "Immutables")
public final class ImmutableDownloadPartialCodeCoverageResponse
    implements DownloadPartialCodeCoverageResponse {
  private final List<PartialCoverageData> partialCoverageData;

  private ImmutableDownloadPartialCodeCoverageResponse() {
    this.partialCoverageData = null;
  }

  private ImmutableDownloadPartialCodeCoverageResponse(Iterable<? extends PartialCoverageData> partialCoverageData) {
    this.partialCoverageData = createUnmodifiableList(false, createSafeList(partialCoverageData, true, false));
  }

  private ImmutableDownloadPartialCodeCoverageResponse(Builder builder) {
    this.partialCoverageData = createUnmodifiableList(true, builder.partialCoverageData);
  }

  @JsonProperty("partialCoverageData")
  @Override
  public List<PartialCoverageData> getPartialCoverageData() {
    return partialCoverageData;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableDownloadPartialCodeCoverageResponse} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableDownloadPartialCodeCoverageResponse
        && equalsByValue((ImmutableDownloadPartialCodeCoverageResponse) another);
  }

  private boolean equalsByValue(ImmutableDownloadPartialCodeCoverageResponse another) {
    return partialCoverageData.equals(another.partialCoverageData);
  }

  /**
   * Computes a hash code from attributes: {@code partialCoverageData}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + partialCoverageData.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code DownloadPartialCodeCoverageResponse} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "DownloadPartialCodeCoverageResponse"
        + "{partialCoverageData=" + partialCoverageData
        + "}";
  }

  @Deprecated
  @JsonDeserialize
  @Generated(from = "DownloadPartialCodeCoverageResponse", generator = "Immutables")
  static final class Json
      implements DownloadPartialCodeCoverageResponse {
    @JsonIgnore
    List<PartialCoverageData> _partialCoverageData = Collections.emptyList();
    @JsonProperty("partialCoverageData")
    public void setPartialCoverageData(List<PartialCoverageData> partialCoverageData) {
      this._partialCoverageData = partialCoverageData;
    }
    @Override
    public List<PartialCoverageData> getPartialCoverageData() { throw new UnsupportedOperationException(); }
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableDownloadPartialCodeCoverageResponse fromJson(Json json) {
    ImmutableDownloadPartialCodeCoverageResponse.Builder builder = ImmutableDownloadPartialCodeCoverageResponse.builder();
    if (json._partialCoverageData != null) {
      builder.addAllPartialCoverageData(json._partialCoverageData);
    }
    return (ImmutableDownloadPartialCodeCoverageResponse) builder.build();
  }

  /**
   * Construct a new immutable {@code DownloadPartialCodeCoverageResponse} instance.
   * @param partialCoverageData The value for the {@code partialCoverageData} attribute
   * @return An immutable DownloadPartialCodeCoverageResponse instance
   */
  public static DownloadPartialCodeCoverageResponse of(List<PartialCoverageData> partialCoverageData) {
    return of((Iterable<? extends PartialCoverageData>) partialCoverageData);
  }

  /**
   * Construct a new immutable {@code DownloadPartialCodeCoverageResponse} instance.
   * @param partialCoverageData The value for the {@code partialCoverageData} attribute
   * @return An immutable DownloadPartialCodeCoverageResponse instance
   */
  public static DownloadPartialCodeCoverageResponse of(Iterable<? extends PartialCoverageData> partialCoverageData) {
    return new ImmutableDownloadPartialCodeCoverageResponse(partialCoverageData);
  }

  /**
   * Creates a builder for {@link ImmutableDownloadPartialCodeCoverageResponse DownloadPartialCodeCoverageResponse}.
   * <pre>
   * ImmutableDownloadPartialCodeCoverageResponse.builder()
   *    .addPartialCoverageData|addAllPartialCoverageData(com.torronix.enterprise.testselection.common.model.api.base.PartialCoverageData) // {@link DownloadPartialCodeCoverageResponse#getPartialCoverageData() partialCoverageData} elements
   *    .build();
   * </pre>
   * @return A new DownloadPartialCodeCoverageResponse builder
   */
  public static ImmutableDownloadPartialCodeCoverageResponse.Builder builder() {
    return new ImmutableDownloadPartialCodeCoverageResponse.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableDownloadPartialCodeCoverageResponse DownloadPartialCodeCoverageResponse}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "DownloadPartialCodeCoverageResponse", generator = "Immutables")
  public static final class Builder {
    private List<PartialCoverageData> partialCoverageData = new ArrayList<PartialCoverageData>();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code DownloadPartialCodeCoverageResponse} instance.
     * Collection elements will be added to the collection attributes of the builder.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(DownloadPartialCodeCoverageResponse instance) {
      Objects.requireNonNull(instance, "instance");
      addAllPartialCoverageData(instance.getPartialCoverageData());
      return this;
    }

    /**
     * Adds one element to {@link DownloadPartialCodeCoverageResponse#getPartialCoverageData() partialCoverageData} list.
     * @param element A partialCoverageData element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addPartialCoverageData(PartialCoverageData element) {
      partialCoverageData.add(Objects.requireNonNull(element, "partialCoverageData element"));
      return this;
    }

    /**
     * Adds elements to {@link DownloadPartialCodeCoverageResponse#getPartialCoverageData() partialCoverageData} list.
     * @param elements An array of partialCoverageData elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addPartialCoverageData(PartialCoverageData... elements) {
      for (PartialCoverageData element : elements) {
        partialCoverageData.add(Objects.requireNonNull(element, "partialCoverageData element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link DownloadPartialCodeCoverageResponse#getPartialCoverageData() partialCoverageData} list.
     * @param elements An iterable of partialCoverageData elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("partialCoverageData")
    public final Builder partialCoverageData(Iterable<? extends PartialCoverageData> elements) {
      this.partialCoverageData.clear();
      return addAllPartialCoverageData(elements);
    }

    /**
     * Adds elements to {@link DownloadPartialCodeCoverageResponse#getPartialCoverageData() partialCoverageData} list.
     * @param elements An iterable of partialCoverageData elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllPartialCoverageData(Iterable<? extends PartialCoverageData> elements) {
      for (PartialCoverageData element : elements) {
        partialCoverageData.add(Objects.requireNonNull(element, "partialCoverageData element"));
      }
      return this;
    }

    /**
     * Builds a new {@link ImmutableDownloadPartialCodeCoverageResponse DownloadPartialCodeCoverageResponse}.
     * @return An immutable instance of DownloadPartialCodeCoverageResponse
     */
    public DownloadPartialCodeCoverageResponse build() {
      return new ImmutableDownloadPartialCodeCoverageResponse(this);
    }
  }

  private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    ArrayList<T> list;
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      if (size == 0) return Collections.emptyList();
      list = new ArrayList<T>(size);
    } else {
      list = new ArrayList<T>();
    }
    for (T element : iterable) {
      if (skipNulls && element == null) continue;
      if (checkNulls) Objects.requireNonNull(element, "element");
      list.add(element);
    }
    return list;
  }

  private static <T> List<T> createUnmodifiableList(boolean clone, List<? extends T> list) {
    switch(list.size()) {
    case 0: return Collections.emptyList();
    case 1: return Collections.singletonList(list.get(0));
    default:
      if (clone) {
        return Collections.unmodifiableList(new ArrayList<T>(list));
      } else {
        if (list instanceof ArrayList<?>) {
          ((ArrayList<?>) list).trimToSize();
        }
        return Collections.unmodifiableList(list);
      }
    }
  }
}
