/*
 * Represents an authenticated user as an immutable value: identity and name fields, a user type, a
 * permission set, a separate all-data permission set, and the assigned projects. The constructor
 * normalizes these inputs and then derives two lookup sets of project identifiers and internal
 * ids. Factory methods pick the user type. retainPermissions and retainProjects narrow a principal
 * by building a new one through the same constructor, so they get the same normalization. The
 * checkAccess overloads combine the permission sets, the project sets and the anonymous-project
 * rule into a single AccessResult.
 */
package com.torronix.enterprise.auth.base.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;
import com.torronix.enterprise.auth.project.model.ProjectIdentifier;
import com.torronix.enterprise.auth.project.model.ProjectIds;
import com.torronix.enterprise.auth.project.model.ProjectInternalId;
import com.torronix.enterprise.auth.project.model.ProjectRef;
import com.torronix.enterprise.edgenode.Checks;
import com.torronix.enterprise.edgenode.Nullable;
import com.torronix.obfuscation.KeepNameAndProperties;
import com.torronix.obfuscation.KeepProperties;

import java.util.Collections;
import java.util.Objects;
import java.util.Set;

import static com.google.common.base.Strings.nullToEmpty;
import static java.util.stream.Collectors.toUnmodifiableSet;
import static org.apache.commons.lang3.StringUtils.isBlank;
import static org.apache.commons.lang3.StringUtils.left;
import static org.apache.commons.lang3.StringUtils.trim;
import static org.apache.commons.lang3.StringUtils.upperCase;

@KeepProperties
public final class Principal {

    /**
     * Given to every principal built by the three-set create overload, together with
     * ANONYMOUS_USERNAME and type ANONYMOUS.
     */
    public static final String ANONYMOUS_USER_ID = "anonymous-1c82-4176-9316-f29d61d7657f";
    public static final String ANONYMOUS_USERNAME = "anonymous";
    private static final String ANONYMOUS_DISPLAY_NAME = "Anonymous user";

    /**
     * Compared with the literal "system" in the factories to choose UserType.SYSTEM.
     */
    public final String username;
    public final String userId;

    @Nullable
    public final String firstName;

    @Nullable
    public final String lastName;

    @Nullable
    public final String email;

    /**
     * A function of user permissions and project permissions.
     *
     * @see Permission#isProjectSpecific
     */
    public final Set<Permission> permissions;

    /**
     * All permissions, including project-specific ones, without intersecting with the permissions related to project access
     *
     * @see Permission#isProjectSpecific
     */
    @JsonProperty
    private final Set<Permission> allDataPermissions;

    /**
     * Set only by the factories or by copying, and read by isAnonymous, isSystemUser and
     * getFullName.
     */
    @JsonProperty
    private final UserType type;

    @JsonProperty
    private final Set<ProjectIds> projects;

    /**
     * Derived from projects in the constructor so that each checkAccess overload can test
     * membership against the key type it receives.
     */
    private final Set<ProjectIdentifier> projectIdentifiers;
    private final Set<ProjectInternalId> internalProjectIds;

    @JsonCreator
    private Principal(
        String username,
        String userId,
        @Nullable String firstName,
        @Nullable String lastName,
        @Nullable String email,
        Set<Permission> permissions,
        Set<Permission> allDataPermissions,
        UserType type,
        Set<ProjectIds> projects
    ) {
        // Builders copy the caller's sets, so later changes to those sets, or to Sets.intersection
        // views passed in, do not reach this instance.
        ImmutableSet.Builder<Permission> permissionsBuilder = ImmutableSet.builder();
        permissionsBuilder.addAll(permissions);
        ImmutableSet.Builder<Permission> allDataBuilder = ImmutableSet.builder();
        allDataBuilder.addAll(allDataPermissions);
        ImmutableSet.Builder<ProjectIds> projectsBuilder = ImmutableSet.builder();
        projectsBuilder.addAll(projects);

        // Keeps the permission and ProjectIds.ANONYMOUS in step, in both directions. Holding
        // ACCESS_DATA_WITHOUT_ASSOCIATED_PROJECT adds the anonymous project; listing the anonymous
        // project without the permission adds the permission.
        if (permissions.contains(Permission.ACCESS_DATA_WITHOUT_ASSOCIATED_PROJECT)) {
            projectsBuilder.add(ProjectIds.ANONYMOUS);
        } else if (projects.contains(ProjectIds.ANONYMOUS)) {
            permissionsBuilder.add(Permission.ACCESS_DATA_WITHOUT_ASSOCIATED_PROJECT);
        }

        // With ACCESS_ALL_DATA, every held permission also counts as an all-data permission. For
        // example, {ACCESS_ALL_DATA, P} with an empty all-data set yields an all-data set of
        // {ACCESS_ALL_DATA, P}.
        if (permissions.contains(Permission.ACCESS_ALL_DATA)) {
            allDataBuilder.addAll(permissions);
        }

        this.username = username;
        this.userId = userId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.permissions = permissionsBuilder.build();
        this.allDataPermissions = allDataBuilder.build();
        this.type = type;
        this.projects = projectsBuilder.build();
        // Built from the normalized projects, so both sets include the anonymous project whenever
        // it was added above.
        this.projectIdentifiers = this.projects.stream().map(ProjectIds::getIdentifier).collect(toUnmodifiableSet());
        this.internalProjectIds = this.projects.stream().map(ProjectIds::getInternalId).collect(toUnmodifiableSet());
    }

