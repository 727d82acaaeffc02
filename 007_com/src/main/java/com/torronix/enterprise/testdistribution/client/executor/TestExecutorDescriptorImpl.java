package com.torronix.enterprise.testdistribution.client.executor;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;
import java.util.UUID;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

import com.torronix.enterprise.testdistribution.client.executor.TestExecutor.ExecutorDescriptor;

@ParametersAreNonnullByDefault
@Generated(
        from = "TestExecutor.TestExecutorDescriptor",
        generator = "Immutables"
)
@SuppressFBWarnings
@Immutable
final class TestExecutorDescriptorImpl
        implements ExecutorDescriptor {

    private final Type type;
    private final UUID id;
    private final String name;
    private final String hostname;

    private TestExecutorDescriptorImpl() {
        this.type = null;
        this.id = null;
        this.name = null;
        this.hostname = null;
    }

    private TestExecutorDescriptorImpl(
            Type type,
            UUID id,
            String name,
            String hostname) {
        this.type = Objects.requireNonNull(type, "type");
        this.id = Objects.requireNonNull(id, "id");
        this.name = Objects.requireNonNull(name, "name");
        this.hostname = Objects.requireNonNull(hostname, "hostname");
    }

    @Override
    public Type getType() {
        return type;
    }

    @Override
    public UUID getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getHostname() {
        return hostname;
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof TestExecutorDescriptorImpl
                && equalTo((TestExecutorDescriptorImpl) another);
    }

    private boolean equalTo(TestExecutorDescriptorImpl another) {
        return type.equals(another.type)
                && id.equals(another.id)
                && name.equals(another.name)
                && hostname.equals(another.hostname);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + type.hashCode();
        h += (h << 5) + id.hashCode();
        h += (h << 5) + name.hashCode();
        h += (h << 5) + hostname.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "TestExecutorDescriptor{"
                + "type=" + type
                + ", id=" + id
                + ", name=" + name
                + ", hostname=" + hostname
                + "}";
    }

    public static ExecutorDescriptor of(Type type, UUID id, String name, String hostname) {
        return new TestExecutorDescriptorImpl(type, id, name, hostname);
    }
}
