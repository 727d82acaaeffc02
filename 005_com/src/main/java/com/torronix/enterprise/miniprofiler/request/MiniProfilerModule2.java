/*
 * Guice module that wires request profiling. It installs the shared, profiler storage, profile
 * exporter, feature and content security policy modules. It binds the request handler, JSON
 * renderer, routes, download handler and page script injector, and it declares three features.
 * ProfileRequestFeature and DownloadRequestProfileFeature control what ProfileRequestHandler keeps
 * and whether MiniProfilerScriptInjector adds its scripts, and LogRequestProfileFeature controls
 * logging of each request's profile.
 */
package com.torronix.enterprise.miniprofiler.request;

import com.torronix.enterprise.buildcachenode.ConfigBinder;
import com.torronix.enterprise.buildcachenode.CommonModule;
import com.torronix.enterprise.buildcachenode.ProfileExporterModule;
import com.torronix.enterprise.buildcachenode.ProfilerStorageModule;
import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.enterprise.buildcachenode.Visibility;
import com.torronix.ratpack.browsersecurity.csp.ContentSecurityPolicyFeature;
import com.torronix.ratpack.browsersecurity.csp.ContentSecurityPolicyModule;
import com.torronix.ratpack.feature.ConfigurableFeature;
import com.torronix.ratpack.feature.Feature;
import com.torronix.ratpack.feature.FeatureModule;

import java.util.Optional;
import java.util.function.Predicate;

public final class MiniProfilerModule2 extends BaseModule {

    @Override
    protected void configure() {
        install(new CommonModule());

        install(new ProfilerStorageModule());
        install(new ProfileExporterModule());

        install(new FeatureModule());
        install(new ContentSecurityPolicyModule());

        bind(ProfileRequestHandler.class);

        bind(ProfilerJsonRenderer.class);
        bind(MiniProfilerRoutes.class);

        bind(ProfileDownloadHandler.class);

        // The context filter limits this feature to contexts whose visibility is PRIVATE.
        Feature.of(ProfileRequestFeature.class, binder(), feature ->
                feature.enableNever()
                        .allowAll()
                        .filterByContext(context -> context.visibility == Visibility.PRIVATE)
                        .finish()
        );


        // Links the content security policy feature to ProfileRequestFeature through
        // disableIfEnabled; while profiling is on, the injector adds inline script tags, and a
        // content security policy can block those.
        Feature.decorate(ContentSecurityPolicyFeature.class, binder(), feature -> feature.disableIfEnabled(ProfileRequestFeature.class));

        Feature.of(DownloadRequestProfileFeature.class, binder(), feature ->
                feature.enableNever().allowAll().filterByContext(context -> context.visibility == Visibility.PRIVATE).finish());

        ConfigBinder.bind(binder(), LogRequestProfileConfig.class);
        // The raw cast lets Optional::isPresent serve as the predicate, so the feature follows
        // whether the LogRequestProfileConfig value bound above is present.
        ConfigurableFeature.of(LogRequestProfileFeature.class, binder(),
                feature -> feature.fromConfig().enabledWhen((Predicate<Optional>) Optional::isPresent));

        bind(MiniProfilerScriptInjector.class);
    }
}
