/*
 * Defines asynchronous authorization checks that answer with a TimedFlag or a TimedResources, both
 * carrying an expiry. Most methods are default overloads that fill in missing arguments and pass
 * the call on to one of three abstract methods: the pair form of authorize,
 * authorizeSecondaryResource and authorizeRequests. A missing resource slot is filled with
 * NoAuthResource.INSTANCE and missing metadata with RequestMetadata.empty(), so an implementer
 * only has to handle the full argument lists. The authorizeAll variants are built on the
 * resource-listing query rather than on one check per resource.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.auth.action.AuthAction;
import com.torronix.enterprise.auth.authentication.Authentication;
import com.torronix.enterprise.auth.resource.AuthResource;
import com.torronix.enterprise.auth.resource.NoAuthResource;

import java.util.Set;

import ratpack.exec.Promise;

public interface AccessChecker {
    /**
     * Authorize an action against a particular resource.
     */
    default <A extends AuthAction<R, NoAuthResource>, R extends AuthResource> Promise<TimedFlag> authorize(
            Authentication authentication,
            A action,
            R resource,
            RequestMetadata details
    ) {
        // The action type fixes NoAuthResource as its secondary type, so the singleton fills that
        // slot and the call reaches the abstract pair method.
        return authorize(authentication, action, resource, NoAuthResource.INSTANCE, details);
    }

    default <A extends AuthAction<R, NoAuthResource>, R extends AuthResource> Promise<TimedFlag> authorize(
            Authentication authentication,
            A action,
            R resource
    ) {
        return authorize(authentication, action, resource, RequestMetadata.empty());
    }

    default <A extends AuthAction<NoAuthResource, R>, R extends AuthResource> Promise<TimedFlag> authorizeSecondary(
            Authentication authentication,
            A action,
            R resource,
            RequestMetadata details
    ) {
        // This mirrors the single-resource form. Here the action has no primary resource, so the
        // singleton goes first and the given resource is passed as the secondary one.
        return authorize(authentication, action, NoAuthResource.INSTANCE, resource, details);
    }

    default <A extends AuthAction<NoAuthResource, R>, R extends AuthResource> Promise<TimedFlag> authorizeSecondary(
            Authentication authentication,
            A action,
            R resource
    ) {
        // The overloads chain: this one adds empty metadata, and the four-argument form then adds
        // the NoAuthResource singleton before calling the abstract pair method.
        return authorizeSecondary(authentication, action, resource, RequestMetadata.empty());
    }

    /**
     * Authorize an action against a particular resource pair.
     */
    <A extends AuthAction<R1, R2>, R1 extends AuthResource, R2 extends AuthResource> Promise<TimedFlag> authorize(
            Authentication authentication,
            A action,
            R1 primaryResource,
            R2 secondaryResource,
            RequestMetadata details
    );

    default <A extends AuthAction<R1, R2>, R1 extends AuthResource, R2 extends AuthResource> Promise<TimedFlag> authorize(
            Authentication authentication,
            A action,
            R1 primaryResource,
            R2 secondaryResource
    ) {
        return authorize(authentication, action, primaryResource, secondaryResource, RequestMetadata.empty());
    }

    /**
     * Acquire the set of resources that are allowed by the action.
     */
    default <A extends AuthAction<R, NoAuthResource>, R extends AuthResource> Promise<TimedResources<R>> authorizeResource(
            Authentication authentication,
            A action,
            RequestMetadata details
    ) {
        // Listing primary resources with no secondary resource reuses the secondary-resource query
        // with the NoAuthResource singleton, so an implementer writes only one listing method.
        return authorizeSecondaryResource(authentication, action, NoAuthResource.INSTANCE, details);
    }

    default <A extends AuthAction<R, NoAuthResource>, R extends AuthResource> Promise<TimedResources<R>> authorizeResource(
            Authentication authentication,
            A action
    ) {
        return authorizeResource(authentication, action, RequestMetadata.empty());
    }

    /**
     * Acquire the set of resources that are allowed by the action for the given secondary resource.
     */
    <A extends AuthAction<R1, R2>, R1 extends AuthResource, R2 extends AuthResource> Promise<TimedResources<R1>> authorizeSecondaryResource(
            Authentication authentication,
            A action,
            R2 secondaryResource,
            RequestMetadata details
    );

    default <A extends AuthAction<R1, R2>, R1 extends AuthResource, R2 extends AuthResource> Promise<TimedResources<R1>> authorizeSecondaryResource(
            Authentication authentication,
            A action,
            R2 secondaryResource
    ) {
        return authorizeSecondaryResource(authentication, action, secondaryResource, RequestMetadata.empty());
    }

    default <A extends AuthAction<R, NoAuthResource>, R extends AuthResource> Promise<TimedFlag> authorizeAll(
            Authentication authentication,
            A action,
            AuthResources<R> resources,
            RequestMetadata details
    ) {
        // This delegates to the secondary form with the NoAuthResource singleton, so the check
        // still goes through a single resource listing.
        return authorizeAllWithSecondary(authentication, action, resources, NoAuthResource.INSTANCE, details);
    }

    default <A extends AuthAction<R, NoAuthResource>, R extends AuthResource> Promise<TimedFlag> authorizeAll(
            Authentication authentication,
            A action,
            AuthResources<R> resources
    ) {
        return authorizeAll(authentication, action, resources, RequestMetadata.empty());
    }

    default <A extends AuthAction<R1, R2>, R1 extends AuthResource, R2 extends AuthResource> Promise<TimedFlag> authorizeAllWithSecondary(
            Authentication authentication,
            A action,
            AuthResources<R1> primaryResources,
            R2 secondaryResource,
            RequestMetadata details
    ) {
        // Asks once for every primary resource allowed under this secondary resource, then grants
        // access only if that set contains all the requested ones. The result keeps the listing's
        // expiry. Example: allowed {a, b, c} with requested {a, c} gives true, and requested {a,
        // d} gives false. An empty primaryResources yields true whenever the promise succeeds.
        return authorizeSecondaryResource(authentication, action, secondaryResource, details)
                .map(timedResources -> new TimedFlag(timedResources.resources().containsAll(primaryResources), timedResources.expiresAt()));
    }

    default <A extends AuthAction<R1, R2>, R1 extends AuthResource, R2 extends AuthResource> Promise<TimedFlag> authorizeAllWithSecondary(
            Authentication authentication,
            A action,
            AuthResources<R1> primaryResources,
            R2 secondaryResource
    ) {
        return authorizeAllWithSecondary(authentication, action, primaryResources, secondaryResource, RequestMetadata.empty());
    }

    /**
     * Analyze the authorization requests to determine if they would be allowed.
     */
    Promise<TimedFlag> authorizeRequests(Authentication authentication, Set<ActionResources<?, ?, ?>> accessRequests, RequestMetadata details);

    /**
     * Supplies RequestMetadata.empty(), the same default that every shorter overload in this
     * interface uses.
     */
    default Promise<TimedFlag> authorizeRequests(Authentication authentication, Set<ActionResources<?, ?, ?>> accessRequests) {
        return authorizeRequests(authentication, accessRequests, RequestMetadata.empty());
    }
}
