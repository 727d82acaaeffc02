/*
 * Serves build cache GET and PUT requests under one route prefix per registered path adapter,
 * turning the URL path into a store key and reading or writing that key through the file store.
 * Each request is captured once in a CacheRequest that holds the adapter, the client address, one
 * CacheControl value and the optional project id header. checkAccess decides access: a fixed
 * status ends the request, otherwise anonymous access is tried first, then a bearer token, then
 * basic credentials. Granted requests may be moved to a project-scoped store key through the
 * project id registry, and hits, misses, stores, rejected stores and oversized uploads are
 * reported to the entry listeners.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.endpoint.auth.AuthDeclaration;
import com.torronix.enterprise.edgenode.AccessLevel;
import com.torronix.enterprise.java.storage.StorageSize;
import com.torronix.enterprise.ratpack.filestore.api.ContentHash;
import com.torronix.enterprise.ratpack.filestore.api.EmptyFileStore;
import com.torronix.enterprise.ratpack.filestore.api.EntryReader;
import com.torronix.enterprise.ratpack.filestore.api.FileStore;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreContent;
import com.torronix.enterprise.ratpack.filestore.api.StoreKey;
import com.torronix.enterprise.ratpack.filestore.api.StoreResult;
import com.torronix.enterprise.ratpack.filestore.api.StreamWriter;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.http.HttpResponseStatus;

import java.time.Clock;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import org.reactivestreams.Publisher;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.error.ClientErrorHandler;
import ratpack.error.ServerErrorHandler;
import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.func.Action;
import ratpack.func.Predicate;
import ratpack.handling.Chain;
import ratpack.handling.Context;
import ratpack.handling.RequestOutcome;
import ratpack.http.Request;
import ratpack.http.Status;
import ratpack.util.Exceptions;

@Singleton
public final class BuildToolCacheHandler implements Action<Chain> {

    private static final Logger logger = LoggerFactory.getLogger(BuildToolCacheHandler.class);

    /**
     * Null typed as ProjectId, so callers can pass an explicit absent project where a ProjectId is
     * expected.
     */
    private static final @Nullable2
    ProjectId NO_PROJECT = null;

    /**
     * Shared, already completed result for requests without usable credentials; its NONE grant is
     * never tested, because authorizeAndRun handles ANONYMOUS results before it looks at the
     * level.
     */
    private static final Promise<AuthResult> ANONYMOUS_AUTH = Promise.<AuthResult>value(
        new AuthResult(AuthType.ANONYMOUS, new CachePermission.NoPermissionGrant(), NO_PROJECT)
    );

    private final FileStore store;
    /**
     * Read once per request in handleCacheRequest, so every later step of that request sees the
     * same CacheControl instance returned by that single get.
     */
    private final ControlReference<CacheControl> controlRef;
    /**
     * Each listener in the set receives each hit, miss, store, rejected store and oversized upload
     * event.
     */
    private final Set<CacheEntryListener> listeners;
    private final StreamWriter submissionFactory;
    private final EmptyFileStore replicationSource;
    private final AllowAllHandler clientAccessHandler;
    private final Clock clock;
    private final RemoteAddressDeterminer remoteAddressDeterminer;
    /**
     * Each provider adds one route prefix, named by its getName, in registerRoutes.
     */
    private final Set<ProjectStoreKeyProvider> pathAdapters;
    private final ProjectIdRegistry projectMappingService;
    private final AuthTokenResolver cacheableBearerAuth;

    @Inject
    BuildToolCacheHandler(
        FileStore store,
        ControlReference<CacheControl> controlRef,
        Set<CacheEntryListener> listeners,
        StreamWriter submissionFactory,
        EmptyFileStore replicationSource,
        AllowAllHandler clientAccessHandler,
        Clock clock,
        RemoteAddressDeterminer remoteAddressDeterminer,
        Set<ProjectStoreKeyProvider> pathAdapters,
        ProjectIdRegistry projectMappingService,
        AuthTokenResolver cacheableBearerAuth
    ) {
        this.store = store;
        this.controlRef = controlRef;
        this.listeners = listeners;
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
     * For each adapter, registers a prefix route whose "path" token captures everything after the
     * adapter name; for example "cache/abc/def" gives path "abc/def" for the adapter named cache.
     * Inside that prefix, server errors go to handleError and client errors to sendStatus.
     * clientAccessHandler is placed first, so handleCacheRequest runs only if it passes the
     * request on.
     */
    public void registerRoutes(Chain chain) throws Exception {
        for (ProjectStoreKeyProvider adapter: pathAdapters) {
            chain.prefix("%s/:path:.*".formatted(adapter.getName()), c ->
                c
                    .register(r ->
                        r
                            .add(ServerErrorHandler.class,
                                (ServerErrorHandler)
                                    BuildToolCacheHandler::handleError
                            )
                            .add(ClientErrorHandler.class,
                                (ClientErrorHandler)
                                    BuildToolCacheHandler::sendStatus
                            )
                    )
                    .all(clientAccessHandler)
                    .all(ctx -> {
                        handleCacheRequest(adapter, ctx);
                    })
            );
        }
    }

    /**
     * Adds logging context for the request, maps the path to a store key through the adapter and
     * dispatches on the HTTP method. A path the adapter cannot map gets a 400 through the client
     * error handler, which sends the bare status.
     */
    private void handleCacheRequest(
        ProjectStoreKeyProvider adapter,
        Context ctx
    ) throws Exception {
        String path = ctx.getAllPathTokens().get("path");
        MdcContext.put("adapter", adapter.getName());
        MdcContext.put("requestPath", path);
        MdcContext.put("requestMethod", ctx.getRequest().getMethod().getName());
        // The trace id is logged only when it is present and not blank.
        ctx.header(TraceHeaders.AMZN_TRACE_ID)
            .filter(s -> !s.isBlank())
            .ifPresent(s -> MdcContext.put("amazonTraceId", s));
        Optional<StoreKey> optionalStoreKey = adapter.findStoreKey(path);
        if (optionalStoreKey.isPresent()) {
            StoreKey storeKey = optionalStoreKey.get();
            // The store key is logged separately only when the adapter changed the path, as the
            // hashing Maven adapter always does.
            if (!storeKey.getKey().equals(path)) {
                MdcContext.put("storeKey", storeKey.getKey());
            }
            // The client address falls back to HeaderUtils when the determiner finds none. The
            // project id header may be absent, which leaves projectId null and later means no
            // project scoping.
            CacheRequest cacheRequest = new CacheRequest(
                adapter,
                ctx,
                storeKey,
                this.remoteAddressDeterminer.determine(ctx)
                    .orElseGet(() -> HeaderUtils.getClientAddress(ctx)),
                controlRef.get(),
                ctx.header(BuildCacheHeaders.PROJECT_ID_ASCII_HEADER).orElse(null)
            );
            // Only GET and PUT are handled; Ratpack's byMethod answers any other method with 405.
            ctx.byMethod(m -> m
                .get(() -> handleRead(cacheRequest))
                .put(() -> handleWrite(cacheRequest))
            );
        } else {
            logger.info("Invalid cache key rejected");
            ctx.clientError(HttpResponseStatus.BAD_REQUEST.code());
        }
    }

    /**
     * Caps the request body at the configured maximum request size, with no cap when none is set,
     * then runs the write under the write access rules. Inside the granted action the checks run
     * in this order: an unknown length gives 411, a project mismatch gives 400, an oversized entry
     * is reported and answered 200 without storing, and anything else is stored.
     */
    private void handleWrite(CacheRequest req) throws Exception {
        final long maxRequestSize = req.control.maxRequestSize()
            .map(StorageSize::getBytes)
            .orElse(Long.MAX_VALUE);
        req.context.getRequest().setMaxContentLength(maxRequestSize);
        addSizeHeader(req);
        checkAccess(req,
            req.control.accessStatus().writeStatus,
            AccessLevel::canWrite,
            CacheAction.WRITE, accessContext -> {
                long contentLength = requestBodyLength(req.context.getRequest());
                if (contentLength < 0) {
                    req.context.getResponse().status(Status.LENGTH_REQUIRED).send();
                } else {
                    // With a 10 MB max entry size, a 15 MB body gives withinLimit false; with no
                    // max entry size, every length fits.
                    boolean withinLimit = req.control.maxEntrySize()
                        .map(limit -> contentLength <= limit.getBytes())
                        .orElse(true);
                    if (accessContext.projectMatches()) {
                        if (withinLimit) {
                            writeCacheEntry(accessContext);
                        } else {
                            // The last argument says whether the body still fits the request cap:
                            // with a 20 MB cap, a 15 MB body passes true and a 25 MB body passes
                            // false.
                            notifyTooLarge(req, contentLength, contentLength <= maxRequestSize);
                        }
                    } else {
                        req.context.getResponse().status(Status.BAD_REQUEST).send();
                    }
                }
            }
        );
    }

    /**
     * Used both for the 411 check in handleWrite and as the expected size given to the stream
     * writer in storeEntry.
     */
    private static long requestBodyLength(Request request) {
        long contentLength = request.getContentLength();
        // Without a Content-Length, a chunked body has an unknown length (-1) and any other body is empty.
        if (contentLength == -1) {
            if (request.isChunkedTransfer()) {
                return -1;
            } else {
                return 0;
            }
        } else {
            return contentLength;
        }
    }

    /**
     * Tells every listener about the refused upload but still answers 200, so the client gets a
     * success status although nothing was stored.
     */
    private void notifyTooLarge(CacheRequest req, long contentLength, boolean consumed) {
        listeners.forEach(b -> b.recordEntry(req.storeKey, req.clientIp, contentLength, consumed));
        req.context.getResponse().status(Status.OK).send();
    }

    /**
     * Counts the request as a WRITE key transaction, wraps the body stream and stores it, scoped
     * to a project when one applies. When a max entry size is set, the body stream is read with
     * that byte limit, so Ratpack fails the stream if more bytes than the limit arrive.
     */
    private void writeCacheEntry(AccessContext accessContext) {
        BuildToolInterfaceOperation.WRITE.registerType();
        CacheRequest cacheRequest = accessContext.request();
        SubmissionCancellingPublisher<? extends ByteBuf> publisher =
            new SubmissionCancellingPublisher<>(
                cacheRequest.control
                    .maxEntrySize()
                    .<Publisher<? extends ByteBuf>>map(limit -> cacheRequest.context.getRequest().getBodyStream(limit.getBytes()))
                    .orElseGet(() -> cacheRequest.context.getRequest().getBodyStream())
            );
        String projectId = accessContext.effectiveProjectId();
        // Writes authenticated by basic auth and writes without any project id keep the unscoped
        // key. Otherwise the public project id is mapped to an internal id. When a project id is
        // known, runAllowed and ensureProject allocate one before a write gets here; if the lookup
        // still finds none, the upload is answered 200 without storing.
        if (accessContext.authType == AuthType.BASIC || projectId == null) {
            storeEntry(cacheRequest, publisher);
        } else {
            projectMappingService.findInternalId(projectId)
                .ifPresentOrElse(
                    integer -> storeEntry(
                        cacheRequest.withStoreKey(
                            cacheRequest.storeKey.withProject(integer),
                            projectId
                        ),
                        publisher
                    ),
                    () -> cacheRequest.context.getResponse().status(Status.OK).send()
                );
        }
    }

    /**
     * Hands the stream to the file store as a submission stamped with the current instant and the
     * expected body length, then reports the outcome. Stored passes the stored size to
     * recordSizeAndFlag with the overwrite flag false, Rejected goes to recordAccess, and any
     * other result notifies no one. Once the store promise completes, the response is sent with
     * Ratpack's default 200 status.
     */
    private void storeEntry(
        CacheRequest req,
        Publisher<? extends ByteBuf> stream
    ) {
        // The format call runs only when debug logging is on, so no string is built on ordinary
        // writes.
        if (logger.isDebugEnabled()) {
            logger.debug("Cache WRITE [key='%s'%s]".formatted(
                req.storeKey,
                req.projectId == null
                    ? ""
                    : ", projectId='%s'".formatted(req.projectId)
            ));
        }
        store.store(
                submissionFactory.write(
                    req.storeKey,
                    stream,
                    new ContentHash(clock.instant()),
                    requestBodyLength(req.context().getRequest())
                )
            )
            .then(result -> {
                switch (result) {
                    case StoreResult.Stored stored:
                        listeners.forEach(b -> b.recordSizeAndFlag(
                            req.storeKey,
                            stored.entry().getSize(),
                            req.clientIp,
                            false
                        ));
                        break;
                    case StoreResult.Rejected rejected:
                        listeners.forEach(b -> b.recordAccess(req.storeKey, req.clientIp));
                        break;
                    default:
                        break;
                }
                req.context.getResponse().send();
            });
    }

    /**
     * Returns a project-scoped key only when the request has a project id and the registry knows
     * an internal id for it; otherwise it returns empty, which readCacheEntry treats as a miss.
     */
    private Optional<StoreKey> lookupStoreKey(CacheRequest req) {
        return Optional.ofNullable(req.projectId)
            .flatMap(projectId -> projectMappingService.findInternalId(req.projectId)
                .map(req.storeKey::withProject)
            );
    }

    /**
     * Counts the request as a READ key transaction and applies the read access rules. A granted
     * request whose header project id disagrees with the token's project gets a 400.
     */
    private void handleRead(CacheRequest req) throws Exception {
        BuildToolInterfaceOperation.READ.registerType();
        addSizeHeader(req);
        checkAccess(
            req,
            req.control.accessStatus().readStatus,
            AccessLevel::canRead,
            CacheAction.READ, accessContext -> {
                if (accessContext.projectMatches()) {
                    readCacheEntry(accessContext);
                } else {
                    req.context.getResponse().status(Status.BAD_REQUEST).send();
                }
            }
        );
    }

    /**
     * Reads with the unscoped key when no project applies or the caller used basic auth. Otherwise
     * the request takes the token's project id, when the token has one, and its key is scoped to
     * that project's internal id. An unknown project is a miss answered 404 without touching the
     * store.
     */
    private void readCacheEntry(AccessContext context) {
        if (context.effectiveProjectId() == null || context.authType == AuthType.BASIC) {
            fetchCacheEntry(context.request);
        } else {
            CacheRequest cacheRequest = context.effectiveRequest();
            lookupStoreKey(cacheRequest)
                .ifPresentOrElse(storeKey -> fetchCacheEntry(cacheRequest.withStoreKey(storeKey)), () -> handleMiss(context.request));
        }
    }

    /**
     * The reader from loadEntry writes the response itself, so the promise from readWith is only
     * subscribed with a no-op.
     */
    private void fetchCacheEntry(CacheRequest req) {
        if (logger.isDebugEnabled()) {
            logger.debug("Cache READ [key='%s'%s]".formatted(
                req.storeKey,
                req.projectId == null
                    ? ""
                    : ", projectId='%s'".formatted(req.projectId)
            ));
        }
        store.readWith(req.storeKey, loadEntry(req), this.replicationSource).then(Action.noop());
    }

    /**
     * Reports the miss to every listener and answers 404 through the client error handler
     * registered in registerRoutes.
     */
    private void handleMiss(CacheRequest req) {
        listeners.forEach(b -> b.recordName(req.storeKey, req.clientIp));
        req.context.notFound();
    }

    /**
     * Advertises the maximum entry size in bytes when one is configured. Both handlers call this
     * before checking access, so even refused requests carry the header.
     */
    private static void addSizeHeader(CacheRequest req) {
        req.control
            .maxEntrySize()
            .map(StorageSize::getBytes)
            .ifPresent(sizeBytes ->
                req
                    .context
                    .getResponse()
                    .getHeaders()
                    .add(
                        BuildCacheHeaders.MAX_ENTRY_SIZE_BYTES_HEADER,
                        sizeBytes
                    )
            );
    }

    /**
     * permission is the level test, such as AccessLevel::canWrite, applied to whatever level the
     * caller ends up with.
     */
    private void checkAccess(
        CacheRequest req,
        Optional<Status> status,
        Predicate<AccessLevel> permission,
        CacheAction cacheAction,
        Action<AccessContext> operation
    ) throws Exception {

        if (status.isPresent()) {
            // A fixed access status overrides the normal access rules.
            req.context.getResponse().status(status.get()).send();
        } else {
            authorizeAndRun(req, permission, operation, cacheAction);
        }
    }

    /**
     * When anonymous access already passes the level test, the action runs as ANONYMOUS and any
     * credentials on the request are ignored. Otherwise credentials are resolved: a caller with
     * none gets a basic challenge or a 403, depending on the adapter, and an authenticated caller
     * whose level fails the test gets a 403.
     */
    private void authorizeAndRun(CacheRequest req, Predicate<? super AccessLevel> predicate, Action<AccessContext> allowed, CacheAction cacheAction) throws Exception {
        // Fast path: no authentication required
        if (hasPermission(req, predicate, cacheAction)) {
            AuthDeclaration.AUTHENTICATED.register(req.context);
            runAllowed(req, allowed, cacheAction);
        } else {
            authenticate(req, cacheAction).then(result -> {
                AuthDeclaration.AUTHENTICATED.register(req.context);
                if (result.type == AuthType.ANONYMOUS) {
                    if (req.adapter.isDisabled()) {
                        // Adapters that ask for it get a basic auth challenge instead of a plain rejection
                        BasicAuth.sendChallenge(req.context, null);
                    } else {
                        req.context.getResponse().status(Status.FORBIDDEN).send();
                    }
                } else if (predicate.apply(result.permission.permission().level)) {
                    // The AccessContext carries the token's project, which is null for basic auth;
                    // the action compares it with the header project id.
                    allowed.execute(new AccessContext(req, result.type, result.project));
                } else {
                    req.context.getResponse().status(Status.FORBIDDEN).send();
                }
            });
        }
    }

    /**
     * Reads run at once. A write with a project id from the header first allocates an internal id
     * for that project, so writeCacheEntry can map the id later, and runs the action once
     * allocation completes; a write without a project id runs at once.
     */
    private void runAllowed(CacheRequest req, Action<AccessContext> allowed, CacheAction cacheAction) throws Exception {
        AccessContext accessContext = new AccessContext(req, AuthType.ANONYMOUS, NO_PROJECT);
        switch (cacheAction) {
            case READ:
                allowed.execute(accessContext);
                break;
            case WRITE:
                resolveProjectId(req, NO_PROJECT)
                    .ifPresentOrElse(
                        publicProjectId ->
                            projectOperation(ProjectId.of(publicProjectId))
                                .then(() -> allowed.execute(accessContext)),
                        () -> allowed.uncheckedWith(accessContext));
        }
    }

    /**
     * Asks the configured anonymous permission for the level it grants on the header project id,
     * or on no project when the header is absent, then applies the level test. A checked exception
     * from the test is rethrown unchecked.
     */
    private static boolean hasPermission(CacheRequest req, Predicate<? super AccessLevel> predicate, CacheAction cacheAction) {
        AccessPermission accessPermission = req.control.authentication().anonymousAccess();
        return Exceptions.uncheck(() -> predicate.apply(accessPermission.levelFor(resolveProjectId(req, NO_PROJECT))));
    }

    /**
     * Bearer comes first. Basic credentials are tried only when no bearer token was found, which
     * gives an ANONYMOUS result, so a request with a bearer token never falls back to basic.
     */
    private Promise<AuthResult> authenticate(CacheRequest req, CacheAction cacheAction) {
        return authenticateBearer(req, cacheAction)
            .flatMapIf(result -> result.type() == AuthType.ANONYMOUS, result -> authenticateBasic(req, cacheAction));
    }

    /**
     * Without basic credentials, or with both username and password empty, the result is
     * ANONYMOUS. An empty username with a non-empty password treats the password as a token and
     * gives a BEARER result. Otherwise the username and password are checked, and the granted
     * level is returned as BASIC with no project.
     */
    private Promise<AuthResult> authenticateBasic(CacheRequest req, CacheAction cacheAction) {
        return Promise.flatten(
            () -> BasicAuth.getBasicCredentials(req.context)
                .map(credentials -> {
                    if (credentials.getUsername().isEmpty()) {
                        if (credentials.getPassword().isEmpty()) {
                            return ANONYMOUS_AUTH;
                        }
                        return authenticateToken2(req, credentials.getPassword(), cacheAction);
                    }
                    return req.control.authentication().credentialsAuthenticator()
                        .authenticateUsernamePassword(credentials)
                        .map(grant -> new AuthResult(AuthType.BASIC, CachePermission.PermissionLevel.fromPermission(grant), NO_PROJECT));
                })
                .orElse(ANONYMOUS_AUTH)
        );
    }

    /**
     * Uses the cached header parse from AuthTokenResolver; no token gives ANONYMOUS.
     */
    private Promise<AuthResult> authenticateBearer(CacheRequest req, CacheAction cacheAction) {
        return Promise.flatten(
            () -> this.cacheableBearerAuth.resolveToken(req.context)
                .map(token -> authenticateToken2(req, token, cacheAction))
                .orElse(ANONYMOUS_AUTH)
        );
    }

    /**
     * Validates the token together with the client address. The project used for the level check
     * is the token's project when it has one, otherwise the header project id. For example, a
     * token bound to project p1 with header p2 is checked against p1, and projectMatches catches
     * the mismatch later.
     */
    private Promise<AuthResult> authenticateToken2(CacheRequest req, String token, CacheAction cacheAction) {
        return req.control.authentication().tokenAuthenticator()
            .authenticateToken(token, Optional.of(req.clientIp))
            .flatMap(accessPermission ->
                resolvePermission(accessPermission, resolveProjectId(req, accessPermission.project().orElse(NO_PROJECT)), cacheAction)
                    .map(permission -> new AuthResult(AuthType.BEARER, permission, accessPermission.project().orElse(NO_PROJECT)))
            );
    }

    /**
     * The override wins: an override for p1 gives p1 whatever the header says, while a null
     * override gives the header value, which may itself be absent.
     */
    private static Optional<String> resolveProjectId(CacheRequest req, @Nullable2 ProjectId overrideProject) {
        return Optional.ofNullable(overrideProject).map(ProjectId::publicId).or(() -> Optional.ofNullable(req.projectId));
    }

    /**
     * When a project id is known, it first runs ensureProject, which allocates an internal id only
     * for writes. It then asks the permission for its level on that project and maps the level to
     * the shared PermissionLevel instance. With no project id, the level is taken for no project
     * and nothing is allocated.
     */
    private Promise<CachePermission> resolvePermission(AccessPermission accessPermission, Optional<String> maybeProjectId, CacheAction cacheAction) {
        return Operation
            .flatten(() -> {
                if (maybeProjectId.isPresent()) {
                    // Prefers the token's project over the passed id; because callers derive
                    // maybeProjectId from the token's project first, the two agree whenever the
                    // token has a project.
                    String publicProjectId = accessPermission.project().map(ProjectId::publicId).orElseGet(maybeProjectId::get);
                    return ensureProject(accessPermission, publicProjectId, cacheAction);
                } else {
                    return Operation.noop();
                }
            })
            .map(() -> accessPermission.levelFor(maybeProjectId))
            .map(CachePermission.PermissionLevel::fromPermission);
    }

    /**
     * Reads never allocate. Writes allocate an internal id, reusing the ProjectId key from the
     * permission's project grants whose public id matches, or building one from the public id when
     * none matches.
     */
    private Operation ensureProject(AccessPermission permission, String publicProjectId, CacheAction cacheAction) {
        if (cacheAction == CacheAction.READ) {
            return Operation.noop();
        } else {
            return projectOperation(permission.projectGrants().keySet().stream().filter(project -> publicProjectId.equals(project.publicId())).findFirst().orElseGet(() -> ProjectId.of(publicProjectId)));
        }
    }

    private Operation projectOperation(ProjectId project) {
        return projectMappingService.allocateInternalId(project).operation();
    }

    /**
     * The returned reader's promise completes only when the request closes, not when writing
     * starts, so the promise given to readWith stays pending until the response is finished. A
     * found, unexpired entry is counted as a hit and streamed without compression; a missing or
     * expired entry is a miss answered 404.
     */
    private EntryReader<Void> loadEntry(
        CacheRequest req
    ) {
        return lookup -> Promise.async(downstream -> {
            req.context.onClose((RequestOutcome outcome) ->
                downstream.success(null)
            );
            if (lookup.isFound()) {
                FileStoreContent content = lookup.entry();
                if (isExpired(content, req.control)) {
                    handleMiss(req);
                } else {
                    listeners.forEach(b -> b.recordSize(req.storeKey, content.getSize(), req.clientIp));
                    req.context.getResponse().noCompress();
                    lookup.entry().writeTo(req.context.getResponse());
                }
            } else {
                handleMiss(req);
            }
        });
    }

    /**
     * With no configured maximum age nothing expires; otherwise the entry's creation time is
     * judged against that age using the injected clock.
     */
    private boolean isExpired(FileStoreContent entry, CacheControl control) {
        return control.maxEntryAge()
            .map(duration ->
                CacheEntryAges.isExpired(entry.getMetadata().creationTime, duration, clock))
            .orElse(false);
    }

    /**
     * A StacklessException becomes a 400 without logging; any other error is logged and answered
     * 500.
     */
    private static void handleError(
        Context ctx,
        Throwable error
    ) {
        if (error instanceof StacklessException) {
            ctx.getResponse().status(HttpResponseStatus.BAD_REQUEST.code()).send();
        } else {
            logger.error("Build tool interface request error", error);
            ctx.getResponse().status(HttpResponseStatus.INTERNAL_SERVER_ERROR.code()).send();
        }
    }

    /**
     * Client errors, such as the 400 for an unmappable path and the 404 from notFound, are sent as
     * the bare status with no body.
     */
    private static void sendStatus(
        Context ctx,
        int code
    ) {
        ctx.getResponse().status(code).send();
    }

    /**
     * Ratpack's entry point for this Action<Chain>; it only delegates to registerRoutes.
     */
    @Override
    public void execute(Chain chain) throws Exception {
        registerRoutes(chain);
    }

    /**
     * Decides whether project internal ids may be allocated; only WRITE allocates.
     */
    private enum CacheAction {
        READ,
        WRITE
    }

    /**
     * How a request was admitted. BASIC skips project scoping entirely, and an ANONYMOUS result
     * from authenticate means no usable credentials were found.
     */
    private enum AuthType {
        BEARER,
        BASIC,
        ANONYMOUS
    }

    /**
     * project is the token's project for BEARER results and null for BASIC and ANONYMOUS results.
     */
    private record AuthResult(AuthType type, CachePermission permission, @Nullable2 ProjectId project) {
        public @Nullable2 ProjectId project() {
            return project;
        }
    }

    /**
     * Per-request state that cannot change after creation; projectId is the raw header value and
     * is null when the header is missing. The withStoreKey copies change only the key and the
     * project id.
     */
    private record CacheRequest(
        ProjectStoreKeyProvider adapter,
        Context context,
        StoreKey storeKey,
        String clientIp,
        CacheControl control,
        String projectId
    ) {

        CacheRequest withStoreKey(StoreKey storeKey) {
            return withStoreKey(storeKey, this.projectId);
        }

        CacheRequest withStoreKey(StoreKey storeKey, String projectId) {
            return new CacheRequest(this.adapter, this.context, storeKey, this.clientIp, this.control, projectId);
        }
    }

    /**
     * project is null on the anonymous fast path and for basic auth, and holds the token's project
     * for bearer auth.
     */
    private record AccessContext(CacheRequest request, AuthType authType, @Nullable2 ProjectId project) {
        /**
         * The token's project wins over the header; for example, token p1 with no header gives p1.
         */
        String effectiveProjectId() {
            return project != null ? project.publicId() : request.projectId;
        }

        CacheRequest effectiveRequest() {
            return project != null ? request.withStoreKey(request.storeKey, project.publicId()) : request;
        }

        /**
         * Only a conflict fails: header p1 with token p2 gives false, while a missing header or a
         * token without a project gives true.
         */
        boolean projectMatches() {
            if (request.projectId == null) {
                return true;
            }
            if (project == null) {
                return true;
            }
            return Objects.equals(request.projectId, project.publicId());
        }
    }

    /**
     * Sealed to its two nested kinds; NoPermissionGrant always reports the NONE level.
     */
    private abstract static sealed class CachePermission {

        abstract PermissionLevel permission();

        static final class NoPermissionGrant extends CachePermission {
            @Override
            PermissionLevel permission() {
                return PermissionLevel.NONE;
            }
        }

        /**
         * One shared instance exists per AccessLevel constant, and fromPermission returns the
         * matching one. Its switch has no default, so it compiles only while AccessLevel has no
         * other constants.
         */
        static final class PermissionLevel extends CachePermission {

            static final PermissionLevel NONE = new PermissionLevel(AccessLevel.NONE);
            static final PermissionLevel READ = new PermissionLevel(AccessLevel.READ);
            static final PermissionLevel READ_WRITE = new PermissionLevel(AccessLevel.READ_WRITE);

            final AccessLevel level;

            private PermissionLevel(AccessLevel permission) {
                this.level = permission;
            }

            static PermissionLevel fromPermission(AccessLevel permission) {
                return switch (permission) {
                    case NONE -> NONE;
                    case READ -> READ;
                    case READ_WRITE -> READ_WRITE;
                };
            }

            @Override
            PermissionLevel permission() {
                return this;
            }
        }
    }
}