    public static Principal create(String username, String userId, String firstName, String lastName, String email, Set<Permission> permissions, Set<ProjectIds> projects) {
        return create(username, userId, firstName, lastName, email, permissions, Collections.emptySet(), projects);
    }

    public static Principal create(String username, String userId, String firstName, String lastName, String email, Set<Permission> permissions, Set<Permission> allDataPermissions, Set<ProjectIds> projects) {
        // Exactly the username "system" yields SYSTEM; any other value, null included, yields
        // REGULAR.
        return new Principal(username, userId, firstName, lastName, email, permissions, allDataPermissions, "system".equals(username) ? UserType.SYSTEM : UserType.REGULAR, projects);
    }

    public static Principal create(String username, String userId, Set<Permission> permissions, Set<Permission> allDataPermissions, Set<ProjectIds> projects) {
        return new Principal(username, userId, null, null, null, permissions, allDataPermissions, "system".equals(username) ? UserType.SYSTEM : UserType.REGULAR, projects);
    }

    /**
     * Builds an anonymous principal with no names or email, so getDisplayName and getInitials fall
     * back to the username and to an empty string.
     */
    public static Principal create(Set<Permission> permissions, Set<Permission> allDataPermissions, Set<ProjectIds> projects) {
        return new Principal(ANONYMOUS_USERNAME, ANONYMOUS_USER_ID, null, null, null, permissions, allDataPermissions, UserType.ANONYMOUS, projects);
    }

    /**
     * Returns a new principal without any permissions that aren't in the set provided.
     */
    public Principal retainPermissions(Set<Permission> permissions) {
        Set<ProjectIds> retainedProjects;
        // When the no-project permission is dropped, the anonymous project must also go. Otherwise
        // the constructor would see ProjectIds.ANONYMOUS and add the permission straight back.
        if (this.permissions.contains(Permission.ACCESS_DATA_WITHOUT_ASSOCIATED_PROJECT)
            && !permissions.contains(Permission.ACCESS_DATA_WITHOUT_ASSOCIATED_PROJECT)) {
            retainedProjects = projects.stream()
                .filter(p -> !p.isAnonymous())
                .collect(toUnmodifiableSet());
        } else {
            retainedProjects = projects;
        }
        // Both intersections are filtered against the argument, so a permission missing from the
        // argument is removed from both sets.
        return new Principal(
            username,
            userId,
            firstName,
            lastName,
            email,
            Sets.intersection(this.permissions, permissions),
            Sets.intersection(allDataPermissions, permissions),
            type,
            retainedProjects
        );
    }

    /**
     * Returns a new principal without any projects that aren't in the set provided.
     */
    public Principal retainProjects(Set<ProjectIdentifier> projects) {
        // The constructor re-adds ProjectIds.ANONYMOUS whenever the principal holds
        // ACCESS_DATA_WITHOUT_ASSOCIATED_PROJECT, even if the argument excludes it.
        return new Principal(
            username,
            userId,
            firstName,
            lastName,
            email,
            permissions,
            allDataPermissions,
            type,
            this.projects.stream()
                .filter(projectIds -> projects.contains(projectIds.getIdentifier()))
                .collect(toUnmodifiableSet())
        );
    }

    @JsonIgnore
    public String getInitials() {
        // For example, firstName "ada" and lastName null give "A". A null or empty name
        // contributes "".
        return initial(firstName) + initial(lastName);
    }

    private static String initial(@Nullable String firstName) {
        return upperCase(nullToEmpty(left(firstName, 1)));
    }

    @JsonIgnore
    public String getFullName() {
        if (isAnonymous()) {
            return ANONYMOUS_DISPLAY_NAME;
        }
        // Missing parts become "" and the result is trimmed, so firstName "Ada" with a null
        // lastName gives "Ada", not "Ada ".
        return trim(nullToEmpty(firstName) + " " + nullToEmpty(lastName));
    }

    public Set<Permission> getAllDataPermissions() {
        return this.allDataPermissions;
    }

    /**
     * Holders of the no-project permission get their full permission set. Everyone else gets only
     * the all-data set.
     */
    public Set<Permission> getDataPermissions() {
        if (this.permissions.contains(Permission.ACCESS_DATA_WITHOUT_ASSOCIATED_PROJECT)) {
            return this.permissions;
        }

        return getAllDataPermissions();
    }
    public boolean hasPermission(Permission permission) {
        return permissions.contains(permission);
    }

    /**
     * Returns whether the account has the queried permission.
     * <p>
     * The permission must not be project specific; passing a project specific permission throws an
     * {@link IllegalArgumentException}.
     */
    public boolean hasNonProjectPermission(Permission permission) {
        // Project-specific permissions are refused here because a plain membership test would
        // ignore project assignment.
        if (permission.isProjectSpecific) {
            throw new IllegalArgumentException(String.format("hasNonProjectPermission(%s) passed a project related permission", permission.name()));
        }
        return permissions.contains(permission);
    }

