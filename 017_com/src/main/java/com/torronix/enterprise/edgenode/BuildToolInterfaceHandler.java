/*
 * Serves build-cache GET and PUT requests under one route prefix per injected PathAdapter, turning
 * the path into a StoreKey. Each request becomes a CacheRequest holding the adapter, context, key,
 * client IP, a config snapshot and any project header. Both methods first answer with a configured
 * status override if present. Otherwise they authorize: anonymous policy access first, then bearer
 * and basic credentials. Authorized reads stream an entry from the EntryStore and authorized
 * writes stream the body into it, while listeners and metrics record hits, misses and stores.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.ControlReference;
import com.torronix.enterprise.java.storage.StorageSize;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.http.HttpResponseStatus;

import java.time.Clock;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

import org.reactivestreams.Publisher;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.error.ClientErrorHandler;
import ratpack.error.ServerErrorHandler;
import ratpack.exec.Downstream;
import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.func.Action;
import ratpack.func.Predicate;
import ratpack.handling.Chain;
import ratpack.handling.Context;
import ratpack.http.Request;
import ratpack.http.Status;
import ratpack.util.Exceptions;

/**
 * Handles interactions with Gradle and Maven build tools.
 * <p>
 * This handler provides APIs for Gradle and Maven build tools, with each different build tool API working somewhat
 * differently. Handlers are attached while iterating over {@link #pathAdapters}, each with its own error handlers.
 * <p>
 * Handlers will be attached under a tool-specific sub-path. For example, the Gradle API is attached
 * under {@code "cache/"}, and the Maven build cache extension attaches under {@code "cache-maven/"}.
 */
@Singleton
public final class BuildToolInterfaceHandler implements Action<Object> {

    private static final Logger log = LoggerFactory.getLogger(BuildToolInterfaceHandler.class);
    /**
     * Typed null standing for "no project" wherever a ProjectIdentifier is passed or stored.
     */
    private static final @Nullable ProjectIdentifier noProject = null;
    /**
     * Already-completed result shared by every path that finds no usable credentials.
     */
    private static final Promise<AuthResult> anonymousResult =
        Promise.value(new AuthResult(AuthType.ANONYMOUS, new GrantedAccess.NoAccess(), noProject));

    private final EntryStore store;
    /**
     * Read once per request into CacheRequest.control, so a single request sees one consistent
     * config.
     */
    private final ControlReference<CacheConfig> controlRef;
    private final Set<NodeSessionListener> listeners;
    private final CacheMetrics metrics;
    private final ContentWriter submissionFactory;
    private final EmptyObjectLookup replicationSource;
    private final PassThroughHandler clientAccessHandler;
    private final Clock clock;
    private final ClientIpResolver remoteAddressDeterminer;
    /**
     * Each adapter contributes its own route prefix and key parsing.
     */
    private final Set<PathAdapter> pathAdapters;
    private final ProjectIdResolver projectMappingService;
    private final AuthorizationCache cacheableBearerAuth;

    @Inject
    BuildToolInterfaceHandler(
        EntryStore store,
        ControlReference<CacheConfig> controlRef,
        Set<NodeSessionListener> listeners,
        CacheMetrics metrics,
        ContentWriter submissionFactory,
        EmptyObjectLookup replicationSource,
        PassThroughHandler clientAccessHandler,
        Clock clock,
        ClientIpResolver remoteAddressDeterminer,
        Set<PathAdapter> pathAdapters,
        ProjectIdResolver projectMappingService,
        AuthorizationCache cacheableBearerAuth) {
        this.store = store;
        this.controlRef = controlRef;
        this.listeners = listeners;
        this.metrics = metrics;
        this.submissionFactory = submissionFactory;
        this.replicationSource = replicationSource;
        this.clientAccessHandler = clientAccessHandler;
        this.clock = clock;
        this.remoteAddressDeterminer = remoteAddressDeterminer;
        this.pathAdapters = pathAdapters;
        this.projectMappingService = projectMappingService;
        this.cacheableBearerAuth = cacheableBearerAuth;
    }

