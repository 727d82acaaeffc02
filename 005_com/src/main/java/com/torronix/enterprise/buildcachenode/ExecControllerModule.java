/*
 * Provides one ExecController for the injector, built with every ExecInterceptor and
 * ExecInitializer bound in it and then handed to a Consumer for further settings. The default
 * Consumer does nothing; because it is only an optional default, another module can bind its own
 * Consumer to change the builder before build.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Injector;
import com.google.inject.Provider;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.multibindings.ProvidesIntoOptional;

import java.util.function.Consumer;

import ratpack.exec.ExecController;
import ratpack.exec.ExecControllerBuilder;
import ratpack.exec.ExecControllerSpec;
import ratpack.exec.ExecInitializer;
import ratpack.exec.ExecInterceptor;
import ratpack.guice.internal.GuiceUtil;
import ratpack.util.Types;

public final class ExecControllerModule extends BaseModule {

    @Provides
    @Singleton
    static ExecController provideExecController(Injector injector, Consumer<ExecControllerSpec> configurer) {
        // Interceptor and initializer providers are resolved here, once, when the singleton
        // controller is first provided.
        ExecControllerBuilder execControllerSpec = ExecController.builder()
            .execInterceptors(
                Iterables2.transform(
                    GuiceUtil.allProvidersOfType(injector, Types.token(ExecInterceptor.class)),
                    Provider::get
                )
            )
            .execInitializers(
                Iterables2.transform(
                    GuiceUtil.allProvidersOfType(injector, Types.token(ExecInitializer.class)),
                    Provider::get
                )
            );

        configurer.accept(execControllerSpec);
        return execControllerSpec.build();
    }

    /**
     * With the DEFAULT type, a module that binds the actual value of this optional binding
     * replaces this no-op.
     */
    @ProvidesIntoOptional(ProvidesIntoOptional.Type.DEFAULT)
    static Consumer<ExecControllerSpec> defaultConfigurer() {
        return execControllerSpec -> {
        };
    }
}
