/*
 * Holds a principal's authorities grouped by their exact runtime class in an immutable multimap,
 * for lookup by record type and for value equality.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.collect.ImmutableSetMultimap;

import java.util.Collection;
import java.util.Objects;
import java.util.Set;

final public class GrantedAuthorities {
    private final ImmutableSetMultimap<Class<? extends Authority>, Authority> authoritiesByClass;

    public <T extends Authority> Set<T> getAuthoritiesOfType(Class<T> authorityClass) {
        // The key is the exact class from getClass(), so pass a concrete record such as
        // RoleAuthority.class. Passing Authority.class, or any type that was not stored, gives an
        // empty set. The unchecked cast holds because every value under a key is an instance of
        // that key's class.
        return (Set<T>) authoritiesByClass.get(authorityClass);
    }

    public GrantedAuthorities(Set<Authority> authorities) {
        var groupingBuilder = new ImmutableSetMultimap.Builder<Class<? extends Authority>, Authority>();
        for (Authority authority : authorities) {
            // Duplicate authorities collapse into one, because the multimap keeps a set of values
            // per key.
            groupingBuilder.put(authority.getClass(), authority);
        }
        authoritiesByClass = groupingBuilder.build();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GrantedAuthorities that = (GrantedAuthorities) o;
        return Objects.equals(authoritiesByClass, that.authoritiesByClass);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(authoritiesByClass);
    }

    @Override
    public String toString() {
        return "GrantedAuthorities{" +
                "grouped=" + authoritiesByClass +
                '}';
    }

    public Collection<Authority> getAuthorities() {
        return authoritiesByClass.values();
    }
}