    /**
     * Registers all routes for this handler.
     *
     * @param chain the chain to register routes for
     */
    public void registerRoutes(Chain chain) throws Exception {
        for (PathAdapter adapter : pathAdapters) {
            // Each prefix captures the rest of the URL as the "path" token, so "cache/abc/def"
            // gives "abc/def". The error handlers registered here apply only inside this prefix.
            // clientAccessHandler runs before handleRequest for every request.
            chain.prefix(adapter.getName() + "/:path:.*", chain1 -> chain1
                .register(s -> s
                    .add(ServerErrorHandler.class, (Context ctx, Throwable e) -> handleError(ctx, e))
                    .add(ClientErrorHandler.class, (Context ctx, int status) -> sendStatus(ctx, status))
                )
                .all(clientAccessHandler)
                .all(ctx -> handleRequest(adapter, ctx))
            );
        }
    }

    private void handleRequest(PathAdapter adapter, Context ctx) throws Exception {
        String path = ctx.getAllPathTokens().get("path");
        // These MDC entries tag the remaining log lines of this request with the adapter, path and
        // method.
        ExecutionMdc.putMdc("adapter", adapter.getName());
        ExecutionMdc.putMdc("requestPath", path);
        ExecutionMdc.putMdc("requestMethod", ctx.getRequest().getMethod().getName());
        // The trace id is added only when the header is present and not blank.
        ctx.header(TraceHeaders.TRACE_ID).filter(s -> !s.isBlank()).ifPresent(s -> ExecutionMdc.putMdc("amazonTraceId", s));
        // The adapter decides whether the path names a valid key; an empty result ends the request
        // with 400.
        Optional<StoreKey> storeKey = adapter.findKey(path);

        if (storeKey.isPresent()) {
            StoreKey key = storeKey.get();
            // The key is logged separately only when it differs from the raw path, as with the
            // Maven adapter's hashed keys.
            if (!key.getFullKey().equals(path)) {
                ExecutionMdc.putMdc("storeKey", key.getFullKey());
            }

            // The client IP comes from the resolver, falling back to HeaderUtils. projectId is
            // null when the project header is absent.
            CacheRequest req = new CacheRequest(
                adapter,
                ctx,
                key,
                remoteAddressDeterminer.resolveFromContext(ctx).orElseGet(()->HeaderUtils.getClientAddress(ctx)),
                controlRef.get(),
                ctx.header(Headers2.PROJECT_ID_HEADER_NAME).orElse(null)
            );
            // Only GET and PUT are dispatched. Ratpack sends any other method a 405 client error,
            // which goes through sendStatus.
            ctx.byMethod(s -> s.
                get(() -> handleGet(req))
                .put(() -> handlePut(req))
            );
        } else {
            log.info("Invalid cache key rejected");
            ctx.clientError(HttpResponseStatus.BAD_REQUEST.code());
        }
    }

    private void handlePut(final CacheRequest req) throws Exception {
        // The configured minimum size, when set, becomes the cap on request body bytes; with no
        // value the cap is Long.MAX_VALUE.
        long maxContentLength = req.control.getMinimumSize()
            .map(s -> s.getBytes())
            .orElse(Long.MAX_VALUE);
        req.context.getRequest().setMaxContentLength(maxContentLength);
        // Written before authorization, so even rejected responses carry the maximum entry size.
        writeSizeHeader(req);
        // A writeStatus override answers immediately; otherwise the caller needs canWrite.
        checkStatusThenAuthorize(req, req.control.getStatus().writeStatus, AccessLevel::canWrite, CacheAction.WRITE, ctx -> {
            // Yields true when the upload is acceptable: its size is at most the maximum, or no
            // maximum is set. With a 100-byte maximum, 150 gives false.
            Function<Long, Boolean> tooLarge = size -> req.control.getMaximumSize()
                .map(s -> size <= s.getBytes())
                .orElse(true);

            // -1 here means a chunked body of unknown length.
            long requestLength = contentLength(req.context.getRequest());
            if (requestLength < 0)
                req.context.getResponse().status(Status.LENGTH_REQUIRED).send();
            else if (ctx.matchesProject())
                if (tooLarge.apply(requestLength))
                    handleWriteBody(ctx);
                else
                    rejectTooLarge(req, requestLength, requestLength <= maxContentLength);
            else
                req.context.getResponse().status(Status.BAD_REQUEST).send();
        });
    }

