package com.torronix.enterprise.coverage.upload;

import com.torronix.enterprise.testselection.common.model.api.base.DownloadPartialCodeCoverageResponse;
import com.torronix.enterprise.testselection.common.model.api.base.PartialCoverageData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonIgnore;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@SuppressWarnings("unused")
@ParametersAreNonnullByDefault
@Generated(from = "DownloadPartialCodeCoverageResponse", generator = "Immutables")
@SuppressFBWarnings
@Immutable
@CheckReturnValue
public final class DownloadPartialCodeCoverageResponseImpl
    implements DownloadPartialCodeCoverageResponse {
  private final List<PartialCoverageData> partialCoverageData;

  private DownloadPartialCodeCoverageResponseImpl() {
    this.partialCoverageData = null;
  }

  private DownloadPartialCodeCoverageResponseImpl(
      Iterable<? extends PartialCoverageData> partialCoverageData) {
    this.partialCoverageData = createUnmodifiableList(false, createSafeList(partialCoverageData, true, false));
  }

  private DownloadPartialCodeCoverageResponseImpl(DownloadPartialCodeCoverageResponseBuilder builder) {
    this.partialCoverageData = createUnmodifiableList(true, builder.partialCoverageData);
  }

  @JsonProperty("partialCoverageData")
  @Override
  public List<PartialCoverageData> getPartialCoverageData() {
    return partialCoverageData;
  }

  /**
   * This instance is equal to all instances of {@code DownloadPartialCodeCoverageResponseImpl} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof DownloadPartialCodeCoverageResponseImpl
        && equalsByValue((DownloadPartialCodeCoverageResponseImpl) another);
  }

  private boolean equalsByValue(DownloadPartialCodeCoverageResponseImpl another) {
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

  @Override
  public String toString() {
    return "DownloadPartialCodeCoverageResponse{"
        + "partialCoverageData=" + partialCoverageData
        + "}";
  }

  @Deprecated
  @Generated(from="DownloadPartialCodeCoverageResponse", generator="Immutables")
  @JsonDeserialize
  static final class DownloadPartialCodeCoverageResponseJson
      implements DownloadPartialCodeCoverageResponse {
    @Nullable
    @JsonIgnore List<PartialCoverageData> _partialCoverageData = Collections.emptyList();

    @JsonProperty("partialCoverageData") public void setPartialCoverageData(List<PartialCoverageData> partialCoverageData) {
      this._partialCoverageData = partialCoverageData;
    }

    public List<PartialCoverageData> getPartialCoverageData() { throw new UnsupportedOperationException(); }
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static DownloadPartialCodeCoverageResponseImpl fromJson(DownloadPartialCodeCoverageResponseJson json) {
    DownloadPartialCodeCoverageResponseBuilder builder = DownloadPartialCodeCoverageResponseImpl.builder();
    if (json._partialCoverageData != null) {
      builder.addAllPartialCoverageData(json._partialCoverageData);
    }
    return (DownloadPartialCodeCoverageResponseImpl) builder.build();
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
    return new DownloadPartialCodeCoverageResponseImpl(partialCoverageData);
  }

  /**
   * Creates a builder for {@link DownloadPartialCodeCoverageResponseImpl DownloadPartialCodeCoverageResponse}.
   * <pre>
   * DownloadPartialCodeCoverageResponseImpl.builder()
   *    .addPartialCoverageData|addAllPartialCoverageData(com.torronix.enterprise.coverage.upload.PartialCoverageData) // {@link DownloadPartialCodeCoverageResponse#getPartialCoverageData() partialCoverageData} elements
   *    .build();
   * </pre>
   * @return A new DownloadPartialCodeCoverageResponse builder
   */
  public static DownloadPartialCodeCoverageResponseBuilder builder() {
    return new DownloadPartialCodeCoverageResponseBuilder();
  }

  /**
   * Builds instances of type {@link DownloadPartialCodeCoverageResponseImpl DownloadPartialCodeCoverageResponse}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code DownloadPartialCodeCoverageResponseBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "DownloadPartialCodeCoverageResponse", generator = "Immutables")
  public static final class DownloadPartialCodeCoverageResponseBuilder {
    private List<PartialCoverageData> partialCoverageData = new ArrayList<PartialCoverageData>();

    private DownloadPartialCodeCoverageResponseBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code DownloadPartialCodeCoverageResponse} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final DownloadPartialCodeCoverageResponseBuilder from(DownloadPartialCodeCoverageResponse instance) {
      Objects.requireNonNull(instance, "instance");
      addAllPartialCoverageData(instance.getPartialCoverageData());
      return this;
    }

    /**
     * Adds one element to {@link DownloadPartialCodeCoverageResponse#getPartialCoverageData() partialCoverageData} list.
     * @param element A partialCoverageData element
     * @return {@code this} builder for use in a chained invocation
     */
    public final DownloadPartialCodeCoverageResponseBuilder addPartialCoverageData(PartialCoverageData element) {
      this.partialCoverageData.add(Objects.requireNonNull(element, "partialCoverageData element"));
      return this;
    }

    /**
     * Adds elements to {@link DownloadPartialCodeCoverageResponse#getPartialCoverageData() partialCoverageData} list.
     * @param elements An array of partialCoverageData elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final DownloadPartialCodeCoverageResponseBuilder addPartialCoverageData(PartialCoverageData... elements) {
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
    public final DownloadPartialCodeCoverageResponseBuilder partialCoverageData(Iterable<? extends PartialCoverageData> elements) {
      this.partialCoverageData.clear();
      return addAllPartialCoverageData(elements);
    }

    /**
     * Adds elements to {@link DownloadPartialCodeCoverageResponse#getPartialCoverageData() partialCoverageData} list.
     * @param elements An iterable of partialCoverageData elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final DownloadPartialCodeCoverageResponseBuilder addAllPartialCoverageData(Iterable<? extends PartialCoverageData> elements) {
      for (PartialCoverageData element : elements) {
        this.partialCoverageData.add(Objects.requireNonNull(element, "partialCoverageData element"));
      }
      return this;
    }

    /**
     * Builds a new {@link DownloadPartialCodeCoverageResponseImpl DownloadPartialCodeCoverageResponse}.
     * @return An immutable instance of DownloadPartialCodeCoverageResponse
     */
    public DownloadPartialCodeCoverageResponse build() {
      return new DownloadPartialCodeCoverageResponseImpl(this);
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
          return Collections.unmodifiableList(new ArrayList<>(list));
        } else {
          if (list instanceof ArrayList<?>) {
            ((ArrayList<?>) list).trimToSize();
          }
          return Collections.unmodifiableList(list);
        }
    }
  }
}