    @JsonIgnore
    public String getDisplayName() {
        // Falls back from both names to one name to the username. When both names are present they
        // are joined untrimmed, unlike the single-name cases.
        if (isBlank(firstName) && isBlank(lastName)) {
            return username.trim();
        }
        if (isBlank(firstName)) {
            return lastName.trim();
        }
        if (isBlank(lastName)) {
            return firstName.trim();
        }
        return firstName + " " + lastName;
    }

    @JsonIgnore
    public boolean isAnonymous() {
        return type == UserType.ANONYMOUS;
    }

    @JsonIgnore
    public boolean isSystemUser() {
        return type == UserType.SYSTEM;
    }

    @JsonIgnore
    public Set<ProjectIds> getAllAssignedProjects() {
        return this.projects;
    }

    public boolean hasAllDataPermission(Permission permission) {
        return getAllDataPermissions().contains(permission);
    }

    @JsonIgnore
    public boolean hasAccessAllData() {
        return permissions.contains(Permission.ACCESS_ALL_DATA);
    }

    @JsonIgnore
    public boolean canAccessDataWithoutProject() {
        // ACCESS_ALL_DATA implies access to data that has no project.
        return hasAccessAllData() || permissions.contains(Permission.ACCESS_DATA_WITHOUT_ASSOCIATED_PROJECT);
    }

    public AccessResult checkAccess(Permission permission, ProjectIdentifier project) {
        return checkAccess(permission, project, projectIdentifiers);
    }

    public AccessResult checkAccess(@SuppressWarnings(value = "TypeMayBeWeakened") Permission permission, ProjectInternalId project) {
        return checkAccess(permission, project, internalProjectIds);
    }

    public AccessResult checkAccess(Permission permission, ProjectIds project) {
        // Checks through the internal id, so it is matched against internalProjectIds.
        return checkAccess(permission, project.internalId);
    }

    @JsonIgnore
    public Set<ProjectIds> getProjects() {
        return projects;
    }

    public Set<ProjectIds> getProjectsFor(Permission permission) {
        // A permission in either set exposes all assigned projects; otherwise the result is empty.
        if (hasAllDataPermission(permission) || permissions.contains(permission)) {
            return projects;
        }
        return Collections.emptySet();
    }

    /**
     * Decides in order. A non-project permission, or holding ACCESS_ALL_DATA, needs only the
     * permission. An anonymous project needs only the permission when data without a project is
     * accessible. Otherwise the permission is required first, giving LACKING_PERMISSION, and then
     * either project membership or an all-data grant, giving LACKING_PROJECT. For example, holding
     * project-specific P, with project X unassigned and P absent from allDataPermissions, gives
     * LACKING_PROJECT.
     */
    private <T extends ProjectRef> AccessResult checkAccess(Permission permission, T project, Set<T> projectSet) {
        if (!permission.isProjectSpecific || hasAccessAllData()) {
            if (permissions.contains(permission)) {
                return AccessResult.SUCCESS;
            } else {
                return AccessResult.LACKING_PERMISSION;
            }
        }
        if (canAccessDataWithoutProject() && project.isAnonymous()) {
            if (permissions.contains(permission)) {
                return AccessResult.SUCCESS;
            } else {
                return AccessResult.LACKING_PERMISSION;
            }
        }
        if (!permissions.contains(permission)) {
            return AccessResult.LACKING_PERMISSION;
        }
        if (projectSet.contains(project) || allDataPermissions.contains(permission)) {
            return AccessResult.SUCCESS;
        }
        return AccessResult.LACKING_PROJECT;
    }

    /**
     * Get a set of all this user's projects' InternalProjectIdentifiers. Only available for users that do not have permission to {@link
     * Permission#ACCESS_ALL_DATA}
     */
    @JsonIgnore
    public Set<ProjectInternalId> getInternalProjectIds() {
        // Principals with ACCESS_ALL_DATA fail this Checks.require condition.
        Checks.require(!hasAccessAllData(), () -> "Asking for project IDs when all project access is permitted");
        return internalProjectIds;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Principal principal = (Principal) o;
        // Compares identity, names, email, both permission sets and type. The project sets take no
        // part, and hashCode uses the same fields.
        return Objects.equals(username, principal.username) && Objects.equals(userId, principal.userId) && Objects
            .equals(firstName, principal.firstName) && Objects.equals(lastName, principal.lastName) && Objects.equals(email, principal.email) && Objects
            .equals(permissions, principal.permissions) && Objects.equals(allDataPermissions, principal.allDataPermissions) && type == principal.type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(username, userId, firstName, lastName, email, permissions, allDataPermissions, type);
    }

    /**
     * Chosen only by the factories and carried over unchanged by the retain methods.
     */
    @KeepNameAndProperties
    enum UserType {
        REGULAR,
        ANONYMOUS,
        SYSTEM
    }

}