    /**
     * Returns content length from http request.
     *
     * Client is encouraged to send it.
     * PUT request with unknown content length is rejected with 411 Content Length Required http status code.
     */
    private static long contentLength(Request request) {
        long contentLength = request.getContentLength();
        // Ratpack reports -1 when there is no Content-Length header.
        if (contentLength == -1) {
            // Only a chunked body is treated as unknown; a non-chunked request without the header
            // counts as 0 bytes.
            if (request.isChunkedTransfer())
                return -1;
            else
                // non chunked transfer with and empty body
                return 0;
        } else {
            return contentLength;
        }
    }

    private void rejectTooLarge(CacheRequest req, long size, boolean contentConsumed) {
        // Listeners receive the size and the consumed flag, but the client still gets 200 OK
        // rather than an error status.
        listeners.forEach(l -> l.recordSignInWithResult(req.storeKey, req.clientIp, size, contentConsumed));
        req.context.getResponse().status(Status.OK).send();
    }

    private void handleWriteBody(AuthenticatedRequest req) {
        // Registers the WRITE transaction only after authorization has passed.
        InterfaceOperation.WRITE.register();
        CacheRequest cacheRequest = req.request;
        // Reads the body with the configured maximum as its limit when one exists, and wraps it in
        // SubmissionLoggingPublisher.
        @SuppressWarnings("unchecked") final var loggableContentReader =
            new SubmissionLoggingPublisher<>((Publisher<? extends ByteBuf>) (cacheRequest.control.getMaximumSize()
                .map(s -> cacheRequest.context.getRequest().getBodyStream(s.getBytes()))
                .orElseGet(cacheRequest.context.getRequest()::getBodyStream)
            ));
        String projectId = req.projectId();
        // Basic-auth callers and requests without a project store under the key as parsed.
        // Otherwise the public project id is mapped to an internal id and the key is scoped to it.
        if (req.authType == AuthType.BASIC || projectId == null) {
            storeStream(cacheRequest, loggableContentReader);
        } else {
            // If the public project id has no internal mapping, the body is not stored and the
            // response is 200 OK.
            projectMappingService.findInternalIdByPublicId(projectId)
                .ifPresentOrElse(projectInternalId -> {
                        storeStream(cacheRequest.withProjectId(cacheRequest.storeKey.withProject(projectInternalId), projectId), loggableContentReader);
                    },
                    () -> cacheRequest.context.getResponse().status(Status.OK).send());
        }
    }

    private void storeStream(CacheRequest req, Publisher<? extends ByteBuf> content) {
        if (log.isDebugEnabled()) {
            log.debug("Cache WRITE [key='%s'%s]"
                .formatted(req.storeKey, req.projectId == null ? "" : ", projectId='%s'".formatted(req.projectId)));
        }
        // Runs the write and then notifies listeners. Written reports the stored length, Skipped
        // counts as a redundant store, and any other result notifies no one. The response is sent
        // in every case.
        store.register2(
                submissionFactory.write(req.storeKey, content, new EntryMetadata(clock.instant()), contentLength(req.context.getRequest())))
            .then(writeResult -> {
                switch (writeResult) {
                    case StoreWriteResult.Written wr -> listeners.forEach(l -> l.recordSignInAtWithResult(req.storeKey, wr.entry().getContentLength(), req.clientIp, false));
                    case StoreWriteResult.Skipped ignored -> listeners.forEach(l -> l.recordSignOut(req.storeKey, req.clientIp));
                    default -> {}
                }
                req.context.getResponse().send();
            });
    }

    private Optional<StoreKey> lookupProjectEntry(CacheRequest req) {
        // Empty when the request has no project id or the project has no internal id; otherwise
        // the key is scoped to that internal id.
        return Optional.ofNullable(req.projectId).flatMap(projectId -> {
            return projectMappingService
                .findInternalIdByPublicId(req.projectId)
                .map(req.storeKey::withProject);
        });
    }

