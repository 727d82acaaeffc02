package org.a.c.e;

/**
 * Describes a build operation: its display name and details.
 */
public class c {

    public static a a(String displayName) {
        return new a(displayName);
    }

    public static class a {

        private final String displayName;
        private Object details;

        a(String displayName) {
            this.displayName = displayName;
        }

        public a a(Object details) {
            this.details = details;
            return this;
        }

        public String b() {
            return displayName;
        }

        public Object c() {
            return details;
        }
    }
}
