/*
 * Serves the build cache node's web UI under Ratpack: static assets, a server-rendered home page,
 * JSON status and storage snapshot endpoints, and form POSTs that change the registration and
 * cache settings. execute sets the order: assets first, then the auth handler for every later
 * route, then the page and API routes. Auth change events update a volatile field, which each home
 * page render reads to show the anonymous access level. Settings posts go through executeCommand,
 * which binds the form, runs the command and maps failures to a response status.
 */
package com.torronix.buildcache.node.ui;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.common.node.auth.AuthChangeEvent;
import com.torronix.buildcache.common.node.ui.EffectiveUiAccess;
import com.torronix.buildcache.node.config.file.model.model.AnonymousAccessLevel;
import com.torronix.endpoint.auth.AuthDeclaration;
import com.torronix.enterprise.app.ui.page.PageModel;
import com.torronix.enterprise.app.ui.page.PageModelValue;
import com.torronix.enterprise.buildcachenode.AccessHandler;
import com.torronix.enterprise.buildcachenode.BuildCacheSettingsService;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.CacheNodeConfig;
import com.torronix.enterprise.buildcachenode.CacheNodeSettings;
import com.torronix.enterprise.buildcachenode.NodeConfigurationAccess;
import com.torronix.enterprise.buildcachenode.UiSession;
import com.torronix.enterprise.edgenode.AccessPermission2;
import com.torronix.enterprise.edgenode.ArtifactSizeSettings;
import com.torronix.enterprise.edgenode.EntryAgeSettings;
import com.torronix.enterprise.edgenode.FreeSpaceBufferSettings;
import com.torronix.enterprise.edgenode.NodeAccessLevel;
import com.torronix.enterprise.edgenode.RequestBinder;
import com.torronix.enterprise.edgenode.SizeSpec;
import com.torronix.enterprise.edgenode.UiAccessType;
import com.torronix.enterprise.edgenode.UserCredentials;
import com.torronix.enterprise.edgenode.UserListCommand;
import com.torronix.ratpack.appmeta.version.ApplicationIdentity;
import com.torronix.ratpack.asset.AssetsAction;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import io.netty.handler.codec.http.HttpResponseStatus;

import jakarta.validation.ValidationException;

import java.time.LocalDate;
import java.util.Optional;
import java.util.function.Function;

import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.func.Action;
import ratpack.handling.Chain;
import ratpack.handling.Context;
import ratpack.jackson.Jackson;

@Singleton
public final class BuildCacheNodeUiRoutes implements AuthChangeEvent.Listener, Action<Chain> {
    /**
     * Added with chain.all after the assets, so it runs for each route registered later but not
     * for assets or the unauthenticated metrics route.
     */
    private final AccessHandler securedUiAuthHandler;
    private final UiSession configurationService;
    private final ConnectionStatusPresenter statusService;
    /**
     * Supplies the settings view for the home page and the snapshot route, and receives every
     * settings POST.
     */
    private final BuildCacheSettingsService operationManager;
    private final NodeConfigurationAccess registrationConfigService;
    private final ApplicationIdentity appId;
    private final RequestBinder requestBinder;
    private final CacheNodeConfig appContext;
    private final AuthenticatedMetricsFeature authenticatedMetricsFeature;
    // Latest anonymous access level reported by the auth layer
    private volatile Optional<AnonymousAccessLevel> anonymousAccess = Optional.empty();

    /**
     * The two registrations of this path are guarded by opposite checks of the feature flag.
     */
    private static final String METRICS_PATH = "metrics";

    @Inject
    public BuildCacheNodeUiRoutes(
            AccessHandler securedUiAuthHandler,
            UiSession configurationService,
            NodeConfigurationAccess registrationConfigService,
            ApplicationIdentity appId,
            RequestBinder requestBinder,
            ConnectionStatusPresenter statusService,
            BuildCacheSettingsService operationManager,
            CacheNodeConfig appContext, AuthenticatedMetricsFeature authenticatedMetricsFeature
    ) {
        // anonymousAccess is not injected; it starts empty and is only set by onAuthChange.
        this.securedUiAuthHandler = securedUiAuthHandler;
        this.configurationService = configurationService;
        this.registrationConfigService = registrationConfigService;
        this.appId = appId;
        this.requestBinder = requestBinder;
        this.statusService = statusService;
        this.operationManager = operationManager;
        this.appContext = appContext;

        this.authenticatedMetricsFeature = authenticatedMetricsFeature;
    }