    private void handleGet(final CacheRequest req) throws Exception {
        // The READ transaction is registered before the status and authorization checks, unlike
        // WRITE.
        InterfaceOperation.READ.register();
        writeSizeHeader(req);
        // A readStatus override answers immediately; otherwise the caller needs canRead.
        checkStatusThenAuthorize(req, req.control.getStatus().readStatus, AccessLevel::canRead, CacheAction.READ, ctx -> {
            if (ctx.matchesProject()) {
                handleGetAuthorized(ctx);
            } else {
                req.context.getResponse().status(Status.BAD_REQUEST).send();
            }
        });
    }

    private void handleGetAuthorized(AuthenticatedRequest context) {
        String requestProjectId = context.projectId();
        if (requestProjectId == null || context.authType == AuthType.BASIC) {
            // no project scope to resolve: read the requested key as is
            readEntry(context.request);
        } else {
            // Uses the authorized project's public id when there is one, so the lookup follows the
            // token's project rather than the header.
            CacheRequest cacheRequest = context.scopedRequest();
            // A project with no internal mapping is answered as a cache miss.
            lookupProjectEntry(cacheRequest).ifPresentOrElse(requestStoreKey -> {
                readEntry(cacheRequest.withStoreKey(requestStoreKey));
            }, () -> {
                // request scoped to missing project
                respondMiss(context.request);
            });
        }
    }

    private void readEntry(CacheRequest request) {
        if (log.isDebugEnabled()) {
            log.debug("Cache READ [key='%s'%s]".formatted(request.storeKey, request.projectId == null ? "" : ", projectId='%s'".formatted(request.projectId)));
        }
        // Ratpack promises run only when subscribed, so then(noop) is what starts the read. The
        // read handler itself sends the response.
        store.executeWithOption(
            request.storeKey,
            buildReadHandler(request),
            replicationSource
        ).then(Action.noop());
    }

    private void respondMiss(CacheRequest req) {
        // A miss notifies listeners and the miss counter before the 404.
        listeners.forEach(l -> l.recordSignIn(req.storeKey, req.clientIp));
        metrics.recordMiss();
        req.context.notFound();
    }

    private static void writeSizeHeader(CacheRequest req) {
        // Adds the maximum entry size in bytes as a response header, only when a maximum is
        // configured.
        req.control.getMaximumSize()
            .map(StorageSize::getBytes)
            .ifPresent(size -> req.context.getResponse().getHeaders().add(Headers2.MAX_ENTRY_SIZE_BYTES_HEADER, size));
    }

    private void checkStatusThenAuthorize(
        CacheRequest req,
        Optional<Status> status,
        Predicate<AccessLevel> permission,
        CacheAction action,
        Action<AuthenticatedRequest> allowed
    ) throws Exception {
        // A configured status takes priority over authentication. For example, a readStatus of 503
        // answers every GET with 503.
        if (status.isPresent()) {
            req.context.getResponse().status(status.get()).send();
        } else {
            authorize(req, permission, allowed, action);
        }
    }

    private void authorize(
        CacheRequest req,
        Predicate<? super AccessLevel> predicate,
        Action<AuthenticatedRequest> allowed,
        CacheAction action
    ) throws Exception {
        // quick check to handle permitted requests without authentication
        if (hasPermission(req, predicate, action)) {
            // Declared on both paths so later handling treats the request as authenticated,
            // including anonymous access allowed by policy.
            AuthDeclaration.AUTHENTICATED.declare(req.context);
            runOperation(req, allowed, action);
        } else {
            // Runs only when anonymous access does not satisfy the predicate.
            authenticate(req, action).then(authResult -> {
                AuthDeclaration.AUTHENTICATED.declare(req.context);
                // ANONYMOUS means no credentials were found. Optional adapters answer with a
                // basic-auth challenge, all others with 403.
                if (authResult.level == AuthType.ANONYMOUS) {
                    if (req.adapter.isOptional()) {
                        BasicAuth.challenge(req.context, null);
                    } else {
                        req.context.getResponse().status(Status.FORBIDDEN).send();
                    }
                } else if (predicate.apply(authResult.access.level().permission)) {
                    allowed.execute(new AuthenticatedRequest(req, authResult.level, authResult.project));
                } else {
                    req.context.getResponse().status(Status.FORBIDDEN).send();
                }
            });
        }
    }

