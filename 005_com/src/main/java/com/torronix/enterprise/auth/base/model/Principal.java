/*
 * Immutable user identity holding name fields, a permission set, a separate all-data permission
 * set, a user type and assigned projects. The static factories choose the type: the exact username
 * "system" gives SYSTEM, the factory without names gives ANONYMOUS, and any other username gives
 * REGULAR. The private constructor, which also serves as the JSON creator, makes
 * ACCESS_DATA_WITHOUT_ASSOCIATED_PROJECT and the ProjectIds.ANONYMOUS project imply each other. It
 * also derives identifier lookups from the projects. withPermissions and withProjects return
 * narrowed copies instead of mutating.
 */
package com.torronix.enterprise.auth.base.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;
import com.torronix.enterprise.auth.project.model.ProjectIdentifier;
import com.torronix.enterprise.auth.project.model.ProjectIds;
import com.torronix.enterprise.auth.project.model.ProjectInternalId;
import com.torronix.enterprise.buildcachenode.oq;
import com.torronix.enterprise.buildcachenode.yg;
import com.torronix.obfuscation.KeepNameAndProperties;
import com.torronix.obfuscation.KeepProperties;

import java.util.Collections;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

@KeepProperties
public final class Principal {

    /**
     * Fixed id and name given to every principal from the three-set factory, so anonymous
     * principals with the same permission sets compare equal.
     */
    public static final String ANONYMOUS_USER_ID = "anonymous-1c82-4176-9316-f29d61d7657f";
    public static final String ANONYMOUS_USERNAME = "anonymous";
    private static final String ANONYMOUS_DISPLAY_NAME = "Anonymous user";

    public final String username;
    public final String userId;

    @yg
    public final String firstName;

    @yg
    public final String lastName;

    @yg
    public final String email;

    /**
     * The input permissions, plus ACCESS_DATA_WITHOUT_ASSOCIATED_PROJECT when the ANONYMOUS
     * project was assigned.
     */
    public final Set<a> permissions;
    @JsonProperty
    private final Set<a> allDataPermissions;

    @JsonProperty
    private final UserType type;
    @JsonProperty
    private final Set<ProjectIds> projects;
    /**
     * Both sets are built from projects in the constructor by ProjectIds::a and ProjectIds::b, so
     * they always match the projects field.
     */
    private final Set<ProjectIdentifier> projectIdentifiers;
    private final Set<ProjectInternalId> projectInternalIds;

    /**
     * All-data permissions default to empty here, though the constructor still fills them when
     * allPermissions contains ACCESS_ALL_DATA.
     */
    public static Principal of(String username, String userId, String firstName, String lastName, String email, Set<a> allPermissions, Set<ProjectIds> projects) {
        return of(username, userId, firstName, lastName, email, allPermissions, Collections.emptySet(), projects);
    }

    public static Principal of(String username, String userId, String firstName, String lastName, String email, Set<a> allPermissions, Set<a> allDataPermissions, Set<ProjectIds> projects) {
        // Only an exact, case-sensitive "system" yields SYSTEM; "System" stays REGULAR.
        return new Principal(username, userId, firstName, lastName, email, allPermissions, allDataPermissions, "system".equals(username) ? UserType.SYSTEM : UserType.REGULAR, projects);
    }

    public static Principal of(String username, String userId, Set<a> allPermissions, Set<a> allDataPermissions, Set<ProjectIds> projects) {
        return new Principal(username, userId, null, null, null, allPermissions, allDataPermissions, "system".equals(username) ? UserType.SYSTEM : UserType.REGULAR, projects);
    }

    /**
     * Names are null here, so getInitials() returns an empty string for anonymous principals.
     */
    public static Principal of(Set<a> permissions, Set<a> allDataPermissions, Set<ProjectIds> projects) {
        return new Principal(ANONYMOUS_USERNAME, ANONYMOUS_USER_ID, null, null, null, permissions, allDataPermissions, UserType.ANONYMOUS, projects);
    }

