package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.auth.action.AuthAction;
import com.torronix.enterprise.auth.principal.Principal;
import com.torronix.enterprise.auth.resource.AuthResource;
import com.torronix.enterprise.auth.resource.NoAuthResource;

import java.util.Set;

import ratpack.exec.Promise;

public interface AccessChecker {

    /**
     * @see #checkAccess(Principal, AuthCheck, RequestMetadata)
     */
    default <A extends AuthAction<R, NoAuthResource>, R extends AuthResource> Promise<ExpiringFlag> checkAccess(Principal principal, A action, R resource, RequestMetadata requestMetadata) {
        return checkAccess(principal, action, resource, NoAuthResource.INSTANCE, requestMetadata);
    }

    /**
     * @see #checkAccess(Principal, AuthCheck, RequestMetadata)
     */
    default <A extends AuthAction<R, NoAuthResource>, R extends AuthResource> Promise<ExpiringFlag> checkAccess(Principal principal, A action, R resource) {
        return checkAccess(principal, action, resource, RequestMetadata.empty());
    }

    /**
     * @see #checkAccess(Principal, AuthCheck, RequestMetadata)
     */
    default <A extends AuthAction<NoAuthResource, R>, R extends AuthResource> Promise<ExpiringFlag> checkSecondaryAccess(Principal principal, A action, R resource, RequestMetadata requestMetadata) {
        return checkAccess(principal, action, NoAuthResource.INSTANCE, resource, requestMetadata);
    }

    /**
     * @see #checkAccess(Principal, AuthCheck, RequestMetadata)
     */
    default <A extends AuthAction<NoAuthResource, R>, R extends AuthResource> Promise<ExpiringFlag> checkSecondaryAccess(Principal principal, A action, R resource) {
        return checkSecondaryAccess(principal, action, resource, RequestMetadata.empty());
    }

    /**
     * Check whether the given principal has the given permission on the given resources.
     */
    <A extends AuthAction<R1, R2>, R1 extends AuthResource, R2 extends AuthResource> Promise<ExpiringFlag> checkAccess(Principal principal, A action, R1 primaryResource, R2 secondaryResource, RequestMetadata requestMetadata);

    /**
     * @see #checkAccess(Principal, AuthCheck, RequestMetadata)
     */
    default <A extends AuthAction<R1, R2>, R1 extends AuthResource, R2 extends AuthResource> Promise<ExpiringFlag> checkAccess(Principal principal, A action, R1 primaryResource, R2 secondaryResource) {
        return checkAccess(principal, action, primaryResource, secondaryResource, RequestMetadata.empty());
    }

    /**
     * @see #checkAccess(Principal, AuthCheck, RequestMetadata)
     */
    default <A extends AuthAction<R1, R2>, R1 extends AuthResource, R2 extends AuthResource> Promise<ExpiringFlag> checkAccess(Principal principal, AuthCheck<A, R1, R2> accessRequest, RequestMetadata requestMetadata) {
        return checkAccess(principal, accessRequest.action(), accessRequest.primaryResource(), accessRequest.secondaryResource(), requestMetadata);
    }

    /**
     * @see #checkAccess(Principal, AuthCheck, RequestMetadata)
     */
    default <A extends AuthAction<R1, R2>, R1 extends AuthResource, R2 extends AuthResource> Promise<ExpiringFlag> checkAccess(Principal principal, AuthCheck<A, R1, R2> accessRequest) {
        return checkAccess(principal, accessRequest, RequestMetadata.empty());
    }

    /**
     * @see #checkAccess(Principal, AuthCheck, RequestMetadata)
     */
    default <A extends AuthAction<R, NoAuthResource>, R extends AuthResource> Promise<TimedResources<R>> filterAccess(Principal principal, A action, RequestMetadata requestMetadata) {
        return filterPrimaryAccess(principal, action, NoAuthResource.INSTANCE, requestMetadata);
    }

    /**
     * @see #checkAccess(Principal, AuthCheck, RequestMetadata)
     */
    default <A extends AuthAction<R, NoAuthResource>, R extends AuthResource> Promise<TimedResources<R>> filterAccess(Principal principal, A action) {
        return filterAccess(principal, action, RequestMetadata.empty());
    }

    /**
     * Determine the primary resources on which the given principal has been granted the given permission
     * for the given secondary resource.
     */
    <A extends AuthAction<R1, R2>, R1 extends AuthResource, R2 extends AuthResource> Promise<TimedResources<R1>> filterPrimaryAccess(Principal principal, A action, R2 secondaryResource, RequestMetadata requestMetadata);

    /**
     * @see #checkAccess(Principal, AuthCheck, RequestMetadata)
     */
    default <A extends AuthAction<R1, R2>, R1 extends AuthResource, R2 extends AuthResource> Promise<TimedResources<R1>> filterPrimaryAccess(Principal principal, A action, R2 secondaryResource) {
        return filterPrimaryAccess(principal, action, secondaryResource, RequestMetadata.empty());
    }

