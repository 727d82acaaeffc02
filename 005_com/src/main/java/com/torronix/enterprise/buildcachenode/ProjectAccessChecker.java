/*
 * Decides cache permissions and the effective project id for a gRPC principal. Only
 * AuthenticatedPrincipal instances can get permissions, by asking their access permission about
 * the cache access modes that match the requested permission; any other principal is refused.
 * Project lookup prefers the project bound to the access permission and falls back to the
 * requested id. A blank id is allowed only when the session, or the anonymous-projects feature for
 * other principals, permits it.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.auth.project.AcceptAnonymousProjectsFeature;
import com.torronix.enterprise.edgenode.CacheAccessMode;

import java.util.Optional;
import java.util.Set;

import ratpack.exec.Promise;

@Singleton
final class ProjectAccessChecker implements ResourceAuthorizer {

	private final AcceptAnonymousProjectsFeature acceptAnonymousProjects;

	@Inject
	ProjectAccessChecker(AcceptAnonymousProjectsFeature acceptAnonymousProjectsFeature) {
		this.acceptAnonymousProjects = acceptAnonymousProjectsFeature;
	}

	@Override
	public Promise<Boolean> checkPermission(Permission2 permission, String projectId, GrpcPrincipal principal) {
		if (principal instanceof AuthenticatedPrincipal principal1) {
			var modes = switch (permission) {
				// PUBLISH_SCAN maps to no modes, so it is always refused on this path.
				case PUBLISH_SCAN -> (Set<CacheAccessMode>) null;
				case READ_CACHE -> Set.of(CacheAccessMode.READ, CacheAccessMode.READ_WRITE, CacheAccessMode.READ_WRITE_BAZEL_CAS);
				case READ_CACHE_WRITE_CAS -> Set.of(CacheAccessMode.READ_WRITE_BAZEL_CAS, CacheAccessMode.READ_WRITE);
				case WRITE_CACHE -> Set.of(CacheAccessMode.READ_WRITE);
			};
			if (modes == null) {
				return Promise.value(false);
			}
			// Access is granted if any listed mode is allowed, e.g. READ_CACHE passes for a
			// session that allows only READ_WRITE on the project.
			boolean allowed = false;
			for (CacheAccessMode mode : modes) {
				allowed = allowed || principal1.session().allows(mode, projectId);
			}
			return Promise.value(allowed);
		} else {
			// other principals get no cache permissions
			return Promise.value(false);
		}
	}

	@Override
	public Promise<Optional<String>> lookupProjectId(String projectId, GrpcPrincipal principal) {
		if (principal instanceof AuthenticatedPrincipal principal1) {
			// A blank id needs the session's explicit allowance; otherwise no project is resolved.
			if (projectId.isBlank() && !principal1.session().allowsBlankProject()) {
				return Promise.value(Optional.empty());
			}
			// A project bound to the session overrides the requested id.
			var possibleProjectId = principal1.session().project()
				.map(ProjectId::publicId)
				.or(() -> Optional.of(projectId));
			return Promise.value(possibleProjectId);
		} else {
			// anonymous access
			if (projectId.isBlank() && acceptAnonymousProjects.isDisabled()) {
				return Promise.value(Optional.empty());
			}
			return Promise.value(Optional.of(projectId));
		}
	}
}