    private void runOperation(CacheRequest req, Action<AuthenticatedRequest> allowed, CacheAction action) throws Exception {
        // The anonymous path carries neither an auth type beyond ANONYMOUS nor a project.
        AuthenticatedRequest authenticated = new AuthenticatedRequest(req, AuthType.ANONYMOUS, noProject);
        // Reads run immediately.
        if (action == CacheAction.READ) {
            allowed.execute(authenticated);
        } else {
            // Writes that carry a project header first resolve the project's internal id before
            // the action runs. Without a project the action runs directly, with checked exceptions
            // rethrown unchecked.
            projectIdFor(req, noProject).ifPresentOrElse(projectId -> {
                storeOperation(ProjectIdentifier.of(projectId))
                    .then(() -> {
                        allowed.execute(authenticated);
                    });
            }, () -> allowed.uncheckedWith(authenticated));
        }
    }

    private static boolean hasPermission(CacheRequest req, Predicate<? super AccessLevel> predicate, CacheAction action) {
        // Evaluates the default policy's anonymous access for the request's header project against
        // the required permission.
        AccessPermission permission = req.control.getDefaultPolicy().getAnonymousAccess();
        return Exceptions.uncheck(() -> predicate.apply(permission.accessFor(projectIdFor(req, noProject))));
    }

    private Promise<AuthResult> authenticate(CacheRequest req, CacheAction action) {
        // Bearer is tried first. Basic credentials are consulted only when the bearer step finds
        // no token, so a request without an Authorization header ends as anonymousResult.
        return authenticateBearer(req, action)
            .flatMapIf(ar -> ar.level() == AuthType.ANONYMOUS, ignored -> {
                return authenticateBasic(req, action);
            });
    }

    private Promise<AuthResult> authenticateBasic(CacheRequest req, CacheAction action) {
        // this is needed to distinguish between:
        //   - no basic auth, anonymous
        //   - username+password credentials
        //   - attempt to authenticate user via token, defined as no username, non-empty password
        return Promise.flatten(() -> BasicAuth.getCredentials(req.context).map(credentials -> {
            // Credentials with an empty username are treated as a token. If the password is empty
            // too, the request counts as anonymous.
            if (credentials.getUsername().isEmpty()) {
                if (credentials.getPassword().isEmpty()) {
                    return anonymousResult;
                }
                return authenticateToken(req, credentials.getPassword(), action);
            } else {
                // Username and password go to the policy's password authenticator. The result
                // carries no project.
                return req.control.getDefaultPolicy().getPasswordAuthenticator()
                    .authenticateUsernamePassword(credentials)
                    .map(access -> new AuthResult(AuthType.BASIC, GrantedAccess.PermissionLevel.of(access), noProject));
            }
        }).orElse(anonymousResult));
    }

    private Promise<AuthResult> authenticateBearer(CacheRequest req, CacheAction action) {
        // flatten defers the header lookup until the promise is subscribed.
        return Promise.flatten(() -> {
            return cacheableBearerAuth
                .lookup(req.context)
                .map(token -> authenticateToken(req, token, action))
                .orElse(anonymousResult);
        });
    }

    private Promise<AuthResult> authenticateToken(CacheRequest req, String token, CacheAction action) {
        // The client IP is passed along with the token to the token authenticator.
        return req.control.getDefaultPolicy().getTokenAuthenticator().authenticateToken(token, Optional.of(req.clientIp))
            .flatMap(permission -> {
                // A project the token is bound to takes precedence over the project header.
                Optional<String> requestProjectId = projectIdFor(req, permission.getOverrideProject().orElse(noProject));
                return authorizeProject(permission, requestProjectId, action)
                    .map(access -> new AuthResult(AuthType.BEARER, access, permission.getOverrideProject().orElse(noProject)));
            });
    }