    /**
     * @see #checkAccess(Principal, AuthCheck, RequestMetadata)
     */
    default <A extends AuthAction<R, NoAuthResource>, R extends AuthResource> Promise<ExpiringFlag> checkAccess(Principal principal, A action, ResourceScope<R> resources, RequestMetadata requestMetadata) {
        return checkAccess(principal, action, resources, NoAuthResource.INSTANCE, requestMetadata);
    }

    /**
     * @see #checkAccess(Principal, AuthCheck, RequestMetadata)
     */
    default <A extends AuthAction<R, NoAuthResource>, R extends AuthResource> Promise<ExpiringFlag> checkAccess(Principal principal, A action, ResourceScope<R> resources) {
        return checkAccess(principal, action, resources, RequestMetadata.empty());
    }

    /**
     * Check whether the primary resources accessible to the given principal for the given secondary resource
     * cover all resources in the given primary resource scope.
     */
    default <A extends AuthAction<R1, R2>, R1 extends AuthResource, R2 extends AuthResource> Promise<ExpiringFlag> checkAccess(Principal principal, A action, ResourceScope<R1> primaryResources, R2 secondaryResource, RequestMetadata requestMetadata) {
        return filterPrimaryAccess(principal, action, secondaryResource, requestMetadata).map(timed -> new ExpiringFlag(timed.resources().covers(primaryResources), timed.expiresAt()));
    }

    /**
     * @see #checkAccess(Principal, AuthAction, ResourceScope, AuthResource, RequestMetadata)
     */
    default <A extends AuthAction<R1, R2>, R1 extends AuthResource, R2 extends AuthResource> Promise<ExpiringFlag> checkAccess(Principal principal, A action, ResourceScope<R1> primaryResources, R2 secondaryResource) {
        return checkAccess(principal, action, primaryResources, secondaryResource, RequestMetadata.empty());
    }

    /**
     * Check whether the given principal has the given permission on all provided (primary, secondary) resource pairs.
     */
    Promise<ExpiringFlag> checkAccess(Principal principal, Set<AuthCheck<?, ?, ?>> authChecks, RequestMetadata requestMetadata);

    /**
     * @see #checkAccess(Principal, Set, RequestMetadata)
     */
    default Promise<ExpiringFlag> checkAccess(Principal principal, Set<AuthCheck<?, ?, ?>> accessRequests) {
        return checkAccess(principal, accessRequests, RequestMetadata.empty());
    }

    /**
     * @see #checkAccess(Principal, AuthCheck, RequestMetadata)
     */
    default <A extends AuthAction<R, NoAuthResource>, R extends AuthResource> Promise<ExpiringFlag> checkAccess(Authentication authentication, A action, R resource, RequestMetadata requestMetadata) {
        return checkAccess(authentication, action, resource, NoAuthResource.INSTANCE, requestMetadata);
    }

    /**
     * @see #checkAccess(Authentication, Set, RequestMetadata)
     */
    default <A extends AuthAction<R, NoAuthResource>, R extends AuthResource> Promise<ExpiringFlag> checkAccess(Authentication authentication, A action, R resource) {
        return checkAccess(authentication, action, resource, RequestMetadata.empty());
    }

    /**
     * @see #checkAccess(Authentication, Set, RequestMetadata)
     */
    default <A extends AuthAction<NoAuthResource, R>, R extends AuthResource> Promise<ExpiringFlag> checkSecondaryAccess(Authentication authentication, A action, R resource, RequestMetadata requestMetadata) {
        return checkAccess(authentication, action, NoAuthResource.INSTANCE, resource, requestMetadata);
    }

    /**
     * @see #checkAccess(Authentication, Set, RequestMetadata)
     */
    default <A extends AuthAction<NoAuthResource, R>, R extends AuthResource> Promise<ExpiringFlag> checkSecondaryAccess(Authentication authentication, A action, R resource) {
        return checkSecondaryAccess(authentication, action, resource, RequestMetadata.empty());
    }

    /**
     * Check whether the given authentication has the given permission on the given resources.
     */
    <A extends AuthAction<R1, R2>, R1 extends AuthResource, R2 extends AuthResource> Promise<ExpiringFlag> checkAccess(Authentication authentication, A action, R1 primaryResource, R2 secondaryResource, RequestMetadata requestMetadata);

    /**
     * @see #checkAccess(Authentication, Set, RequestMetadata)
     */
    default <A extends AuthAction<R1, R2>, R1 extends AuthResource, R2 extends AuthResource> Promise<ExpiringFlag> checkAccess(Authentication authentication, A action, R1 primaryResource, R2 secondaryResource) {
        return checkAccess(authentication, action, primaryResource, secondaryResource, RequestMetadata.empty());
    }

