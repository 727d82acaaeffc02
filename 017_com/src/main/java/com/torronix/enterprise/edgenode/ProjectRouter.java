/*
 * Resolves which project a request targets, from the X-Project-Id header or a given identifier,
 * and routes the request through Ratpack handlers. A routing handler parses the identifier and
 * records a RequestProject. It then continues the chain, or inserts onMalformed when parsing
 * fails, or inserts onMissing when the default project is used while anonymous projects are
 * disabled. currentProject works only after a RequestProject has been added to the request.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.auth.project.AcceptAnonymousProjectsFeature;
import com.torronix.enterprise.auth.project.model.ProjectIdentifier;

import java.util.Optional;
import java.util.function.Consumer;

import ratpack.handling.Context;
import ratpack.handling.Handler;
import ratpack.http.Request;

@Singleton
final class ProjectRouter implements ProjectRouting {
    private final AcceptAnonymousProjectsFeature anonymousProjectsFeature;

    @Inject
    ProjectRouter(AcceptAnonymousProjectsFeature acceptAnonymousProjectsFeature) {
        this.anonymousProjectsFeature = acceptAnonymousProjectsFeature;
    }

    @Override
    public RequestProject requestProject(Context ctx) {
        // Unlike the routing handlers, this neither stores the result nor branches on it; an
        // absent header maps to ProjectIdentifier.DEFAULT.
        return new RequestProject(ctx.header("X-Project-Id").map(ProjectIdentifier::of).orElse(ProjectIdentifier.DEFAULT));
    }

    @Override
    public RequestProject currentProject(Context ctx) {
        return requireProject(ctx.getRequest());
    }

    /**
     * Throws IllegalStateException when no RequestProject was added to the request, for example if
     * no routing handler ran earlier.
     */
    private static RequestProject requireProject(Request request) {
        return request.maybeGet(RequestProject.class)
            .orElseThrow(() -> new IllegalStateException("No RequestProject in the current request context"));
    }

    @Override
    public Handler routeByProject(Optional<String> projectIdentifier, Handler onMissing, Handler onMalformed) {
        // The resolver is inserted rather than run inline, so its ctx.next() continues with the
        // handler that follows this one in the chain.
        return ctx -> ctx.insert(routeAndResolve(projectIdentifier, onMissing, onMalformed, project -> ctx.getRequest().add(project)));
    }

    private Handler routeAndResolve(
        Optional<String> requestedProjectIdentifier,
        Handler onMissing,
        Handler onMalformed,
        Consumer<RequestProject> onResolved
    ) {
        return ctx -> {
            final ProjectIdentifier identifier;
            try {
                // A parse failure surfaces as IllegalArgumentException and sends the request to
                // onMalformed, skipping onResolved.
                identifier = ProjectIdentifier.ofOptional(requestedProjectIdentifier);
            } catch (IllegalArgumentException e) {
                ctx.insert(onMalformed);
                return;
            }
            // The project is recorded before the anonymous check, so it is also recorded on the
            // onMissing path.
            onResolved.accept(new RequestProject(identifier));
            // Example: with anonymous projects disabled, a request resolving to the default
            // identifier goes to onMissing; with them enabled, it continues like any other
            // project.
            if (!anonymousProjectsFeature.isEnabled() && identifier.isDefault()) {
                ctx.insert(onMissing);
            } else {
                ctx.next();
            }
        };
    }

    @Override
    public Handler routeByHeader(Handler onMissing, Handler onMalformed) {
        // The returned Handler is built once, so the header is read per request inside it and then
        // passed to routeByProject.
        return ctx -> ctx.insert(routeByProject(ctx.header("X-Project-Id"), onMissing, onMalformed));
    }

    @Override
    public Handler routeByHeaderAndStore(Handler onMissing, Handler onMalformed) {
        // Same flow as routeByHeader, except that the resolved project goes to
        // ProjectHandlers.storeInRequest() instead of ctx.getRequest().add.
        return ctx -> ctx.insert(routeAndResolve(ctx.header("X-Project-Id"), onMissing, onMalformed, ProjectHandlers.storeInRequest()));
    }
}