    /**
     * The assignment sits inside the returned Operation, so the field changes only once the caller
     * runs it; home page renders after that see the new level.
     */
    @Override
    public Operation onAuthChange(AuthChangeEvent event) {
        return Operation.of(() -> {
            this.anonymousAccess = Optional.of(event.anonymousLevel);
        });
    }

    /**
     * Runs before the auth handler is added; when authenticated metrics are off, the metrics
     * handler is mounted here and declared unauthenticated, so it needs no login.
     */
    private void configureAssets(Chain chain) throws Exception {
        chain.insert(AssetsAction.class);

        if (!authenticatedMetricsFeature.isEnabled()) {
            chain.get(METRICS_PATH, AuthDeclaration.UNAUTHENTICATED.chainWith(chain.getRegistry().get(MetricsHandler.class)));
        }
    }

    /**
     * Runs after the auth handler, so every route here is behind it, including metrics when the
     * feature is on. If a registration already exists, the registration POST puts its
     * getNodeName() value under the "secret" form parameter before binding. It then stores the
     * converted settings and answers with an empty body.
     */
    private void configureRoutes(Chain chain) {
        if (authenticatedMetricsFeature.isEnabled()) {
            chain.get(METRICS_PATH, MetricsHandler.class);
        }

        // The home page gathers its data through a chain of promises. Each step waits for one
        // service before the next starts and sets one part of the same builder. The date is taken
        // fresh on each request, and the anonymous access level is read from the volatile field at
        // render time.
        chain.get((Context ctx) -> {
            Promise.value((NodeHomePageViewModel.Builder) Buildable.builder(BuildCacheNodeHomeModel.class))
                    .flatMap(builder -> operationManager.getSettingsView().map(builder::setSnapshot))
                    .flatMap(builder -> configurationService.getSessionPromise().map(settings -> builder.setAnonymousWritable(isAnonymousWriteEnabled(settings))))
                    .flatMap(builder -> registrationConfigService.getRegistration().map(builder::setSettingsOpt))
                    .flatMap(builder -> configurationService.findUiSession().map(this::isUiAccessRestricted).map(builder::setUiOpenAccessible))
                    .flatMap(builder -> configurationService.getUiAccess().map(UiAccessType::fromUiAccess).map(builder::setUiAccessType))
                    .flatMap(builder -> statusService.buildStatus().map(builder::setStatus))
                    .map(builder -> builder.setNow(LocalDate.now()))
                    .map(builder -> builder.setAppId(appId.description))
                    .map(builder -> builder.setControllerAnonymousAccessLevel(getAnonymousAccess()))
                    .map(NodeHomePageViewModel.Builder::buildNodeHomePageViewModel)
                    .then(model -> {
                        // The layout receives the date, description and both flags separately,
                        // while the template receives the whole model.
                        ctx.render(Buildable.build(PageModel.class,
                                page -> ((PageModelValue.Builder) page.configureHead(head -> head
                                        .document()
                                        .title("Build cache node")
                                        .stylesheets(new String[]{"css/app.css"})
                                        .scripts("js/jquery-3.6.0.min.js", "js/jquery.powertip.min.js", "js/jquery.validate.min.js", "build-cache-node/modal.js", "build-cache-node/creds.js", "build-cache-node/app.js")
                                        .bodyClass("page"))).content(BuildCacheNodePageLayout.create(model.getCurrentDate(), model.getDescription(), model.isAnonymousWriteEnabled(), model.isUiAccessEnabled(), NodeHomePage.template(model)))
                        ));
                    });
        }).get("status", ctx -> statusService.buildStatus().then(status -> ctx.render(Jackson.json(status))))
                .get("snapshot", ctx -> operationManager.getSettingsView().then(c -> ctx.render(Jackson.json(new StorageSnapshotView(c)))))
                .post("registration", ctx -> registrationConfigService.getRegistration()
                        .flatMap(settings -> requestBinder.bindForm(ctx,
                                ConnectionSettings.class,
                                params -> settings.ifPresent(s -> params.put("secret", s.getNodeName())))
                                .map(ConnectionSettings::toSettings)
                                .nextOp(registrationConfigService::updateRegistration))
                        .then(c -> ctx.getResponse().send()))
                .post("purge", ctx -> executeCommand(ctx, Void.class, c -> operationManager.purgeStores()))
                .post("target-cache-size", ctx -> executeCommand(ctx, SizeSpec.class, operationManager::updateCacheSettings))
                .post("max-artifact-size", ctx -> executeCommand(ctx, ArtifactSizeSettings.class, operationManager::updateMaxArtifactSize))
                .post("free-space-buffer-size", ctx -> executeCommand(ctx, FreeSpaceBufferSettings.class, operationManager::updateFreeSpaceBuffer))
                .post("max-entry-age", ctx -> executeCommand(ctx, EntryAgeSettings.class, operationManager::updateMaxEntryAge))
                .post("credentials", ctx -> executeCommand(ctx, UserListCommand.class, operationManager::updateEntryRules))
                .post("ui-access", ctx -> executeCommand(ctx, UserCredentials.class, operationManager::updateUiAccess));
    }