    /**
     * @see #checkAccess(Authentication, Set, RequestMetadata)
     */
    default <A extends AuthAction<R1, R2>, R1 extends AuthResource, R2 extends AuthResource> Promise<ExpiringFlag> checkAccess(Authentication authentication, AuthCheck<A, R1, R2> accessRequest, RequestMetadata requestMetadata) {
        return checkAccess(authentication, accessRequest.action(), accessRequest.primaryResource(), accessRequest.secondaryResource(), requestMetadata);
    }

    /**
     * @see #checkAccess(Authentication, Set, RequestMetadata)
     */
    default <A extends AuthAction<R1, R2>, R1 extends AuthResource, R2 extends AuthResource> Promise<ExpiringFlag> checkAccess(Authentication authentication, AuthCheck<A, R1, R2> accessRequest) {
        return checkAccess(authentication, accessRequest, RequestMetadata.empty());
    }

    /**
     * @see #checkAccess(Authentication, Set, RequestMetadata)
     */
    default <A extends AuthAction<R, NoAuthResource>, R extends AuthResource> Promise<TimedResources<R>> filterAccess(Authentication authentication, A action, RequestMetadata requestMetadata) {
        return filterPrimaryAccess(authentication, action, NoAuthResource.INSTANCE, requestMetadata);
    }

    /**
     * @see #checkAccess(Authentication, Set, RequestMetadata)
     */
    default <A extends AuthAction<R, NoAuthResource>, R extends AuthResource> Promise<TimedResources<R>> filterAccess(Authentication authentication, A action) {
        return filterAccess(authentication, action, RequestMetadata.empty());
    }

    /**
     * Determine the primary resources on which the given authentication has been granted the given permission
     * for the given secondary resource.
     */
    <A extends AuthAction<R1, R2>, R1 extends AuthResource, R2 extends AuthResource> Promise<TimedResources<R1>> filterPrimaryAccess(Authentication authentication, A action, R2 secondaryResource, RequestMetadata requestMetadata);

    /**
     * @see #checkAccess(Authentication, Set, RequestMetadata)
     */
    default <A extends AuthAction<R1, R2>, R1 extends AuthResource, R2 extends AuthResource> Promise<TimedResources<R1>> filterPrimaryAccess(Authentication authentication, A action, R2 secondaryResource) {
        return filterPrimaryAccess(authentication, action, secondaryResource, RequestMetadata.empty());
    }

    /**
     * @see #checkAccess(Authentication, Set, RequestMetadata)
     */
    default <A extends AuthAction<R, NoAuthResource>, R extends AuthResource> Promise<ExpiringFlag> checkAccess(Authentication authentication, A action, ResourceScope<R> resources, RequestMetadata requestMetadata) {
        return checkAccess(authentication, action, resources, NoAuthResource.INSTANCE, requestMetadata);
    }

    /**
     * @see #checkAccess(Authentication, Set, RequestMetadata)
     */
    default <A extends AuthAction<R, NoAuthResource>, R extends AuthResource> Promise<ExpiringFlag> checkAccess(Authentication authentication, A action, ResourceScope<R> resources) {
        return checkAccess(authentication, action, resources, RequestMetadata.empty());
    }

    /**
     * Check whether the primary resources accessible to the given authentication for the given secondary resource
     * cover all resources in the given primary resource scope.
     */
    default <A extends AuthAction<R1, R2>, R1 extends AuthResource, R2 extends AuthResource> Promise<ExpiringFlag> checkAccess(Authentication authentication, A action, ResourceScope<R1> primaryResources, R2 secondaryResource, RequestMetadata requestMetadata) {
        return filterPrimaryAccess(authentication, action, secondaryResource, requestMetadata).map(timed -> new ExpiringFlag(timed.resources().covers(primaryResources), timed.expiresAt()));
    }

    /**
     * @see #checkAccess(Authentication, AuthAction, ResourceScope, AuthResource, RequestMetadata)
     */
    default <A extends AuthAction<R1, R2>, R1 extends AuthResource, R2 extends AuthResource> Promise<ExpiringFlag> checkAccess(Authentication authentication, A action, ResourceScope<R1> primaryResources, R2 secondaryResource) {
        return checkAccess(authentication, action, primaryResources, secondaryResource, RequestMetadata.empty());
    }

    /**
     * Check whether the given authentication has the given permission on all provided (primary, secondary) resource pairs.
     */
    Promise<ExpiringFlag> checkAccess(Authentication authentication, Set<AuthCheck<?, ?, ?>> authChecks, RequestMetadata requestMetadata);

    /**
     * @see #checkAccess(Authentication, Set, RequestMetadata)
     */
    default Promise<ExpiringFlag> checkAccess(Authentication authentication, Set<AuthCheck<?, ?, ?>> accessRequests) {
        return checkAccess(authentication, accessRequests, RequestMetadata.empty());
    }

}
