/*
 * Describes a call that sets anonymous cache access through separate permission sets for all data
 * and for anonymous data, a flag for accepting anonymous data, per-project assignments and an
 * optional override project. Project and ProjectAssignment are immutable values nested in the
 * request. A derived map, kept out of JSON by @JsonIgnore, folds the assignment list into one
 * permission set per project, and Immutables computes it from the other attributes.
 */
package com.torronix.buildcache.rpc.controller2node;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ControllerApiRequest;
import com.torronix.enterprise.edgenode.JsonValueStyle;
import com.torronix.enterprise.edgenode.SetAnonymousCacheAccessPermissionValues.ImmutableAssignment;
import com.torronix.enterprise.edgenode.SetAnonymousCacheAccessPermissionValues.ImmutableProject;
import com.torronix.enterprise.edgenode.SetAnonymousCacheAccessPermissionValues.ImmutableRequest;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.obfuscation.Keep;
import com.torronix.obfuscation.KeepProperties;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.immutables.value.Value;

@KeepProperties
@Value.Enclosing
@Value.Style(typeImmutableNested = "*Impl", typeImmutableEnclosing = "*Impl")
public final class SetAnonymousCacheAccessPermission_3 extends ControllerApiRequest<SetAnonymousCacheAccessPermission_3.Request, SetAnonymousCacheAccessPermission_3.Response2> {

    public SetAnonymousCacheAccessPermission_3() {
        super("set-anonymous-cache-access-permission/v3");
    }

    @Keep
    @JsonValueStyle
    public interface Request extends BuildableValue<Request, ImmutableRequest, ImmutableRequest.RequestBuilder> {
        interface Builder extends ValueBuilder<Request, ImmutableRequest.RequestBuilder> {
        }

        /**
         * Shared by the two data permission sets and by each ProjectAssignment.
         */
        enum Permission {
            READ,
            READ_WRITE,
            READ_WRITE_BAZEL_CAS,
        }

        boolean acceptAnonymousData();

        Set<Permission> allDataPermissions();

        Set<Permission> anonymousDataPermissions();

        /**
         * A List, so one project may appear in several assignments; permissionsByProject merges
         * them.
         */
        List<ProjectAssignment> projectAssignments();

        // Merges the permissions of all assignments that target the same project
        @JsonIgnore @Value.Derived default Map<Project, Set<Permission>> permissionsByProject() {
            // A LinkedHashMap keeps projects in the order they first appear in projectAssignments,
            // and the ImmutableMap built below keeps that order.
            LinkedHashMap<Project, Set<Permission>> permissionsByProject = new LinkedHashMap<>();
            // Each assignment's set is created when its project is first seen and later
            // assignments add into it; projects that compare equal share one entry. Example:
            // (A,{READ}), (B,{READ_WRITE}), (A,{READ_WRITE_BAZEL_CAS}) gives A to {READ,
            // READ_WRITE_BAZEL_CAS} and B to {READ_WRITE}. An empty list yields an empty map.
            projectAssignments()
                .forEach(pa -> permissionsByProject
                    .computeIfAbsent(pa.getProject(), __ -> new LinkedHashSet<>())
                    .addAll(pa.getPermissions()));

            // Each set is copied into an ImmutableSet, which keeps insertion order and throws on a
            // null element, so callers receive a map whose sets cannot be changed.
            return permissionsByProject.entrySet().stream()
                .collect(ImmutableMap.toImmutableMap(Map.Entry::getKey, e -> ImmutableSet.copyOf(e.getValue())));
        }

        /**
         * Optional, so a request can omit it; nothing here ties it to the projects named in the
         * assignments.
         */
        Optional<Project> overrideProject();
    }

    @KeepProperties
    public static final class Response2 {}

    @JsonValueStyle
    public interface Project extends BuildableValue<Project, ImmutableProject, ImmutableProject.ProjectBuilder> {
        interface Builder extends ValueBuilder<Project, ImmutableProject.ProjectBuilder> {
        }

        String getName();

        /**
         * A primitive int, so the value is always present once a Project is built.
         */
        int getIndex();
    }

    @JsonValueStyle
    public interface ProjectAssignment extends BuildableValue<ProjectAssignment, ImmutableAssignment, ImmutableAssignment.AssignmentBuilder> {
        interface Builder extends ValueBuilder<ProjectAssignment, ImmutableAssignment.AssignmentBuilder> {
        }

        Project getProject();

        /**
         * Uses Request.Permission, so assignments draw on the same three values as the request's
         * own sets.
         */
        Set<Request.Permission> getPermissions();
    }
}
