/*
 * Principal details holding a set of group names; describe() is the record's generated toString().
 */
package com.torronix.enterprise.buildcachenode;

import java.util.Set;

public record GroupDetails(Set<String> groups) implements PrincipalDetails {
    @Override
    public String describe() {
        return toString();
    }

    public Set<String> groups() {
        return groups;
    }
}
