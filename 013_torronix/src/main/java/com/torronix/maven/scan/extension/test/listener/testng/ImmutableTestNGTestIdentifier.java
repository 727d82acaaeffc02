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

/**
 * Immutable implementation of {@link TestNGTestIdentifier}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableTestNGTestIdentifier.builder()}.
 */
@Generated(from = "TestNGTestIdentifier", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
final class ImmutableTestNGTestIdentifier implements TestNGTestIdentifier {
  private final List<Segment> segments;
  private final Long forkId;
  private final TestType type;
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;

  private ImmutableTestNGTestIdentifier(
      ImmutableTestNGTestIdentifier.Builder builder) {
    this.segments = createUnmodifiableList(true, builder.segments);
    if (builder.forkIdIsSet()) {
      lazyAttributes.initForkId(builder.forkId);
    }
    if (builder.type != null) {
      lazyAttributes.initType(builder.type);
    }
    this.forkId = lazyAttributes.getForkId();
    this.type = lazyAttributes.getType();
    this.lazyAttributes = null;
  }

  private ImmutableTestNGTestIdentifier(
      List<Segment> segments,
      Long forkId,
      TestType type) {
    this.segments = segments;
    this.forkId = forkId;
    this.type = type;
    this.lazyAttributes = null;
  }

  private transient volatile InitShim lazyAttributes = new InitShim();

  @Generated(from = "TestNGTestIdentifier", generator = "Immutables")
  private final class InitShim {
    private byte forkIdState;
    private Long forkId;

    Long getForkId() {
      if (forkIdState == -1) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (forkIdState == 0) {
        forkIdState = -1;
        this.forkId = ImmutableTestNGTestIdentifier.this.defaultForkId();
        forkIdState = 1;
      }
      return this.forkId;
    }

    void initForkId(Long forkId) {
      this.forkId = forkId;
      forkIdState = 1;
    }
    private byte typeState;
    private TestType type;

    TestType getType() {
      if (typeState == -1) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (typeState == 0) {
        typeState = -1;
        this.type = Objects.requireNonNull(ImmutableTestNGTestIdentifier.this.defaultType(), "type");
        typeState = 1;
      }
      return this.type;
    }

    void initType(TestType type) {
      this.type = type;
      typeState = 1;
    }
    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (forkIdState == -1) attributes.add("forkId");
      if (typeState == -1) attributes.add("type");
      return "Cannot build TestNGTestIdentifier, attribute initializers form cycle " + attributes;
    }
  }

  private Long defaultForkId() {
    return TestNGTestIdentifier.super.forkId();
  }

  private TestType defaultType() {
    return TestNGTestIdentifier.super.type();
  }

  /**
   * @return The value of the {@code segments} attribute
   */
  @Override
  public List<Segment> segments() {
    return segments;
  }

  /**
   * @return The value of the {@code forkId} attribute
   */
  @Override
  public Long forkId() {
    InitShim shim = this.lazyAttributes;
    return shim != null
        ? shim.getForkId()
        : this.forkId;
  }

  /**
   * @return The value of the {@code type} attribute
   */
  @Override
  public TestType type() {
    InitShim shim = this.lazyAttributes;
    return shim != null
        ? shim.getType()
        : this.type;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TestNGTestIdentifier#segments() segments} attribute.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTestNGTestIdentifier withSegments(Segment... elements) {
    List<Segment> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableTestNGTestIdentifier(newValue, this.forkId, this.type);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TestNGTestIdentifier#segments() segments} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of segments elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTestNGTestIdentifier withSegmentList(Iterable<? extends Segment> elements) {
    if (this.segments == elements) return this;
    List<Segment> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableTestNGTestIdentifier(newValue, this.forkId, this.type);
  }

  /**
   * Copy the current immutable object with a value for the optional {@link TestNGTestIdentifier#forkId() forkId}
   * attribute; the value may be {@code null}.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for forkId
   * @return A shallow clone with modified attribute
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
  public static ImmutableTestNGTestIdentifier copyOf(TestNGTestIdentifier instance) {
    if (instance instanceof ImmutableTestNGTestIdentifier) {
      return (ImmutableTestNGTestIdentifier) instance;
    }
    return ImmutableTestNGTestIdentifier.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableTestNGTestIdentifier ImmutableTestNGTestIdentifier}.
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
    private static final long OPT_BIT_FORK_ID = 0x1L;
    private long optBits;

    private List<Segment> segments = new ArrayList<Segment>();
    private Long forkId;
    private TestType type;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code TestNGTestIdentifier} instance.
     * Regular attribute values will be replaced with those from the given instance;
     * segments are added, not replaced.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableTestNGTestIdentifier.Builder from(TestNGTestIdentifier instance) {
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
     * Adds one element to the {@code segments} list.
     * @param element A segments element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableTestNGTestIdentifier.Builder addSegment(Segment element) {
      this.segments.add(Objects.requireNonNull(element, "segments element"));
      return this;
    }

    /**
     * Adds elements to the {@code segments} list.
     * @param elements An array of segments elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableTestNGTestIdentifier.Builder addSegments(Segment... elements) {
      for (Segment element : elements) {
        this.segments.add(Objects.requireNonNull(element, "segments element"));
      }
      return this;
    }

    /**
     * Sets or replaces all elements for the {@code segments} list.
     * @param elements An iterable of segments elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableTestNGTestIdentifier.Builder setSegments(Iterable<? extends Segment> elements) {
      this.segments.clear();
      return addAllSegments(elements);
    }

    /**
     * Adds elements to the {@code segments} list.
     * @param elements An iterable of segments elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableTestNGTestIdentifier.Builder addAllSegments(Iterable<? extends Segment> elements) {
      for (Segment element : elements) {
        this.segments.add(Objects.requireNonNull(element, "segments element"));
      }
      return this;
    }

    /**
     * Initializes the value for the {@link TestNGTestIdentifier#forkId() forkId} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link TestNGTestIdentifier#forkId() forkId}.</em>
     * @param forkId The value for forkId (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableTestNGTestIdentifier.Builder setForkId(Long forkId) {
      this.forkId = forkId;
      optBits |= OPT_BIT_FORK_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link TestNGTestIdentifier#type() type} attribute.
     * @param type The value for type
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableTestNGTestIdentifier.Builder setType(TestType type) {
      this.type = Objects.requireNonNull(type, "type");
      return this;
    }

    /**
     * Builds a new {@link ImmutableTestNGTestIdentifier ImmutableTestNGTestIdentifier}.
     * @return An immutable instance of TestNGTestIdentifier
     */
    public ImmutableTestNGTestIdentifier build() {
      return new ImmutableTestNGTestIdentifier(this);
    }

    private boolean forkIdIsSet() {
      return (optBits & OPT_BIT_FORK_ID) != 0;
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