    private static Optional<String> projectIdFor(CacheRequest req, @Nullable ProjectIdentifier overrideProject) {
        // Prefers the override's public id, then the request's header. For example, override "p1"
        // with header "p2" gives "p1"; no override and no header gives empty.
        return Optional.ofNullable(overrideProject).map(ProjectIdentifier::getPublicId).or(() -> Optional.ofNullable(req.projectId));
    }

    private Promise<GrantedAccess> authorizeProject(
        AccessPermission permission,
        Optional<String> projectId,
        CacheAction action
    ) {
        // With a project present, the project operation completes first. Access is then computed
        // from the permission for that project id, or with no project when it is absent.
        return Operation.flatten(() -> {
            if (projectId.isPresent()) {
                // The token's bound project id wins over the requested one.
                String publicProjectId = permission.getOverrideProject().map(ProjectIdentifier::getPublicId).orElseGet(projectId::get);
                return projectOperation(permission, publicProjectId, action);
            } else {
                return Operation.noop();
            }
        }).map(() -> permission.accessFor(projectId)).map(GrantedAccess.PermissionLevel::of);
    }

    private Operation projectOperation(AccessPermission permission, String publicProjectId, CacheAction action) {
        // Reads never resolve a project.
        if (action == CacheAction.READ) {
            return Operation.noop();
        }
        // Reuses the identifier held in the token's permissions when its public id matches,
        // otherwise builds one from the public id. The result is then resolved to an internal id.
        ProjectIdentifier projectIdentifier = permission.getPermissionsByProject()
            .keySet()
            .stream()
            .filter(publicId -> publicProjectId.equals(publicId.getPublicId()))
            .findFirst()
            .orElseGet(() -> ProjectIdentifier.of(publicProjectId));
        return storeOperation(projectIdentifier);
    }

    private Operation storeOperation(ProjectIdentifier projectIdentifier) {
        // The resolved id is discarded; only the completion of the resolution matters to callers.
        return projectMappingService
            .resolveInternalId(projectIdentifier).operation();
    }

    private ContentReader<Void> buildReadHandler(CacheRequest cacheRequest) {
        // The store's promise completes only when the response closes, so the store operation
        // spans the whole transfer.
        return objectLookup -> Promise.async((Downstream<? super Void> downstream) -> {
            cacheRequest.context.onClose(outcome -> downstream.success(null));
            if (objectLookup.hasEntry()) {
                StoreEntry storeEntry = objectLookup.getEntry();
                // An expired entry is answered exactly like an absent one.
                if (isExpired(storeEntry, cacheRequest.control)) {
                    respondMiss(cacheRequest);
                } else {
                   // The hit is counted only if the response finished with a 2xx status.
                   cacheRequest.context.onClose(outcome -> {
                       if (outcome.getResponse().getStatus().is2xx()) {
                           listeners.forEach(l -> l.recordSignInAt(cacheRequest.storeKey, storeEntry.getContentLength(), cacheRequest.clientIp));
                           metrics.recordHit();
                       }
                   });
                   // Compression is turned off, so entry bytes are sent as stored.
                   cacheRequest.context.getResponse().noCompress();
                   objectLookup.getEntry().writeResponse(cacheRequest.context.getResponse());
                }
            } else {
                respondMiss(cacheRequest);
            }
        });
    }

    private boolean isExpired(StoreEntry entry, CacheConfig config) {
        // Delegates to EntryAgeChecker with the entry's creation time, the max age and the clock.
        // With no maxAge configured, entries never expire.
        return config.getMaxAge()
            .map(maxAge ->
                EntryAgeChecker.isExpired(entry.getMetadata().creationTime, maxAge, clock)
            )
            .orElse(false);
    }

    private static void handleError(Context ctx, Throwable e) {
        // LightweightException becomes 400 without logging. Every other throwable is logged and
        // answered with 500.
        if (e instanceof LightweightException) {
            ctx.getResponse().status(HttpResponseStatus.BAD_REQUEST.code()).send();
        } else {
            log.error("Build tool interface request error", e);
            ctx.getResponse().status(HttpResponseStatus.INTERNAL_SERVER_ERROR.code()).send();
        }
    }

