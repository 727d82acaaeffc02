/*
 * Principal details carrying a set of role names; describe() is the record's generated toString().
 */
package com.torronix.enterprise.buildcachenode;

import java.util.Set;

public record RoleDetails(Set<String> roles) implements PrincipalDetails {
    @Override
    public String describe() {
        return toString();
    }

    public Set<String> roles() {
        return roles;
    }
}
