package com.torronix.enterprise.testdistribution.launcher.obfuscated.hashing;

import com.torronix.internal.dep.com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "FileHash", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class FileHashValue {
    @TaggedFieldSerializer.Tag(1)
    private final String namespace;
    @TaggedFieldSerializer.Tag(2)
    private final String value;

    private FileHashValue() {
        this.namespace = null;
        value = null;
    }

    /**
     * This instance is equal to all instances of {@code FileHashValue} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof FileHashValue
            && equalsByValue((FileHashValue) another);
    }

    private boolean equalsByValue(FileHashValue another) {
        return namespace.equals(another.namespace)
            && value.equals(another.value);
    }

    /**
     * Computes a hash code from attributes: {@code namespace}, {@code value}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + namespace.hashCode();
        h += (h << 5) + value.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code FileHash} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "FileHash{"
            + "namespace=" + namespace
            + ", value=" + value
            + "}";
    }
}
