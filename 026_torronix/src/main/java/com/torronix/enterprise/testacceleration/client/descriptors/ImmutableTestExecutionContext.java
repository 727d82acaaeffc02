package com.torronix.enterprise.testacceleration.client.descriptors;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestInfoMessage;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link TestExecutionContext}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code ImmutableTestExecutionContext.create(session, partitionNumber)}.
 */
@Generated(from = "TestExecutionContext", generator = "Immutables")
@SuppressFBWarnings
@Immutable
@ParametersAreNonnullByDefault
final class ImmutableTestExecutionContext implements TestExecutionContext {
  private final TestSessionDescriptor session;
  private final int partitionNumber;

  private ImmutableTestExecutionContext(TestSessionDescriptor session, int partitionNumber) {
    this.session = Objects.requireNonNull(session, "session");
    this.partitionNumber = partitionNumber;
  }

  private ImmutableTestExecutionContext() {
    this.session = null;
    this.partitionNumber = 0;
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
        && fieldsEqual(0, (ImmutableTestExecutionContext) another);
  }

  private boolean fieldsEqual(int unused, ImmutableTestExecutionContext another) {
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
   * Construct a new immutable {@code TestExecutionContext} instance.
   * @param session The value for the {@code session} attribute
   * @param partitionNumber The value for the {@code partitionNumber} attribute
   * @return An immutable TestExecutionContext instance
   */
  public static TestExecutionContext create(TestSessionDescriptor session, int partitionNumber) {
    return new ImmutableTestExecutionContext(session, partitionNumber);
  }

  private transient volatile long memoizedBits;
  private transient TestId testId;

  /**
   * {@inheritDoc}
   * <p>Lazily initialized.
   */
  @Override
  public TestId getTestId() {
    if ((memoizedBits & 0x1L) == 0L) {
      synchronized (this) {
        if ((memoizedBits & 0x1L) == 0L) {
          this.testId = Objects.requireNonNull(TestExecutionContext.super.getTestId(), "toTestId");
          memoizedBits |= 0x1L;
        }
      }
    }
    return testId;
  }

  private transient TestInfoMessage testInfo;

  /**
   * {@inheritDoc}
   * <p>Lazily initialized.
   */
  @Override
  public TestInfoMessage getTestInfo() {
    if ((memoizedBits & 0x2L) == 0L) {
      synchronized (this) {
        if ((memoizedBits & 0x2L) == 0L) {
          this.testInfo = Objects.requireNonNull(TestExecutionContext.super.getTestInfo(), "toTestInfo");
          memoizedBits |= 0x2L;
        }
      }
    }
    return testInfo;
  }

  private transient String displayName;

  /**
   * {@inheritDoc}
   * <p>Lazily initialized.
   */
  @Override
  public String getDisplayName() {
    if ((memoizedBits & 0x4L) == 0L) {
      synchronized (this) {
        if ((memoizedBits & 0x4L) == 0L) {
          this.displayName = Objects.requireNonNull(TestExecutionContext.super.getDisplayName(), "toDisplayName");
          memoizedBits |= 0x4L;
        }
      }
    }
    return displayName;
  }

  private transient String testIdString;

  /**
   * {@inheritDoc}
   * <p>Lazily initialized.
   */
  @Override
  public String getTestIdString() {
    if ((memoizedBits & 0x8L) == 0L) {
      synchronized (this) {
        if ((memoizedBits & 0x8L) == 0L) {
          this.testIdString = Objects.requireNonNull(TestExecutionContext.super.getTestIdString(), "toTestIdString");
          memoizedBits |= 0x8L;
        }
      }
    }
    return testIdString;
  }
}
