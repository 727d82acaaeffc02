package com.torronix.enterprise.testdistribution.launcher.javaexec;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import com.torronix.enterprise.testdistribution.obfuscated.javaversion.JavaVersion2;

import java.nio.file.Path;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Generated(from = "JavaExecutable", generator = "Immutables")
@Immutable
final class JavaExecutableValue
        implements ForkProcessSpec {

    private final Path path;
    private final JavaVersion2 javaVersion;

    private JavaExecutableValue() {
        this.path = null;
        this.javaVersion = null;
    }

    private JavaExecutableValue(
            Path path,
            JavaVersion2 javaVersion) {
        this.path = Objects.requireNonNull(path, "path");
        this.javaVersion = Objects.requireNonNull(javaVersion, "javaVersion");
    }

    /**
     * Java executable
     */
    @Override
    public Path getPath() {
        return path;
    }

    /**
     * Java version of the executable
     */
    @Override
    public JavaVersion2 getJavaVersion() {
        return javaVersion;
    }

    /**
     * This instance is equal to all instances of {@code JavaExecutableValue} that have equal attribute values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof JavaExecutableValue
                && fieldsEqual(0, (JavaExecutableValue) another);
    }

    private boolean fieldsEqual(@SuppressWarnings("unused") int unused, JavaExecutableValue another) {
        return this.path.equals(another.path)
                && this.javaVersion.equals(another.javaVersion);
    }

    /**
     * Computes a hash code from the attribute values.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + this.path.hashCode();
        h += (h << 5) + this.javaVersion.hashCode();
        return h;
    }

    /**
     * Prints the value with its attribute values.
     */
    @Override
    public String toString() {
        return "JavaExecutable{"
                + "path=" + path
                + ", javaVersion=" + javaVersion
                + "}";
    }

    /**
     * Creates an instance from the given attribute values.
     *
     * @param path Java executable path
     * @param javaVersion Java version
     * @return A new instance
     */
    public static ForkProcessSpec of(Path path, JavaVersion2 javaVersion) {
        return new JavaExecutableValue(path, javaVersion);
    }
}
