/*
 * Principal details for a user tied to explicit project IDs; describe() is the record's generated
 * toString(), which lists all four fields.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.auth.data.AuthProjectId;

import java.util.Set;

public record ProjectUserDetails(String userId, String username, Set<String> roleIds, Set<AuthProjectId> projectIds) implements PrincipalDetails {
    @Override
    public String describe() {
        return toString();
    }
}
