package com.torronix.enterprise.testdistribution.obfuscated.descriptors;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestInfo;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link TestExecutionContext}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code ImmutableTestExecutionContext.of()}.
 */
@Generated(from = "TestExecutionContext", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@edu.umd.cs.findbugs.annotations.SuppressFBWarnings
@Immutable
final class ImmutableTestExecutionContext
    implements TestExecutionContext {
  private final TestSessionDescriptor session;
  private final int partitionNumber;
  private transient volatile long lazyInitFlags;
  private transient TestId testId;
  private transient TestInfo testInfo;
  private transient String displayName;
  private transient String testIdString;

  private ImmutableTestExecutionContext() {
    this.session = null;
    this.partitionNumber = 0;
  }

  private ImmutableTestExecutionContext(TestSessionDescriptor session, int partitionNumber) {
    this.session = Objects.requireNonNull(session, "session");
    this.partitionNumber = partitionNumber;
  }

  /**
   * @return The value of the {@code session} attribute
   */
  @Override
  public TestSessionDescriptor getSession() {
    return session;
  }

  /**
   * @return The value of the {@code partitionNumber} attribute
   */
  @Override
  public int getPartitionNumber() {
    return partitionNumber;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTestExecutionContext} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTestExecutionContext
        && equalTo(0, (ImmutableTestExecutionContext) another);
  }

  private boolean equalTo(int synthetic, ImmutableTestExecutionContext another) {
    return session.equals(another.session)
        && partitionNumber == another.partitionNumber;
  }

  /**
   * Computes a hash code from attributes: {@code session}, {@code partitionNumber}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + session.hashCode();
    h += (h << 5) + partitionNumber;
    return h;
  }

  /**
   * Prints the immutable value {@code TestExecutionContext} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TestExecutionContext{"
        + "session=" + session
        + ", partitionNumber=" + partitionNumber
        + "}";
  }

  /**
   * Returns the lazy-initialized value for {@link TestExecutionContext#getTestId}, memoizing it if necessary.
   * The default implementation is ported from {@code TestExecutionContext.getTestId()}.
   * @return The lazy-initialized value
   */
  @Override
  public TestId getTestId() {
    if ((lazyInitFlags & 0x1L) == 0) {
      synchronized (this) {
        if ((lazyInitFlags & 0x1L) == 0) {
          this.testId = Objects.requireNonNull(TestExecutionContext.super.getTestId(), "toTestId");
          lazyInitFlags |= 0x1L;
        }
      }
    }
    return testId;
  }

  /**
   * Returns the lazy-initialized value for {@link TestExecutionContext#getTestInfo}, memoizing it if necessary.
   * The default implementation is ported from {@code TestExecutionContext.getTestInfo()}.
   * @return The lazy-initialized value
   */
  @Override
  public TestInfo getTestInfo() {
    if ((lazyInitFlags & 0x2L) == 0) {
      synchronized (this) {
        if ((lazyInitFlags & 0x2L) == 0) {
          this.testInfo = Objects.requireNonNull(TestExecutionContext.super.getTestInfo(), "toTestInfo");
          lazyInitFlags |= 0x2L;
        }
      }
    }
    return testInfo;
  }

  /**
   * Returns the lazy-initialized value for {@link TestExecutionContext#getDisplayName}, memoizing it if necessary.
   * The default implementation is ported from {@code TestExecutionContext.getDisplayName()}.
   * @return The lazy-initialized value
   */
  @Override
  public String getDisplayName() {
    if ((lazyInitFlags & 0x4L) == 0) {
      synchronized (this) {
        if ((lazyInitFlags & 0x4L) == 0) {
          this.displayName = Objects.requireNonNull(TestExecutionContext.super.getDisplayName(), "toDisplayName");
          lazyInitFlags |= 0x4L;
        }
      }
    }
    return displayName;
  }

  /**
   * Returns the lazy-initialized value for {@link TestExecutionContext#getTestIdString}, memoizing it if necessary.
   * The default implementation is ported from {@code TestExecutionContext.getTestIdString()}.
   * @return The lazy-initialized value
   */
  @Override
  public String getTestIdString() {
    if ((lazyInitFlags & 0x8L) == 0) {
      synchronized (this) {
        if ((lazyInitFlags & 0x8L) == 0) {
          this.testIdString = Objects.requireNonNull(TestExecutionContext.super.getTestIdString(), "toTestIdString");
          lazyInitFlags |= 0x8L;
        }
      }
    }
    return testIdString;
  }

  /**
   * Construct a new immutable {@code TestExecutionContext} instance.
   * @param session The value for the {@code session} attribute
   * @param partitionNumber The value for the {@code partitionNumber} attribute
   * @return An immutable TestExecutionContext instance
   */
  public static TestExecutionContext of(TestSessionDescriptor session, int partitionNumber) {
    return new ImmutableTestExecutionContext(session, partitionNumber);
  }
}
