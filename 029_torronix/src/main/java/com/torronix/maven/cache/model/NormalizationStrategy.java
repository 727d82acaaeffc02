/*
 * Value type pairing a path normalization Strategy with an empty-directory handling mode. Shared
 * constants cover the strategies that take no empty-directory setting, and factories build the
 * relative and absolute path variants. fromIdentifier turns a strategy name and an optional
 * Boolean into an instance. Only RELATIVE_PATH and ABSOLUTE_PATH accept that Boolean; for every
 * other strategy a non-null value makes it throw. Equality uses both fields, so a constant and a
 * freshly built instance with the same pair are equal.
 */
package com.torronix.maven.cache.model;

import com.torronix.nullability.Nullable;

import java.util.Arrays;
import java.util.Objects;

public final class NormalizationStrategy {
    public enum Strategy {
        IGNORED_PATH,
        NAME_ONLY,
        RELATIVE_PATH,
        ABSOLUTE_PATH,
        CLASSPATH,
        COMPILE_CLASSPATH,
    }

    public enum EmptyDirectoryHandling {
        DEFAULT,
        IGNORE,
        NONE
    }

    public static final NormalizationStrategy relativePath(boolean ignoreEmptyDirectories) {
        // false maps to DEFAULT and true to IGNORE; the factories never produce NONE, which only
        // the fixed constants use.
        return new NormalizationStrategy(Strategy.RELATIVE_PATH, !ignoreEmptyDirectories ? EmptyDirectoryHandling.DEFAULT : EmptyDirectoryHandling.IGNORE);
    }

    public static final NormalizationStrategy absolutePath(boolean ignoreEmptyDirectories) {
        return new NormalizationStrategy(Strategy.ABSOLUTE_PATH, !ignoreEmptyDirectories ? EmptyDirectoryHandling.DEFAULT : EmptyDirectoryHandling.IGNORE);
    }

    /**
     * These constants use NONE. Strategies without an empty-directory setting always resolve to
     * these shared instances through fromIdentifier.
     */
    public static final NormalizationStrategy IGNORED_PATH_NORMALIZATION =
        new NormalizationStrategy(Strategy.IGNORED_PATH, EmptyDirectoryHandling.NONE);

    public static final NormalizationStrategy NAME_ONLY_NORMALIZATION =
        new NormalizationStrategy(Strategy.NAME_ONLY, EmptyDirectoryHandling.NONE);

    public static final NormalizationStrategy CLASSPATH_NORMALIZATION =
        new NormalizationStrategy(Strategy.CLASSPATH, EmptyDirectoryHandling.NONE);

    public static final NormalizationStrategy COMPILE_CLASSPATH_NORMALIZATION =
        new NormalizationStrategy(Strategy.COMPILE_CLASSPATH, EmptyDirectoryHandling.NONE);

    public final Strategy strategy;
    public final EmptyDirectoryHandling emptyDirectoryHandling;

    public NormalizationStrategy(Strategy strategy, EmptyDirectoryHandling emptyDirectoryHandling) {
        this.strategy = strategy;
        this.emptyDirectoryHandling = emptyDirectoryHandling;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class check means a subclass instance never equals a base instance, though the
        // class is final anyway.
        if (o == null || getClass() != o.getClass()) return false;
        NormalizationStrategy that = (NormalizationStrategy) o;
        return strategy == that.strategy &&
            emptyDirectoryHandling == that.emptyDirectoryHandling;
    }

    @Override
    public int hashCode() {
        return Objects.hash(strategy, emptyDirectoryHandling);
    }

    /**
     * ("RELATIVE_PATH", null) gives RELATIVE_PATH with DEFAULT. ("ABSOLUTE_PATH", true) gives
     * ABSOLUTE_PATH with IGNORE. ("NAME_ONLY", false) throws because a setting was supplied.
     * ("relative_path", null) throws in findStrategy.
     */
    public static NormalizationStrategy fromIdentifier(String value, @Nullable Boolean ignoreEmptyDirectories) {
        Strategy strategy = findStrategy(value);

        switch (strategy) {
            case NAME_ONLY:
                return validateNoEmptyDirectorySetting(NAME_ONLY_NORMALIZATION, ignoreEmptyDirectories);
            case IGNORED_PATH:
                return validateNoEmptyDirectorySetting(IGNORED_PATH_NORMALIZATION, ignoreEmptyDirectories);
            case RELATIVE_PATH:
                return fromStrategy(Strategy.RELATIVE_PATH, ignoreEmptyDirectories);
            case ABSOLUTE_PATH:
                return fromStrategy(Strategy.ABSOLUTE_PATH, ignoreEmptyDirectories);
            case CLASSPATH:
                return validateNoEmptyDirectorySetting(CLASSPATH_NORMALIZATION, ignoreEmptyDirectories);
            case COMPILE_CLASSPATH:
                return validateNoEmptyDirectorySetting(COMPILE_CLASSPATH_NORMALIZATION, ignoreEmptyDirectories);
            // Every current Strategy constant has a case, so this fires only for a constant added
            // to the enum without a matching case.
            default:
                throw new IllegalArgumentException("Unknown normalization strategy " + strategy);
        }
    }

    private static Strategy findStrategy(String value) {
        // Matching uses the exact, case-sensitive enum name. A null value matches nothing, so it
        // also ends in the exception listing every valid name.
        return Arrays.stream(Strategy.values())
                .filter(it -> it.name().equals(value))
                .findFirst()
                .orElseThrow(() -> new RuntimeException(String.format("Unknown normalization strategy '%s'. Please use one of the built-in strategies: %s", value, Arrays.toString(Strategy.values()))));
    }

    private static NormalizationStrategy validateNoEmptyDirectorySetting(NormalizationStrategy normalizationIdentifier, @Nullable Boolean ignoreEmptyDirectory) {
        // Null means no setting was given; any non-null value, false included, is rejected.
        if (ignoreEmptyDirectory != null) {
            throw unsupportedEmptyDirectoryError(normalizationIdentifier.strategy);
        }
        return normalizationIdentifier;
    }

    private static NormalizationStrategy fromStrategy(Strategy strategy, @Nullable Boolean emptyDirectoryHandling) {
        if (strategy == Strategy.RELATIVE_PATH) {
            // An absent setting defaults to false, which gives DEFAULT handling.
            return NormalizationStrategy.relativePath(emptyDirectoryHandling != null ? emptyDirectoryHandling : false);
        }
        if (strategy == Strategy.ABSOLUTE_PATH) {
            return NormalizationStrategy.absolutePath(emptyDirectoryHandling != null ? emptyDirectoryHandling : false);
        }
        // Reached only when a strategy other than these two is passed; fromIdentifier calls this
        // helper only for these two.
        throw unsupportedEmptyDirectoryError(strategy);
    }

    /**
     * Returns the exception instead of throwing it, so callers write throw themselves and the
     * compiler sees that control ends there.
     */
    private static RuntimeException unsupportedEmptyDirectoryError(Strategy strategy) {
        return new RuntimeException(String.format("Normalization %s does not accept a setting for ignoreEmptyDirectories. Only %s and %s can be configured with empty directory sensitivity.", strategy, Strategy.RELATIVE_PATH, Strategy.ABSOLUTE_PATH));
    }
}
