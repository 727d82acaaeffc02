package com.torronix.enterprise.testdistribution.obfuscated.agent;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "StopWorkerCommand", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class ImmutableStopWorkerCommand implements StopWorkerCommand {

  private ImmutableStopWorkerCommand() {
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableStopWorkerCommand
        && isEqualTo((ImmutableStopWorkerCommand) another);
  }

  private boolean isEqualTo(ImmutableStopWorkerCommand another) {
    return true;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  @Override
  public String toString() {
    return "StopWorkerCommand{}";
  }

  private static final ImmutableStopWorkerCommand INSTANCE = intern(new ImmutableStopWorkerCommand());

  private static ImmutableStopWorkerCommand intern(ImmutableStopWorkerCommand instance) {
    return INSTANCE != null && INSTANCE.isEqualTo(instance) ? INSTANCE : instance;
  }
}
