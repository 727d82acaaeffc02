package com.torronix.enterprise.testselection.common.model.api.base;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "DownloadPartialCodeCoverageResponse", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
public final class ImmutableDownloadPartialCodeCoverageResponse implements DownloadPartialCodeCoverageResponse {
  private final List<PartialCoverageData> partialCoverageData;

  private ImmutableDownloadPartialCodeCoverageResponse() {
    this.partialCoverageData = null;
  }

  private ImmutableDownloadPartialCodeCoverageResponse(Iterable<? extends PartialCoverageData> partialCoverageData) {
    this.partialCoverageData = createUnmodifiableList(false, createSafeList(partialCoverageData, true, false));
  }

  private ImmutableDownloadPartialCodeCoverageResponse(ImmutableDownloadPartialCodeCoverageResponse.Builder builder) {
    this.partialCoverageData = createUnmodifiableList(true, builder.partialCoverageData);
  }

  /**
   * @return The value of the {@code partialCoverageData} attribute
   */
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
        && equalTo(0, (ImmutableDownloadPartialCodeCoverageResponse) another);
  }

  private boolean equalTo(int synthetic, ImmutableDownloadPartialCodeCoverageResponse another) {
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
    return "DownloadPartialCodeCoverageResponse{"
        + "partialCoverageData=" + partialCoverageData
        + "}";
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "DownloadPartialCodeCoverageResponse", generator = "Immutables")
  static final class Json implements DownloadPartialCodeCoverageResponse {
    List<PartialCoverageData> partialCoverageData = Collections.emptyList();
    @JsonProperty("partialCoverageData")
    public void setPartialCoverageData(List<PartialCoverageData> partialCoverageData) {
      this.partialCoverageData = partialCoverageData;
    }
    @Override
    public List<PartialCoverageData> getPartialCoverageData() { throw new UnsupportedOperationException(); } // Should not be called on deserialized instances
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableDownloadPartialCodeCoverageResponse fromJson(Json json) {
    ImmutableDownloadPartialCodeCoverageResponse.Builder builder = ImmutableDownloadPartialCodeCoverageResponse.builder();
    if (json.partialCoverageData != null) {
      builder.addAllPartialCoverageData(json.partialCoverageData);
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
   * Creates a builder for {@link ImmutableDownloadPartialCodeCoverageResponse ImmutableDownloadPartialCodeCoverageResponse}.
   * @return A new ImmutableDownloadPartialCodeCoverageResponse builder
   */
  public static ImmutableDownloadPartialCodeCoverageResponse.Builder builder() {
    return new ImmutableDownloadPartialCodeCoverageResponse.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableDownloadPartialCodeCoverageResponse ImmutableDownloadPartialCodeCoverageResponse}.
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
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableDownloadPartialCodeCoverageResponse.Builder from(DownloadPartialCodeCoverageResponse instance) {
      Objects.requireNonNull(instance, "instance");
      addAllPartialCoverageData(instance.getPartialCoverageData());
      return this;
    }

    /**
     * Adds one element to {@link DownloadPartialCodeCoverageResponse#getPartialCoverageData() partialCoverageData} list.
     * @param element A partialCoverageData element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableDownloadPartialCodeCoverageResponse.Builder addPartialCoverageData(PartialCoverageData element) {
      this.partialCoverageData.add(Objects.requireNonNull(element, "partialCoverageData element"));
      return this;
    }

    /**
     * Adds elements to {@link DownloadPartialCodeCoverageResponse#getPartialCoverageData() partialCoverageData} list.
     * @param elements An array of partialCoverageData elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableDownloadPartialCodeCoverageResponse.Builder addPartialCoverageData(PartialCoverageData... elements) {
      for (PartialCoverageData element : elements) {
        this.partialCoverageData.add(Objects.requireNonNull(element, "partialCoverageData element"));
      }
      return this;
    }

    /**
     * Sets or replaces all elements for {@link DownloadPartialCodeCoverageResponse#getPartialCoverageData() partialCoverageData} list.
     * @param elements An iterable of partialCoverageData elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("partialCoverageData")
    public final ImmutableDownloadPartialCodeCoverageResponse.Builder partialCoverageData(Iterable<? extends PartialCoverageData> elements) {
      this.partialCoverageData.clear();
      return addAllPartialCoverageData(elements);
    }

    /**
     * Adds elements to {@link DownloadPartialCodeCoverageResponse#getPartialCoverageData() partialCoverageData} list.
     * @param elements An iterable of partialCoverageData elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableDownloadPartialCodeCoverageResponse.Builder addAllPartialCoverageData(Iterable<? extends PartialCoverageData> elements) {
      for (PartialCoverageData element : elements) {
        this.partialCoverageData.add(Objects.requireNonNull(element, "partialCoverageData element"));
      }
      return this;
    }

    /**
     * Builds a new {@link ImmutableDownloadPartialCodeCoverageResponse ImmutableDownloadPartialCodeCoverageResponse}.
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
      list = new ArrayList<T>();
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

  private static <T> List<T> createUnmodifiableList(boolean clone, List<T> list) {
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
