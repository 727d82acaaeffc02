/*
 * Converts a Principal to and from JWT claims. writeClaims fills a token builder, and toPrincipal
 * rebuilds the Principal from a decoded token. toPrincipal throws InvalidClaimException for a
 * missing, mistyped or invalid claim, which AccessToken reports as INVALID_DATA. Both methods
 * share the claim names below and must change together. Anonymous projects are never written, so a
 * principal read back lacks them.
 */
package com.torronix.enterprise.access.token;

import static java.util.function.Predicate.not;
import static java.util.stream.Collectors.toUnmodifiableSet;

import com.auth0.jwt.JWTCreator;
import com.auth0.jwt.exceptions.InvalidClaimException;
import com.auth0.jwt.interfaces.DecodedJWT;
import com.torronix.enterprise.auth.base.model.Permission;
import com.torronix.enterprise.auth.base.model.Principal;
import com.torronix.enterprise.auth.project.model.ProjectIds;
import com.torronix.enterprise.buildcachenode.Nullable;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

class PrincipalClaims {

    private static final String ANONYMOUS_CLAIM = "is_anonymous";
    private static final String PROJECTS_CLAIM = "projects";
    private static final String PERMISSIONS_CLAIM = "permissions";
    private static final String ALL_DATA_PERMISSIONS_CLAIM = "allDataPermissions";
    private static final String USER_ID_CLAIM = "user_id";
    private static final String USERNAME_CLAIM = "username";

    private PrincipalClaims() {
    }

    static Principal toPrincipal(DecodedJWT decoded) {
        // asBoolean returns null both when the claim is missing and when it is not a boolean, so
        // requirePresent covers both cases. The same holds for the map, list and string reads
        // below.
        Boolean isAnonymous = decoded.getClaim(ANONYMOUS_CLAIM).asBoolean();
        requirePresent(isAnonymous, ANONYMOUS_CLAIM);

        // Keys are the public id values and values the internal id values written by writeClaims;
        // for example, {"abc": 7} yields ProjectIds.ofRaw("abc", 7).
        Map<String, Object> internalToPublicProjectIds = decoded.getClaim(PROJECTS_CLAIM).asMap();
        requirePresent(internalToPublicProjectIds, PROJECTS_CLAIM);

        Set<ProjectIds> projects = internalToPublicProjectIds
            .entrySet()
            .stream()
            .map(e -> {
                // JSON numbers within int range decode as Integer. A string, a fraction or a
                // larger number is rejected.
                if (e.getValue() instanceof Integer i) {
                    return ProjectIds.ofRaw(e.getKey(), i);
                } else {
                    throw new InvalidClaimException("Project claim values should be integers.");
                }
            })
            .collect(toUnmodifiableSet());

        // Collecting into a set drops equal entries, so these checks compare the count of distinct
        // ids with the set size. Any id shared by two entries fails the claim.
        if (projects.stream().map(ProjectIds::getPublicId).distinct().count() != projects.size()) {
            throw new InvalidClaimException("Project claim includes duplicate public ids.");
        }

        if (projects.stream().map(ProjectIds::getInternalId).distinct().count() != projects.size()) {
            throw new InvalidClaimException("Project claim includes duplicate internal ids.");
        }

        List<String> permissionValues = decoded.getClaim(PERMISSIONS_CLAIM).asList(String.class);
        requirePresent(permissionValues, PERMISSIONS_CLAIM);
        Set<Permission> parsedPermissions;
        // Permission::valueOf needs an exact constant name, as written by Enum::name. One unknown
        // or differently cased name rejects the whole claim.
        try {
            parsedPermissions = permissionValues
                .stream()
                .map(Permission::valueOf)
                .collect(toUnmodifiableSet());
        } catch (IllegalArgumentException e) {
            throw new InvalidClaimException("Permissions claim contained an invalid permission value");
        }

        // Parsed like permissions and just as required; an empty array is accepted as an empty
        // set.
        List<String> allDataPermissionValues = decoded.getClaim(ALL_DATA_PERMISSIONS_CLAIM).asList(String.class);
        requirePresent(allDataPermissionValues, ALL_DATA_PERMISSIONS_CLAIM);
        Set<Permission> parsedAllDataPermissions;
        try {
            parsedAllDataPermissions = allDataPermissionValues
                .stream()
                .map(Permission::valueOf)
                .collect(toUnmodifiableSet());
        } catch (IllegalArgumentException e) {
            throw new InvalidClaimException("AllDataPermissions claim contained an invalid permission value");
        }

        // Anonymous principals need no user claims, and any user_id or username present is
        // ignored.
        if (isAnonymous) {
            return Principal.anonymous(parsedPermissions, parsedAllDataPermissions, projects);
        }

        // Non-anonymous tokens must carry both user_id and username as strings.
        String userId = requireString(decoded, USER_ID_CLAIM);
        String username = requireString(decoded, USERNAME_CLAIM);

        return Principal.authenticated(username, userId, parsedPermissions, parsedAllDataPermissions, projects);
    }

    private static String requireString(DecodedJWT decoded, String claimName) {
        String result = decoded.getClaim(claimName).asString();
        requirePresent(result, claimName);
        return result;
    }

    private static void requirePresent(@Nullable Object value, String claimName) {
        if (value == null) {
            throw new InvalidClaimException("Claim %s is missing or the wrong type".formatted(claimName));
        }
    }

    /**
     * Writes is_anonymous, permission names and projects for every principal, and user claims only
     * for named users. The subject is anonymous or the username.
     */
    static void writeClaims(Principal principal, JWTCreator.Builder builder) {
        builder.withClaim(ANONYMOUS_CLAIM, principal.isAnonymous());

        builder.withArrayClaim(PERMISSIONS_CLAIM, principal.permissions.stream().map(Enum::name).toArray(String[]::new));
        builder.withArrayClaim(ALL_DATA_PERMISSIONS_CLAIM, principal.allDataPermissions().stream().map(Enum::name).toArray(String[]::new));

        // Anonymous projects are not written into the token
        Map<String, Object> projectsWithoutAnonymous = principal
            .getProjects()
            .stream()
            .filter(not(ProjectIds::isAnonymous))
            .collect(Collectors.toMap(p -> p.getPublicId().value(), p -> p.getInternalId().value()));

        // The map holds public id values as keys and internal id values as values, the layout
        // toPrincipal reads. Collectors.toMap throws IllegalStateException if two written projects
        // share a public id.
        builder.withClaim(PROJECTS_CLAIM, projectsWithoutAnonymous);

        if (!principal.isAnonymous()) {
            builder.withClaim(USER_ID_CLAIM, principal.userId);
            builder.withClaim(USERNAME_CLAIM, principal.username);
        }

        if (principal.isAnonymous()) {
            builder.withSubject("anonymous");
        } else {
            builder.withSubject(principal.username);
        }
    }
}