    private static void sendStatus(Context context, int statusCode) {
        context.getResponse().status(statusCode).send();
    }

    @Override
    public void execute(Object chain) throws Exception {
        // The argument must be a Chain; anything else fails with ClassCastException.
        registerRoutes((Chain) chain);
    }

    /**
     * How the caller authenticated. ANONYMOUS means no credentials were present.
     */
    enum AuthType {
        BEARER,
        BASIC,
        ANONYMOUS
    }

    /**
     * Result of authentication: the method used, the access granted, and the project the token is
     * bound to, if any.
     */
    record AuthResult(AuthType level, GrantedAccess access, @Nullable ProjectIdentifier project) {}
    /**
     * Per-request data passed through every handler step. projectId holds the public id from the
     * project header and may be null.
     */
    record CacheRequest(
        PathAdapter adapter,
        Context context,
        StoreKey storeKey,
        String clientIp,
        CacheConfig control,
        String projectId) {
        /**
         * Replaces the key and keeps the current project id.
         */
        CacheRequest withStoreKey(StoreKey storeKey) {
            return withProjectId(storeKey, projectId);
        }

        CacheRequest withProjectId(StoreKey storeKey, String projectId) {
            return new CacheRequest(adapter, context, storeKey, clientIp, control, projectId);
        }
    }
    /**
     * Passed to the action after authorization succeeds. project is the token's bound project, or
     * null for anonymous and basic callers.
     */
    record AuthenticatedRequest(
        CacheRequest request,
        AuthType authType,
        @Nullable ProjectIdentifier project
    ) {
        /**
         * The authorized project's public id wins over the header value.
         */
        String projectId() {
            return project != null
                ? project.getPublicId()
                : request.projectId;
        }
        CacheRequest scopedRequest() {
            return project != null
                ? request.withProjectId(request.storeKey, project.getPublicId())
                : request;
        }
        /**
         * Returns true when either side lacks a project, otherwise only when both public ids are
         * equal. For example, header "a" with a token bound to "b" gives false, and the handler
         * answers 400.
         */
        boolean matchesProject() {
            if (request.projectId() == null) {
                // no external project identifier from header
                return true;
            }
            if (project == null) {
                // no internal project id
                return true;
            }
            // authorized for same requested external project
            return Objects.equals(request.projectId(), project.getPublicId());
        }
    };
    enum CacheAction {
        READ, WRITE
    }
    /**
     * NoAccess stands for anonymous results and PermissionLevel for everything else. level()
     * returns a PermissionLevel either way, so callers read .permission without a type check.
     */
    static abstract sealed class GrantedAccess permits GrantedAccess.NoAccess, GrantedAccess.PermissionLevel {

        abstract PermissionLevel level();

        /**
         * Used only for anonymousResult.
         */
        static final class NoAccess extends GrantedAccess {
            @Override
            PermissionLevel level() {
                return PermissionLevel.NONE;
            }
        }

        static final class PermissionLevel extends GrantedAccess {
            final com.torronix.enterprise.edgenode.AccessLevel permission;
            private PermissionLevel(com.torronix.enterprise.edgenode.AccessLevel permission) {
                this.permission = permission;
            }

            static final PermissionLevel NONE = new PermissionLevel(com.torronix.enterprise.edgenode.AccessLevel.NONE);
            static final PermissionLevel READ = new PermissionLevel(com.torronix.enterprise.edgenode.AccessLevel.READ);
            static final PermissionLevel READ_WRITE = new PermissionLevel(com.torronix.enterprise.edgenode.AccessLevel.READ_WRITE);

            /**
             * Returns the shared constant rather than a new instance. The switch expression has no
             * default, so it must cover every AccessLevel constant.
             */
            static PermissionLevel of(com.torronix.enterprise.edgenode.AccessLevel permission) {
                return switch (permission) {
                    case NONE -> NONE;
                    case READ -> READ;
                    case READ_WRITE -> READ_WRITE;
                };
            }

            @Override
            PermissionLevel level() {
                return this;
            }
        }
    }
}
