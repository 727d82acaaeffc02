package com.torronix.enterprise.testdistribution.obfuscated.worker;

import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(
    from = "ReceiveFileCommand",
    generator = "Immutables"
)
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class ReceiveFileCommandImpl implements ReceiveFileCommand {
    @TaggedFieldSerializer.Tag(value = 1, annexed = false)
    private final String id;
    @TaggedFieldSerializer.Tag(value = 2, annexed = false)
    private final boolean directory;

    private ReceiveFileCommandImpl() {
        this.id = null;
        this.directory = false;
    }

    private ReceiveFileCommandImpl(String id, boolean isDirectory) {
        this.id = Objects.requireNonNull(id, "id");
        this.directory = isDirectory;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public boolean isDirectory() {
        return directory;
    }

    /**
     * This instance is equal to all instances of {@code ReceiveFileCommand} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ReceiveFileCommandImpl
            && equalTo((ReceiveFileCommandImpl) another);
    }

    private boolean equalTo(ReceiveFileCommandImpl another) {
        return id.equals(another.id)
            && directory == another.directory;
    }

    /**
     * Computes a hash code from attributes: {@code id}, {@code isDirectory}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + id.hashCode();
        h += (h << 5) + Boolean.hashCode(directory);
        return h;
    }

    /**
     * Prints the immutable value {@code ReceiveFileCommand} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "ReceiveFileCommand{"
            + "id=" + id
            + ", isDirectory=" + directory
            + "}";
    }

    /**
     * Construct a new immutable {@code ReceiveFileCommand} instance.
     * @param id The value for the {@code id} attribute
     * @param isDirectory The value for the {@code isDirectory} attribute
     * @return An immutable ReceiveFileCommand instance
     */
    public static ReceiveFileCommand of(String id, boolean isDirectory) {
        return new ReceiveFileCommandImpl(id, isDirectory);
    }
}
