/*
 * Maps request-relative paths onto the configured base path. The factory picks the shared Root for
 * "/" or "", and otherwise a Prefixed whose prefix is normalised to start and end with "/".
 * resolve then appends the path to that prefix, dropping one leading slash so no double slash
 * appears.
 */
package com.torronix.enterprise.edgenode;

/**
 * Resolves paths relative to the application base path.
 */
public abstract class AppPathResolver {

    public static final AppPathResolver ROOT = new Root();

    public static AppPathResolver of(String path) {
        // path must not be null, because equals is called on it.
        if (path.equals("/") || path.equals("")) {
            return ROOT;
        } else {
            return new Prefixed(path);
        }
    }

    AppPathResolver() {
    }

    public abstract boolean isRoot();

    /**
     * Gets the application path prefix including a trailing slash. For example "/app/".
     */
    public abstract String getPrefix();

    /**
     * Gets the url prefix, without leading or trailing /. For example "app".
     */
    public abstract String getName();

    public String resolve(String path) {
        // With prefix "/app/": "" or "/" gives "/app/", "/x" gives "/app/x", and "x" gives
        // "/app/x".
        if (path.isEmpty() || path.equals("/")) {
            return getPrefix();
        } else if (path.startsWith("/")) {
            return getPrefix() + path.substring(1);
        } else {
            return getPrefix() + path;
        }
    }

    static class Root extends AppPathResolver {
        @Override
        public boolean isRoot() {
            return true;
        }

        @Override
        public String getPrefix() {
            return "/";
        }

        @Override
        public String getName() {
            return "";
        }
    }

    final static class Prefixed extends AppPathResolver {

        private final String prefix;

        /**
         * Base "app" becomes "/app/", and "/app/" is kept as it is.
         */
        protected Prefixed(String base) {
            if (!base.startsWith("/")) {
                base = "/" + base;
            }
            if (!base.endsWith("/")) {
                base += "/";
            }
            this.prefix = base;
        }

        @Override
        public boolean isRoot() {
            return false;
        }

        @Override
        public String getPrefix() {
            return prefix;
        }

        @Override
        public String getName() {
            // Strips the first and last slash, so "/app/" gives "app" and "/a/b/" gives "a/b".
            return prefix.substring(1, prefix.length() - 1);
        }
    }

}