    @JsonCreator
    private Principal(String username, String userId, @yg String firstName, @yg String lastName, @yg String email, Set<a> allPermissions, Set<a> allDataPermissions, UserType userType, Set<ProjectIds> projects) {

        // Copying into immutable builders means later changes to the caller's sets do not reach
        // this object, and duplicates collapse.
        ImmutableSet.Builder<a> permissionsBuilder = ImmutableSet.<a>builder().addAll(allPermissions);
        ImmutableSet.Builder<a> allDataPermissionsBuilder = ImmutableSet.<a>builder().addAll(allDataPermissions);
        ImmutableSet.Builder<ProjectIds> projectsBuilder = ImmutableSet.<ProjectIds>builder().addAll(projects);

        // Either input adds the other: permissions {ACCESS_DATA_WITHOUT_ASSOCIATED_PROJECT} with
        // no projects gives projects {ANONYMOUS}, and projects {ANONYMOUS} with no permissions
        // gives that permission.
        if (allPermissions.contains(a.ACCESS_DATA_WITHOUT_ASSOCIATED_PROJECT)) {
            projectsBuilder.add(ProjectIds.ANONYMOUS);
        } else if (projects.contains(ProjectIds.ANONYMOUS)) {
            permissionsBuilder.add(a.ACCESS_DATA_WITHOUT_ASSOCIATED_PROJECT);
        }

        // Reads the raw input, so a permission added only because the ANONYMOUS project was
        // assigned is not copied into allDataPermissions.
        if (allPermissions.contains(a.ACCESS_ALL_DATA)) {
            allDataPermissionsBuilder.addAll(allPermissions);
        }

        this.username = username;
        this.userId = userId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.permissions = permissionsBuilder.build();
        this.allDataPermissions = allDataPermissionsBuilder.build();
        this.type = userType;
        this.projects = projectsBuilder.build();
        // Runs after projects is built, so the derived sets include the anonymous project's ids
        // whenever it was added above.
        this.projectIdentifiers = this.projects.stream().map(ProjectIds::a).collect(Collectors.toUnmodifiableSet());
        this.projectInternalIds = this.projects.stream().map(ProjectIds::b).collect(Collectors.toUnmodifiableSet());
    }

    /**
     * Can only narrow, because both new sets are intersections with the current ones. For example,
     * current {ACCESS_ALL_DATA, P} with new {P} gives {P}, and allDataPermissions loses
     * ACCESS_ALL_DATA as well.
     */
    public Principal withPermissions(Set<a> newPermissions) {
        // The anonymous project must go when the permission goes; otherwise the constructor would
        // see ProjectIds.ANONYMOUS and add ACCESS_DATA_WITHOUT_ASSOCIATED_PROJECT back.
        final boolean removeAnonymousProject = permissions.contains(a.ACCESS_DATA_WITHOUT_ASSOCIATED_PROJECT) && !newPermissions.contains(a.ACCESS_DATA_WITHOUT_ASSOCIATED_PROJECT);
        final Set<ProjectIds> projects = removeAnonymousProject
            ? this.projects.stream().filter(it -> !it.isAnonymous()).collect(Collectors.toUnmodifiableSet()) : this.projects;

        return new Principal(this.username, this.userId, this.firstName, this.lastName, this.email,
            Sets.intersection(permissions, newPermissions), Sets.intersection(allDataPermissions, newPermissions), type, projects);
    }

    /**
     * Keeps only assigned projects whose ProjectIds::a value is in the given set, so unknown
     * identifiers add nothing. If the anonymous project is filtered out while the permission is
     * still held, the constructor adds it back.
     */
    public Principal withProjects(Set<ProjectIdentifier> projectIdentifiers) {
        return new Principal(this.username, this.userId, this.firstName, this.lastName, this.email, permissions, allDataPermissions, type,
            projects
                .stream()
                .filter(it -> projectIdentifiers.contains(it.a()))
                .collect(Collectors.toUnmodifiableSet())
        );
    }

    @JsonIgnore
    public String getInitials() {
        // firstName "alex" and a null lastName give "A"; with both names null the result is empty.
        return initialOf(firstName) + initialOf(lastName);
    }

    private static String initialOf(@yg String text) {
        return StringUtils.upperCase(Strings.nullToEmpty(StringUtils.left(text, 1)));
    }

    public Set<a> allDataPermissions() {
        return allDataPermissions;
    }

    @JsonIgnore
    public String getDisplayName() {
        return e.a(username, firstName, lastName);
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
        return projects;
    }

    @JsonIgnore
    public boolean hasAllDataAccess() {
        // Checks permissions, not allDataPermissions.
        return permissions.contains(a.ACCESS_ALL_DATA);
    }

    @JsonIgnore
    public boolean hasUnrestrictedAccess() {
        // The second permission is held whenever the ANONYMOUS project was assigned, so such
        // principals count as unrestricted.
        return hasAllDataAccess() || permissions.contains(a.ACCESS_DATA_WITHOUT_ASSOCIATED_PROJECT);
    }

    @JsonIgnore
    public Set<ProjectIds> getProjects() {
        return projects;
    }

    @JsonIgnore
    public Set<ProjectInternalId> getInternalProjectIds() {
        oq.a(!hasAllDataAccess(), () -> "Asking for project IDs when all project access is permitted");
        // Includes the anonymous project's id when the constructor added that project.
        return projectInternalIds;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Principal principal = (Principal) o;
        return Objects.equals(username, principal.username)
            && Objects.equals(userId, principal.userId)
            && Objects.equals(firstName, principal.firstName)
            && Objects.equals(lastName, principal.lastName)
            && Objects.equals(email, principal.email)
            && Objects.equals(permissions, principal.permissions)
            && Objects.equals(allDataPermissions, principal.allDataPermissions)
            && type == principal.type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(username, userId, firstName, lastName, email, permissions, allDataPermissions, type);
    }

    @KeepNameAndProperties
    enum UserType {
        REGULAR, ANONYMOUS, SYSTEM
    }

}
