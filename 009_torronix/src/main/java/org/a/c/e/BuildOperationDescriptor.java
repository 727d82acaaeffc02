/*
 * Provides a builder started from a display name; the builder is what callers hold, with the name
 * fixed and the details settable.
 */
package org.a.c.e;

/**
 * Describes a build operation: its display name and details.
 */
public class BuildOperationDescriptor {

    public static Builder displayName(String displayName) {
        return new Builder(displayName);
    }

    public static class Builder {

        private final String displayName;
        /**
         * Stays null until details is called.
         */
        private Object details;

        Builder(String displayName) {
            this.displayName = displayName;
        }

        /**
         * Returns this for chaining; a second call replaces the earlier value.
         */
        public Builder details(Object details) {
            this.details = details;
            return this;
        }

        public String getDisplayName() {
            return displayName;
        }

        public Object getDetails() {
            return details;
        }
    }
}
