/*
 * Describes whom an access token speaks for: a subject, an optional username that marks a user
 * rather than a workload identity, and sets of permissions, all-data permissions and projects. The
 * explicit canonical constructor copies each set into an immutable set and rejects inconsistent
 * states. The factories ofUser and ofWorkloadIdentity both go through of into that constructor.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.collect.ImmutableSet;
import com.torronix.enterprise.auth.project.model.ProjectIdentifier;

import java.util.Optional;
import java.util.Set;

public record AccessTokenPrincipal(
        /**
         * The subject - either a user ID or a workload identity ID.
         *
         * @return the subject
         */
        String subject,

        /**
         * The username if the principal represents a user, otherwise no username.
         *
         * @return the username
         */
        Optional<String> username,
        Set<AccessPermission> permissions,
        Set<AccessPermission> allDataPermissions,
        Set<ProjectIdentifier> projects) {

    /**
     * Throws IllegalArgumentException unless ACCESS_DATA_WITHOUT_ASSOCIATED_PROJECT and
     * ProjectIdentifier.DEFAULT are both present or both absent. For example, that permission with
     * projects holding only a named project fails. It also throws when any permission has its
     * internal flag set; allDataPermissions is not checked by either rule.
     */
    public AccessTokenPrincipal(String subject,
                                Optional<String> username,
                                Set<AccessPermission> permissions,
                                Set<AccessPermission> allDataPermissions,
                                Set<ProjectIdentifier> projects) {
        this.subject = subject;
        this.username = username;
        this.permissions = ImmutableSet.copyOf(permissions);
        this.allDataPermissions = ImmutableSet.copyOf(allDataPermissions);
        this.projects = ImmutableSet.copyOf(projects);

        if (permissions.contains(AccessPermission.ACCESS_DATA_WITHOUT_ASSOCIATED_PROJECT) != projects.contains(ProjectIdentifier.DEFAULT)) {
            throw new IllegalArgumentException("Inconsistent anonymous project permission state");
        }

        Optional<AccessPermission> internalPermission = permissions.stream().filter(p -> p.internal).findAny();
        if (internalPermission.isPresent()) {
            throw new IllegalArgumentException("Internal permissions are not allowed in access token");
        }
    }

    /**
     * Gives the subject only for a principal with a username, that is a user; a workload identity
     * yields empty.
     */
    public Optional<String> userSubject() {
        return username.isPresent() ? Optional.of(subject) : Optional.empty();
    }

    public static AccessTokenPrincipal of(
            String subject,
            Optional<String> username,
            Set<AccessPermission> permissions,
            Set<AccessPermission> allDataPermissions,
            Set<ProjectIdentifier> projects) {
        return new AccessTokenPrincipal(subject, username, permissions, allDataPermissions, projects);
    }

    /**
     * Mind the argument order: username comes first, and userId becomes the subject.
     */
    public static AccessTokenPrincipal ofUser(
            String username,
            String userId,
            Set<AccessPermission> permissions,
            Set<AccessPermission> allDataPermissions,
            Set<ProjectIdentifier> projects
    ) {
        return of(userId, Optional.of(username), permissions, allDataPermissions, projects);
    }

    public static AccessTokenPrincipal ofWorkloadIdentity(
            String workloadIdentitySubject,
            Set<AccessPermission> permissions,
            Set<AccessPermission> allDataPermissions,
            Set<ProjectIdentifier> projects
    ) {
        return of(workloadIdentitySubject, Optional.empty(), permissions, allDataPermissions, projects);
    }
}
