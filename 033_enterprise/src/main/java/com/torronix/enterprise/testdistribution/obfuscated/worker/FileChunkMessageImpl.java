package com.torronix.enterprise.testdistribution.obfuscated.worker;

import com.torronix.enterprise.testdistribution.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;
import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.Content;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(
    from = "FileChunkMessage",
    generator = "Immutables"
)
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class FileChunkMessageImpl implements FileChunkMessage {
    @TaggedFieldSerializer.Tag(value = 1, annexed = false)
    private final Content content;
    @TaggedFieldSerializer.Tag(value = 2, annexed = false)
    private final boolean last;

    private FileChunkMessageImpl() {
        this.content = null;
        this.last = false;
    }

    private FileChunkMessageImpl(Content content, boolean isLast) {
        this.content = Objects.requireNonNull(content, "content");
        this.last = isLast;
    }

    /**
     * @return The value of the {@code content} attribute
     */
    @Override
    public Content getContent() {
        return content;
    }

    /**
     * @return The value of the {@code isLast} attribute
     */
    @Override
    public boolean isLast() {
        return last;
    }

    /**
     * This instance is equal to all instances of {@code FileChunkMessage} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof FileChunkMessageImpl
            && equalTo((FileChunkMessageImpl) another);
    }

    private boolean equalTo(FileChunkMessageImpl another) {
        return content.equals(another.content)
            && last == another.last;
    }

    /**
     * Computes a hash code from attributes: {@code content}, {@code isLast}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + content.hashCode();
        h += (h << 5) + Boolean.hashCode(last);
        return h;
    }

    /**
     * Prints the immutable value {@code FileChunkMessage} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "FileChunkMessage{"
            + "content=" + content
            + ", isLast=" + last
            + "}";
    }

    /**
     * Construct a new immutable {@code FileChunkMessage} instance.
     * @param content The value for the {@code content} attribute
     * @param isLast The value for the {@code isLast} attribute
     * @return An immutable FileChunkMessage instance
     */
    public static FileChunkMessage of(Content content, boolean isLast) {
        return new FileChunkMessageImpl(content, isLast);
    }
}
