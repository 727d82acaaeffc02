package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Arrays;
import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "TestValue.FileInfo", generator = "Immutables")
@SuppressFBWarnings
final class FileInfoImpl implements TestValue.FileInfo {
    private final String path;
    private final byte[] contents;

    private FileInfoImpl() {
        this.path = null;
        this.contents = null;
    }

    private FileInfoImpl(String path, byte[] contents) {
        this.path = Objects.requireNonNull(path, "path");
        this.contents = contents.clone();
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public byte[] getContents() {
        return contents.clone();
    }

    /**
     * This instance is equal to all instances of {@code FileInfoImpl} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        return another instanceof FileInfoImpl
            && equalTo(0, (FileInfoImpl) another);
    }

    private boolean equalTo(int synthetic, FileInfoImpl another) {
        return path.equals(another.path)
            && Arrays.equals(contents, another.contents);
    }

    /**
     * Computes a hash code from attributes: {@code path}, {@code contents}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + path.hashCode();
        h += (h << 5) + Arrays.hashCode(contents);
        return h;
    }

    /**
     * Prints the immutable value {@code FileInfo} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "FileInfo{"
            + "path=" + path
            + ", contents=" + Arrays.toString(contents)
            + "}";
    }

    /**
     * Construct a new immutable {@code FileInfo} instance.
     * @param path The value for the {@code path} attribute
     * @param contents The value for the {@code contents} attribute
     * @return An immutable FileInfo instance
     */
    public static TestValue.FileInfo of(String path, byte[] contents) {
        return new FileInfoImpl(path, contents);
    }
}
