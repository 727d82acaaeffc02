/*
 * Descriptors are made in three steps: describe(name) starts a Builder, details() may add a
 * payload, and the package-private build() makes the immutable descriptor. BuildOperationRunner
 * calls work.describe().build() before telling listeners, so the descriptor's values are fixed
 * before the start event.
 */
package org.build.internal.operations;

import org.shared.base.operations.BuildOperation;

/**
 * Names a build operation and holds its details.
 */
public final class BuildOperationDescriptor implements BuildOperation {

    private final String displayName;
    private final Object details;

    /**
     * Private, so every descriptor comes from Builder.build.
     */
    private BuildOperationDescriptor(String displayName, Object details) {
        this.displayName = displayName;
        this.details = details;
    }

    public static Builder describe(String displayName) {
        return new Builder(displayName);
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public Object getDetails() {
        return details;
    }

    public static final class Builder {
        private final String displayName;
        private Object details;

        private Builder(String displayName) {
            this.displayName = displayName;
        }

        /**
         * Returns this builder so calls can chain; a second call replaces the first value, and
         * without any call details stays null.
         */
        public Builder details(Object details) {
            this.details = details;
            return this;
        }

        /**
         * Package-private, so code outside this package returns the builder and the runner builds
         * the descriptor.
         */
        BuildOperationDescriptor build() {
            return new BuildOperationDescriptor(displayName, details);
        }
    }
}
