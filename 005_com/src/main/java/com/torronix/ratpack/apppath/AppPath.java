/*
 * Models the URL prefix an application is mounted under and builds absolute paths from it. `of`
 * maps "" or "/" to the shared `ROOT` instance and anything else to a prefix that starts and ends
 * with a slash. That lets `resolve` append a relative path without doubling or losing the
 * separator. The private constructor restricts subclasses to the two nested kinds.
 */
package com.torronix.ratpack.apppath;

public abstract class AppPath {
    public static final AppPath ROOT = new RootAppPath();

    /**
     * For example, "api" and "/api/" both yield prefix "/api/"; a null base throws
     * `NullPointerException`.
     */
    public static AppPath of(String base) {
        if (base.equals("/") || base.equals("")) {
            return ROOT;
        } else {
            return new PrefixAppPath(base);
        }
    }

    private AppPath() {
    }

    public abstract boolean isRoot();

    public abstract String getPrefix();

    public abstract String getBareName();

    /**
     * One leading slash is dropped before appending. On "/api/", both "users" and "/users" give
     * "/api/users", and "" or "/" give "/api/".
     */
    public String resolve(String relativePath) {
        if (relativePath.isEmpty() || relativePath.equals("/")) {
            return getPrefix();
        } else if (relativePath.startsWith("/")) {
            return getPrefix() + relativePath.substring(1);
        } else {
            return getPrefix() + relativePath;
        }
    }

    private static class RootAppPath extends AppPath {
        @Override
        public boolean isRoot() {
            return true;
        }

        @Override
        public String getPrefix() {
            return "/";
        }

        @Override
        public String getBareName() {
            return "";
        }
    }

    private final static class PrefixAppPath extends AppPath {
        private final String prefix;

        protected PrefixAppPath(String prefix) {
            if (!prefix.startsWith("/")) {
                prefix = "/" + prefix;
            }
            if (!prefix.endsWith("/")) {
                prefix += "/";
            }
            this.prefix = prefix;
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
        public String getBareName() {
            // Strips the surrounding slashes, so "/api/" gives "api".
            return prefix.substring(1, prefix.length() - 1);
        }
    }
}
