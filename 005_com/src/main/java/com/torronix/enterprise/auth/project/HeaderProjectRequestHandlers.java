/*
 * Builds Ratpack handlers that read a project identifier from the X-Project-Id header or from a
 * given value and validate it. Each handler then passes the request on, or hands it to an
 * onMissing or onMalformed handler. projectHandler and headerHandler add the resolved
 * RequestProject to the request registry, and getRequestProject later reads it back, so it only
 * works after one of them has run. enforcedHeaderHandler performs the same checks but stores
 * nothing.
 */
package com.torronix.enterprise.auth.project;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.auth.project.model.ProjectIdentifier;
import com.torronix.enterprise.edgenode.NoOpConsumers;

import java.util.Optional;
import java.util.function.Consumer;

import ratpack.handling.Context;
import ratpack.handling.Handler;
import ratpack.http.Request;

@Singleton
final class HeaderProjectRequestHandlers implements ProjectRequestHandlers {

    private final AcceptAnonymousProjectsFeature acceptAnonymousProjects;

    @Inject
    HeaderProjectRequestHandlers(AcceptAnonymousProjectsFeature acceptAnonymousProjectsFeature) {
        this.acceptAnonymousProjects = acceptAnonymousProjectsFeature;
    }

    @Override
    public RequestProject resolveRequestProjectFromHeader(Context ctx) {
        // An absent header gives ANONYMOUS. A malformed header makes ProjectIdentifier.of throw
        // IllegalArgumentException here rather than falling back to anonymous.
        return new RequestProject(
            ctx.header(PROJECT_ID_HEADER)
                .map(ProjectIdentifier::of)
                .orElse(ProjectIdentifier.ANONYMOUS)
        );
    }

    @Override
    public RequestProject getRequestProject(Context ctx) {
        return requireRequestProject(ctx.getRequest());
    }

    private static RequestProject requireRequestProject(Request request) {
        // Throws when no handler has added a RequestProject to this request yet.
        return request.maybeGet(RequestProject.class).orElseThrow(() ->
            new IllegalStateException("No RequestProject in the current request context")
        );
    }

    @Override
    public Handler projectHandler(Optional<String> projectIdentifier, Handler onMissing, Handler onMalformed) {
        return context -> context.insert(projectHandlerWithCallback(projectIdentifier, onMissing, onMalformed, resolved ->
            context.getRequest().add(resolved)
        ));
    }

    private Handler projectHandlerWithCallback(Optional<String> requestedProjectIdentifier, Handler onMissing, Handler onMalformed, Consumer<RequestProject> onResolved) {
        return context -> {
            ProjectIdentifier identifier;
            try {
                // Validation failures (too long, empty or containing whitespace) surface as
                // IllegalArgumentException and divert to onMalformed. An absent value becomes
                // ANONYMOUS.
                identifier = ProjectIdentifier.ofOptional(requestedProjectIdentifier);
            } catch (IllegalArgumentException e) {
                context.insert(onMalformed);
                return;
            }

            // The project is recorded before the anonymous check, so a request that is later sent
            // to onMissing still has it stored.
            onResolved.accept(new RequestProject(identifier));

            // The given project is acceptable if either the anonymous feature is enabled, or the user provided a non-anonymous identifier
            var ok = acceptAnonymousProjects.isEnabled() || !identifier.isAnonymous();

            // For example, with the anonymous feature disabled and no header, identifier is
            // ANONYMOUS, ok is false, and onMissing runs instead of the next handler.
            if (ok) {
                context.next();
            } else {
                context.insert(onMissing);
            }
        };
    }

    @Override
    public Handler headerHandler(Handler onMissing, Handler onMalformed) {
        return context -> context.insert(projectHandler(context.header(PROJECT_ID_HEADER), onMissing, onMalformed));
    }

    @Override
    public Handler enforcedHeaderHandler(Handler onMissing, Handler onMalformed) {
        // The no-op callback means this variant validates and gates the request but leaves the
        // request registry unchanged.
        return context -> context.insert(projectHandlerWithCallback(context.header(PROJECT_ID_HEADER), onMissing, onMalformed, NoOpConsumers.noOpConsumer()));
    }
}
