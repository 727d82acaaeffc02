/*
 * Defines the endpoint at set-anonymous-cache-access-permission/v3. Its request sets whether
 * anonymous data is accepted, the permissions on all data and on anonymous data, a list of
 * per-project assignments and an optional override project. The response is empty. Immutables
 * generates RequestImpl, ProjectAssignmentImpl and ProjectPermissionImpl inside
 * SetAnonymousCacheAccessPermission_3Impl. Each ProjectAssignment pairs a ProjectPermission key
 * with a set of permissions, and permissionsByProject folds the list into one set per project.
 */
package com.torronix.buildcache.rpc.controller2node;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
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
public final class SetAnonymousCacheAccessPermission_3 extends RpcEndpoint<SetAnonymousCacheAccessPermission_3.Request, SetAnonymousCacheAccessPermission_3.Response> {

    SetAnonymousCacheAccessPermission_3() {
        super("set-anonymous-cache-access-permission/v3");
    }

    @Keep
    @ApiDto
    public interface Request extends Buildable<Request, SetAnonymousCacheAccessPermission_3Impl.RequestImpl, SetAnonymousCacheAccessPermission_3Impl.RequestImpl.Builder> {

        boolean acceptAnonymousData();

        Set<Permission> allDataPermissions();

        Set<Permission> anonymousDataPermissions();

        /**
         * The same project may appear more than once here, and permissionsByProject merges those
         * entries.
         */
        List<ProjectAssignment> projectAssignments();

        // Merges the permissions of all assignments per project, keeping assignment order.
        @JsonIgnore
        @Value.Derived
        default Map<ProjectPermission, Set<Permission>> permissionsByProject() {
            // Because this is an Immutables derived attribute, it is computed once when the
            // instance is built and then stored, and @JsonIgnore keeps it out of the JSON form.
            // The LinkedHashMap holds projects in first-seen order, and the immutable copy below
            // keeps that order.
            LinkedHashMap<ProjectPermission, Set<Permission>> permissions = new LinkedHashMap<>();
            // computeIfAbsent creates an empty set the first time a key appears, and each
            // assignment then adds its levels to it. For example, (p1,{READ}), (p2,{READ_WRITE}),
            // (p1,{READ_WRITE_BAZEL_CAS}) gives p1 → {READ, READ_WRITE_BAZEL_CAS} and p2 →
            // {READ_WRITE}. Two assignments share a set only when their ProjectPermission keys are
            // equal.
            projectAssignments()
                    .forEach(assignment -> permissions.computeIfAbsent(assignment.name(), project -> new LinkedHashSet<>()).addAll(assignment.level()));
            // Each set is copied into an ImmutableSet, so callers cannot change the stored result.
            // An empty assignment list gives an empty map.
            return permissions.entrySet().stream().collect(ImmutableMap.toImmutableMap(Map.Entry::getKey, e -> ImmutableSet.copyOf(e.getValue())));
        }

        /**
         * Empty when no override project is sent.
         */
        Optional<ProjectPermission> overrideProject();

        interface Builder extends ConfigBuilder<Request, SetAnonymousCacheAccessPermission_3Impl.RequestImpl.Builder> {
        }

        /**
         * Unlike the v1 and v2 enums, this one has no NONE constant.
         */
        enum Permission {
            READ,
            READ_WRITE,
            READ_WRITE_BAZEL_CAS,
        }

    }

    @ApiDto
    public interface ProjectAssignment extends Buildable<ProjectAssignment, SetAnonymousCacheAccessPermission_3Impl.ProjectAssignmentImpl, SetAnonymousCacheAccessPermission_3Impl.ProjectAssignmentImpl.Builder> {

        ProjectPermission name();

        Set<Request.Permission> level();

        interface Builder extends ConfigBuilder<ProjectAssignment, SetAnonymousCacheAccessPermission_3Impl.ProjectAssignmentImpl.Builder> {
        }

    }

    @ApiDto
    public interface ProjectPermission extends Buildable<ProjectPermission, SetAnonymousCacheAccessPermission_3Impl.ProjectPermissionImpl, SetAnonymousCacheAccessPermission_3Impl.ProjectPermissionImpl.Builder> {

        String name();

        int level();

        interface Builder extends ConfigBuilder<ProjectPermission, SetAnonymousCacheAccessPermission_3Impl.ProjectPermissionImpl.Builder> {
        }

    }

    @KeepProperties
    public static final class Response {
    }
}
