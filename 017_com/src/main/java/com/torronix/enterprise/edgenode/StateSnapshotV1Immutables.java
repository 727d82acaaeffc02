package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.edgenode.StateSnapshotV1Endpoint.StateSnapshotV1Request;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(
    from = "StateSnapshot_1",
    generator = "Immutables"
)
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@SuppressWarnings({"all"})
public final class StateSnapshotV1Immutables {
  private StateSnapshotV1Immutables() {}

  @CheckReturnValue
  @Generated(
      from = "StateSnapshot_1.Request",
      generator = "Immutables"
  )
  @Immutable
  public static final class StateSnapshotV1RequestImpl
      implements
      StateSnapshotV1Request {

    StateSnapshotV1RequestImpl(
        StateSnapshotV1RequestBuilderImpl builder) {
    }

    /**
     * This instance is equal to all instances of {@code StateSnapshotV1RequestImpl} that have equal attribute values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof StateSnapshotV1RequestImpl
          && equalTo((StateSnapshotV1RequestImpl) another);
    }

    private boolean equalTo(StateSnapshotV1RequestImpl another) {
      return true;
    }

    /**
     * Returns a constant hash code value.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
      return -1152229304;
    }

    /**
     * Prints the immutable value {@code Request}.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
      return "Request{" + "}";
    }

    /**
     * Utility type used to correctly read immutable object from JSON representation.
     *
     * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>
     */
    @Deprecated
    @JsonDeserialize
    @Generated(
        from = "StateSnapshot_1.Request",
        generator = "Immutables"
    )
    static final class StateSnapshotV1RequestJson
        implements
        StateSnapshotV1Request {
    }

    /**
     * @param json A JSON-bindable data structure
     *
     * @return An immutable value type
     *
     * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static StateSnapshotV1RequestImpl fromJson(StateSnapshotV1RequestJson json) {
      return builder().build();
    }

    /**
     * Creates an immutable copy of a {@link StateSnapshotV1Request} value. Uses accessors to get
     * values to initialize the new immutable instance. If an instance is already immutable, it is
     * returned as is.
     *
     * @param instance The instance to copy
     *
     * @return A copied immutable Request instance
     */
    public static StateSnapshotV1RequestImpl copyOf(StateSnapshotV1Request instance) {
      if (instance instanceof StateSnapshotV1RequestImpl) {
        return (StateSnapshotV1RequestImpl) instance;
      }
      return builder()
          .mergeFrom(instance)
          .build();
    }

    /**
     * Creates a builder for {@link StateSnapshotV1RequestImpl StateSnapshotV1RequestImpl}.
     *
     * <pre>
     * StateSnapshotV1RequestImpl.builder()
     *    .build();
     * </pre>
     *
     * @return A new StateSnapshotV1RequestImpl builder
     */
    public static StateSnapshotV1RequestBuilderImpl builder() {
      return new StateSnapshotV1RequestBuilderImpl();
    }

    /**
     * Builds instances of type {@link StateSnapshotV1RequestImpl StateSnapshotV1RequestImpl}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     *
     * @see StateSnapshotV1RequestImpl#builder()
     */
    @Generated(
        from = "StateSnapshot_1.Request",
        generator = "Immutables"
    )
    public static final class StateSnapshotV1RequestBuilderImpl
        implements
        StateSnapshotV1RequestBuilder {


      StateSnapshotV1RequestBuilderImpl() {
      }

      /**
       * Fill a builder with attribute values from the provided {@code Request} instance. The type
       * has no attributes, so nothing is copied.
       *
       * @param instance The instance from which to copy values
       *
       * @return {@code this} builder for use in a chained invocation
       */
      @Override
      @CanIgnoreReturnValue
      public final StateSnapshotV1RequestBuilderImpl mergeFrom(
          StateSnapshotV1Request instance) {
        Objects.requireNonNull(instance, "instance");
        return this;
      }


      /**
       * Builds a new {@link StateSnapshotV1RequestImpl StateSnapshotV1RequestImpl}.
       *
       * @return An immutable instance of Request
       */
      public StateSnapshotV1RequestImpl build() {
        return new StateSnapshotV1RequestImpl(this);
      }

      /**
       * Builds a new {@link StateSnapshotV1RequestImpl StateSnapshotV1RequestImpl}.
       *
       * @return An immutable instance of Request
       */
      @Override
      public BuildableValue buildValue() {
        return build();
      }
    }
  }
}