    /**
     * Maps the last reported level onto the node's own enum; before any auth change event the
     * field is empty and the result is NONE.
     */
    private NodeAccessLevel getAnonymousAccess() {
        AnonymousAccessLevel accessLevel = anonymousAccess.orElse(AnonymousAccessLevel.NONE);
        return switch (accessLevel) {
            case AnonymousAccessLevel.READ -> NodeAccessLevel.READ;
            case AnonymousAccessLevel.READWRITE -> NodeAccessLevel.READWRITE;
            case AnonymousAccessLevel.NONE -> NodeAccessLevel.NONE;
        };
    }

    /**
     * Order matters: assets, and metrics when the feature is off, are registered before chain.all,
     * so they bypass the auth handler, while everything in configureRoutes is behind it.
     */
    @Override
    public void execute(Chain chain) throws Exception {
        configureAssets(chain);

        chain.all(securedUiAuthHandler);

        configureRoutes(chain);
    }

    /**
     * Feeds setUiOpenAccessible. It returns true only when isVerifyChecksum is false and a UI
     * access exists with no credentials, and an empty Optional gives false. For example,
     * verifyChecksum false plus an access with an empty credentials list gives true.
     */
    private boolean isUiAccessRestricted(Optional<EffectiveUiAccess> uiAccess) {
        return !appContext.isVerifyChecksum() &&
                uiAccess.map(access -> access.credentials.isEmpty()).orElse(false);
    }

    /**
     * True only when isAsync is false and the anonymous level is READWRITE; a READ level gives
     * false whatever isAsync returns.
     */
    private boolean isAnonymousWriteEnabled(CacheNodeSettings settings) {
        return !appContext.isAsync() &&
                settings.getAccessControl().getAnonymousLevel() == AccessPermission2.READWRITE;
    }

    // Binds the request body to the command type, runs it and answers 422 on validation failures
    private <T> void executeCommand(Context ctx, Class<T> type, Function<? super T, ? extends Operation> executor) {
        // Binding happens first, and the executor runs only on the bound command; the purge route
        // binds Void and ignores it.
        requestBinder.bindForm(ctx, type)
                .then(command -> executor.apply(command)
                        .onError(ValidationException.class, e -> ctx.clientError(HttpResponseStatus.UNPROCESSABLE_ENTITY.code()))
                        .onError(new Action<Throwable>() {
                            @Override
                            @SuppressFBWarnings
                            public void execute(Throwable throwable) {
                                // The first onError handles ValidationException, so any other
                                // failure lands here: the stack trace is printed, then the
                                // context's error handling takes over.
                                throwable.printStackTrace();
                                ctx.error(throwable);
                            }
                        }).then(() ->
                                ctx.getResponse().send()
                        ));
    }
}
