/*
 * Record of a user's ID, username, role IDs, project-group IDs and three extra strings, with its
 * own describe() text.
 */
package com.torronix.enterprise.buildcachenode;

import java.util.Set;

public record KeycloakUserDetails(
    String userId, String username,
    Set<String> roleIds, Set<String> projectGroupIds,
    String extraOne, String extraTwo, String extraThree
) implements PrincipalDetails {

    @Override
    public String describe() {
        // describe() lists only the project groups, roles, username and user ID, so extraOne to
        // extraThree never appear in this text, unlike in the generated toString().
        StringBuilder builder = new StringBuilder("KeycloakUserDetails{");
        builder.append("projectGroupIds=");
        builder.append(projectGroupIds);
        builder.append(", roleIds=");
        builder.append(roleIds);
        builder.append(", username='");
        builder.append(username);
        builder.append('\'');
        builder.append(", userId='");
        builder.append(userId);
        builder.append('\'');
        builder.append('}');
        return builder.toString();
    }

    public Set<String> projectGroupIds() {
        return projectGroupIds;
    }
}
