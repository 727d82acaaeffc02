package com.torronix.maven.scan.extension.test.listener.testng;

import com.torronix.maven.scan.extension.test.event.internal.TestType;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "TestNGTestIdentifier", generator = "Immutables")
@SuppressFBWarnings
final class ImmutableTestNGTestIdentifier implements TestNGTestIdentifier {
  private final List<Segment> segments;
  private final Long forkId;
  private final TestType type;

  private ImmutableTestNGTestIdentifier(Builder builder) {
    this.segments = unmodifiableList(true, builder.segments);
    if (builder.isForkIdSet()) {
      initShim.setForkId(builder.forkId);
    }
    if (builder.type != null) {
      initShim.setType(builder.type);
    }
    this.forkId = initShim.forkId();
    this.type = initShim.type();
    this.initShim = null;
  }

  private ImmutableTestNGTestIdentifier(
      List<Segment> segments,
      Long forkId,
      TestType type) {
    this.segments = segments;
    this.forkId = forkId;
    this.type = type;
    this.initShim = null;
  }

  private static final byte STATE_IN_PROGRESS = -1;
  private static final byte STATE_UNINITIALIZED = 0;
  private static final byte STATE_INITIALIZED = 1;
  @Generated(from = "TestNGTestIdentifier", generator = "Immutables")
  private final class InitShim {
    private byte forkIdState;

    Long forkId() {
      if (forkIdState == STATE_IN_PROGRESS) throw new IllegalStateException(formatInitCycleMessage());
      if (forkIdState == STATE_UNINITIALIZED) {
        forkIdState = STATE_IN_PROGRESS;
        this.forkId = defaultForkId();
        forkIdState = STATE_INITIALIZED;
      }
      return this.forkId;
    }

    void setForkId(Long forkId) {
      this.forkId = forkId;
      forkIdState = STATE_INITIALIZED;
    }
    private Long forkId;

    private byte typeState;

    TestType type() {
      if (typeState == STATE_IN_PROGRESS) throw new IllegalStateException(formatInitCycleMessage());
      if (typeState == STATE_UNINITIALIZED) {
        typeState = STATE_IN_PROGRESS;
        this.type = Objects.requireNonNull(defaultType(), "type");
        typeState = STATE_INITIALIZED;
      }
      return this.type;
    }

