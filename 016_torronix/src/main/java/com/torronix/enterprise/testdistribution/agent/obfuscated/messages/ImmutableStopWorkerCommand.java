package com.torronix.enterprise.testdistribution.agent.obfuscated.messages;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@SuppressFBWarnings
@Generated(
        from = "StopWorkerCommand",
        generator = "Immutables"
)
@Immutable
@ParametersAreNonnullByDefault
final class ImmutableStopWorkerCommand implements StopWorkerCommand {
    private ImmutableStopWorkerCommand() {
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) {
            return true;
        } else {
            return another instanceof ImmutableStopWorkerCommand && this.equalTo(0, (ImmutableStopWorkerCommand)another);
        }
    }

    private boolean equalTo(int synthetic, ImmutableStopWorkerCommand another) {
        return true;
    }

    @Override
    public int hashCode() {
        return 1480063925;
    }

    @Override
    public String toString() {
        return "StopWorkerCommand{}";
    }

    private static final ImmutableStopWorkerCommand INSTANCE = validate(new ImmutableStopWorkerCommand());

    public static StopWorkerCommand of() {
        return INSTANCE;
    }

    // Returns the shared singleton when an equal instance already exists
    private static ImmutableStopWorkerCommand validate(ImmutableStopWorkerCommand instance) {
        return INSTANCE != null && INSTANCE.equalTo(0, instance) ? INSTANCE : instance;
    }

    public static StopWorkerCommand copyOf(StopWorkerCommand instance) {
        return instance instanceof ImmutableStopWorkerCommand ? (ImmutableStopWorkerCommand)instance : builder().from(instance).build();
    }

    public static ImmutableStopWorkerCommand.StopWorkerCommandBuilder builder() {
        return new ImmutableStopWorkerCommand.StopWorkerCommandBuilder();
    }

    @Generated(
            from = "StopWorkerCommand",
            generator = "Immutables"
    )
    @NotThreadSafe
    public static final class StopWorkerCommandBuilder {
        private StopWorkerCommandBuilder() {
        }

        public final ImmutableStopWorkerCommand.StopWorkerCommandBuilder from(StopWorkerCommand instance) {
            Objects.requireNonNull(instance, "instance");
            return this;
        }

        public StopWorkerCommand build() {
            return ImmutableStopWorkerCommand.of();
        }
    }
}
