/*
 * A scope is either the shared EmptyScope singleton or a NamedScope record that wraps a set of
 * names.
 */
package com.torronix.enterprise.buildcachenode;

import java.util.Set;

public interface Scope {
    static Scope empty() {
        return EmptyScope.INSTANCE;
    }

    class EmptyScope implements Scope {
        static final EmptyScope INSTANCE = new EmptyScope();

        private EmptyScope() {}

        @Override
        public boolean equals(Object obj) {
            // Any EmptyScope equals any other; with a private constructor, INSTANCE is the only
            // one, and its hash stays fixed at 0 to match.
            return obj instanceof EmptyScope;
        }

        @Override
        public int hashCode() {
            return 0;
        }

        @Override
        public String toString() {
            return "Empty";
        }
    }

    record NamedScope(Set<String> names) implements Scope {}
}