    void setType(TestType type) {
      this.type = type;
      typeState = STATE_INITIALIZED;
    }
    private TestType type;

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (forkIdState == STATE_IN_PROGRESS) attributes.add("forkId");
      if (typeState == STATE_IN_PROGRESS) attributes.add("type");
      return "Cannot build TestNGTestIdentifier, attribute initializers form cycle " + attributes;
    }
  }

  private transient volatile InitShim initShim = new InitShim();

  private Long defaultForkId() {
    return TestNGTestIdentifier.super.forkId();
  }

  private TestType defaultType() {
    return TestNGTestIdentifier.super.type();
  }

  @Override
  public List<Segment> segments() {
    return segments;
  }

  @Override
  public Long forkId() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.forkId()
        : this.forkId;
  }

  /**
   * gets the type
   * @return the type
   */
  @Override
  public TestType type() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.type()
        : this.type;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TestNGTestIdentifier#segments() segments} attribute.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTestNGTestIdentifier withSegments(Segment... elements) {
    List<Segment> newValue = unmodifiableList(false, copyElements(Arrays.asList(elements), true, false));
    return new ImmutableTestNGTestIdentifier(newValue, this.forkId, this.type);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TestNGTestIdentifier#segments() segments} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of segments elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTestNGTestIdentifier withSegments(Iterable<? extends Segment> elements) {
    if (this.segments == elements) return this;
    List<Segment> newValue = unmodifiableList(false, copyElements(elements, true, false));
    return new ImmutableTestNGTestIdentifier(newValue, this.forkId, this.type);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link TestNGTestIdentifier#forkId() forkId} attribute.
   * @param value The value for forkId
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTestNGTestIdentifier withForkId(Long value) {
    if (Objects.equals(this.forkId, value)) return this;
    return new ImmutableTestNGTestIdentifier(this.segments, value, this.type);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TestNGTestIdentifier#type() type} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for type
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTestNGTestIdentifier withType(TestType value) {
    TestType newValue = Objects.requireNonNull(value, "type");
    if (this.type == newValue) return this;
    return new ImmutableTestNGTestIdentifier(this.segments, this.forkId, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTestNGTestIdentifier} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTestNGTestIdentifier
        && equalTo(0, (ImmutableTestNGTestIdentifier) another);
  }

  private boolean equalTo(int synthetic, ImmutableTestNGTestIdentifier another) {
    return segments.equals(another.segments)
        && Objects.equals(forkId, another.forkId)
        && type.equals(another.type);
  }

  /**
   * Computes a hash code from attributes: {@code segments}, {@code forkId}, {@code type}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + segments.hashCode();
    h += (h << 5) + Objects.hashCode(forkId);
    h += (h << 5) + type.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code TestNGTestIdentifier} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TestNGTestIdentifier{"
        + "segments=" + segments
        + ", forkId=" + forkId
        + ", type=" + type
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link TestNGTestIdentifier} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable TestNGTestIdentifier instance
   */
  public static ImmutableTestNGTestIdentifier from(TestNGTestIdentifier instance) {
    if (instance instanceof ImmutableTestNGTestIdentifier) {
      return (ImmutableTestNGTestIdentifier) instance;
    }
    return ImmutableTestNGTestIdentifier.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableTestNGTestIdentifier ImmutableTestNGTestIdentifier}.
   * <pre>
   * ImmutableTestNGTestIdentifier.builder()
   *    .addSegment|addSegments|addAllSegments|setSegments(TestNGTestIdentifier.Segment) // {@link TestNGTestIdentifier#segments() segments} elements
   *    .setForkId(Long) // optional {@link TestNGTestIdentifier#forkId() forkId}
   *    .setType(com.torronix.maven.scan.extension.test.event.internal.TestType) // optional {@link TestNGTestIdentifier#type() type}
   *    .build();
   * </pre>
   * @return A new ImmutableTestNGTestIdentifier builder
   */
  public static ImmutableTestNGTestIdentifier.Builder builder() {
    return new ImmutableTestNGTestIdentifier.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableTestNGTestIdentifier ImmutableTestNGTestIdentifier}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "TestNGTestIdentifier", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_FORK_ID = 0x1L;
    private long initBits = 0x1L;

    private List<Segment> segments = new ArrayList<Segment>();
    private Long forkId;
    private TestType type;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code TestNGTestIdentifier} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(TestNGTestIdentifier instance) {
      Objects.requireNonNull(instance, "instance");
      addAllSegments(instance.segments());
      Long forkIdValue = instance.forkId();
      if (forkIdValue != null) {
        setForkId(forkIdValue);
      }
      setType(instance.type());
      return this;
    }

    /**
     * Adds one element to {@link TestNGTestIdentifier#segments() segments} list.
     * @param element A segments element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addSegment(Segment element) {
      this.segments.add(Objects.requireNonNull(element, "segments element"));
      return this;
    }

    /**
     * Adds elements to {@link TestNGTestIdentifier#segments() segments} list.
     * @param elements An array of segments elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addSegments(Segment... elements) {
      for (Segment element : elements) {
        this.segments.add(Objects.requireNonNull(element, "segments element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link TestNGTestIdentifier#segments() segments} list.
     * @param elements An iterable of segments elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setSegments(Iterable<? extends Segment> elements) {
      this.segments.clear();
      return addAllSegments(elements);
    }

    /**
     * Adds elements to {@link TestNGTestIdentifier#segments() segments} list.
     * @param elements An iterable of segments elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllSegments(Iterable<? extends Segment> elements) {
      for (Segment element : elements) {
        this.segments.add(Objects.requireNonNull(element, "segments element"));
      }
      return this;
    }

    /**
     * Initializes the optional value {@link TestNGTestIdentifier#forkId() forkId} to forkId.
     * @param forkId The value for forkId
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setForkId(Long forkId) {
      this.forkId = forkId;
      initBits &= ~INIT_BIT_FORK_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link TestNGTestIdentifier#type() type} attribute.
     * @param type The value for type 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setType(TestType type) {
      this.type = Objects.requireNonNull(type, "type");
      return this;
    }

    /**
     * Builds a new {@link ImmutableTestNGTestIdentifier ImmutableTestNGTestIdentifier}.
     * @return An immutable instance of TestNGTestIdentifier
     * @throws IllegalStateException if attribute initializers form a cycle
     */
    public ImmutableTestNGTestIdentifier build() {
      return new ImmutableTestNGTestIdentifier(this);
    }

    private boolean isForkIdSet() {
      return (initBits & INIT_BIT_FORK_ID) == 0;
    }
  }

  private static <T> List<T> copyElements(Iterable<? extends T> elements, boolean checkNulls, boolean skipNulls) {
    List<T> result;
    if (elements instanceof Collection<?>) {
      if (((Collection<?>) elements).size() == 0) {
        return Collections.emptyList();
      }
      result = new ArrayList<>();
    } else {
      result = new ArrayList<>();
    }

    for (T element : elements) {
      if (!skipNulls || element != null) {
        if (checkNulls) {
          Objects.requireNonNull(element, "element");
        }
        result.add(element);
      }
    }
    return result;
  }

  @SuppressWarnings("unchecked") // safe covariant cast
  private static <T> List<T> unmodifiableList(boolean clone, List<T> list) {
    switch(list.size()) {
    case 0: return Collections.emptyList();
    case 1: return Collections.singletonList(list.get(0));
    default:
      if (clone) {
        return Collections.unmodifiableList(new ArrayList<T>(list));
      }
      if (list instanceof ArrayList<?>) {
        ((ArrayList<?>) list).trimToSize();
      }
      return Collections.unmodifiableList(list);
    }
  }
}
