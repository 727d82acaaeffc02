/*
 * Converts between a decoded JWT and an AccessTokenPrincipal in both directions. parseAccessToken
 * reads the permissions, projects, allDataPermissions, username, subject and user_id claims, and
 * turns a missing, mistyped or invalid claim into an InvalidClaimException. writeClaims puts the
 * same claim names onto a JWT builder. A token it writes is read back through the same paths:
 * permissions go out as enum names and return through valueOf, and projects go out in the list
 * form.
 */
package com.torronix.enterprise.edgenode;

import com.auth0.jwt.JWTCreator;
import com.auth0.jwt.exceptions.InvalidClaimException;
import com.auth0.jwt.interfaces.Claim;
import com.auth0.jwt.interfaces.DecodedJWT;
import com.google.common.collect.ImmutableSet;
import com.torronix.enterprise.auth.project.model.ProjectIdentifier;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

class AccessTokenClaims {

    private AccessTokenClaims() {}

    /**
     * Only username may be absent, and user_id falls back to the subject.
     */
    static AccessTokenPrincipal parseAccessToken(DecodedJWT jwt) {
        Boolean isAnonymous = jwt.getClaim("is_anonymous").asBoolean();
        // Boolean.TRUE.equals treats a missing is_anonymous claim, which gives null, as not
        // anonymous.
        if (Boolean.TRUE.equals(isAnonymous)) {
            throw new InvalidClaimException("Anonymous access tokens are not supported");
        }
        List<String> permissionNames = jwt.getClaim("permissions").asList(String.class);
        requireClaim(permissionNames, "permissions");
        Set<AccessPermission> permissions;
        try {
            // A name with no matching AccessPermission constant makes valueOf throw
            // IllegalArgumentException, reported below as an invalid value. Constants flagged
            // internal are dropped, so this token cannot grant them.
            permissions = permissionNames
                .stream()
                .map(AccessPermission::valueOf)
                .filter(permission -> !permission.internal)
                .collect(ImmutableSet.toImmutableSet());
        } catch (IllegalArgumentException e) {
            throw new InvalidClaimException("Permissions claim contained an invalid permission value");
        }

        // The projects claim is either a list of ids or a map keyed by id
        List<ProjectIdentifier> projects = null;
        Claim projectsClaim = jwt.getClaim("projects");
        List<String> projectNames = projectsClaim.asList(String.class);
        Map<String, Object> projectMap = projectsClaim.asMap();
        // The list form is tried first. In the map form only the keys are used and the values are
        // ignored.
        if (projectNames != null) {
            projects = projectNames.stream()
                .map(Optional::ofNullable)
                .map(ProjectIdentifier::ofOptional)
                .toList();
        } else if (projectMap != null) {
            // Stream.toList in the list branch gives an unmodifiable list, while this branch
            // collects with Collectors.toList and then appends to the result.
            projects = projectMap.keySet().stream()
                .map(Optional::ofNullable)
                .map(ProjectIdentifier::ofOptional)
                .collect(Collectors.toList());
            // DEFAULT is added only for the map form, not when projects arrives as a list.
            if (permissions.contains(AccessPermission.ACCESS_DATA_WITHOUT_ASSOCIATED_PROJECT)) {
                projects.add(ProjectIdentifier.DEFAULT);
            }
        }
        // projects is still null here when the claim matched neither form.
        requireClaim(projects, "projects");
        ImmutableSet<ProjectIdentifier> projectSet = ImmutableSet.copyOf(projects);
        // For example, ["a","a"] gives a set of size 1 against a list of size 2, so it is
        // rejected.
        if (projectSet.size() != projects.size()) {
            throw new InvalidClaimException("Project claim includes duplicate public ids.");
        }

        List<String> allDataPermissionNames = jwt.getClaim("allDataPermissions").asList(String.class);
        requireClaim(allDataPermissionNames, "allDataPermissions");
        Set<AccessPermission> allDataPermissions;
        try {
            allDataPermissions = allDataPermissionNames
                .stream()
                .map(AccessPermission::valueOf)
                .filter(permission -> !permission.internal)
                .collect(ImmutableSet.toImmutableSet());
        } catch (IllegalArgumentException e) {
            throw new InvalidClaimException("AllDataPermissions claim contained an invalid permission value");
        }

        Optional<String> username = Optional.ofNullable(jwt.getClaim("username").asString());

        String subject = jwt.getSubject();
        if (subject == null) {
            throw new InvalidClaimException("Token has no subject: sub claim is missing");
        }

        // For a token with sub "u1" and no user_id claim, userId becomes "u1".
        String userId = Optional.ofNullable(jwt.getClaim("user_id").asString()).orElse(subject);
        try {
            return AccessTokenPrincipal.of(userId, username, permissions, allDataPermissions, projectSet);
        } catch (IllegalArgumentException e) {
            // Validation failures inside AccessTokenPrincipal.of reach callers as a claim error
            // with the same message.
            throw new InvalidClaimException(e.getMessage());
        }
    }

    /**
     * A null value stands for either an absent claim or one of the wrong type.
     */
    private static void requireClaim(@NullableValue Object value, String claimName) {
        if (value == null) {
            throw new InvalidClaimException("Claim %s is missing or the wrong type".formatted(claimName));
        }
    }

    static void writeClaims(AccessTokenPrincipal data, JWTCreator.Builder jwt) {
        jwt.withArrayClaim("permissions", data.permissions().stream().map(Enum::name).toArray(String[]::new));
        jwt.withArrayClaim("allDataPermissions", data.allDataPermissions().stream().map(Enum::name).toArray(String[]::new));
        // An empty project identifier is written as a null element, which parsing maps back
        // through Optional.ofNullable and ofOptional.
        jwt.withClaim("projects", data.projects().stream().map(ProjectIdentifier::getOptionalIdentifier).map(o -> o.orElse(null)).toList());
        jwt.withSubject(data.subject());
        // user_id and username are written only together. Without them, parsing falls back to the
        // subject and an empty username, so the principal reads back the same.
        data.username().ifPresent(s -> {
                jwt.withClaim("user_id", data.subject());
                jwt.withClaim("username", s);
            }
        );
    }
}
