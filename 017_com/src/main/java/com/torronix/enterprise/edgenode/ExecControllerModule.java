/*
 * Builds the one ExecController for the Guice injector. Every bound ExecInterceptor and
 * ExecInitializer provider is resolved into an instance and passed to the builder. A configurer
 * may then adjust the spec before build. Unless a module binds its own
 * Consumer<ExecControllerSpec>, the optional binding supplies a no-op configurer.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.base.Function;
import com.google.inject.Injector;
import com.google.inject.Provider;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.multibindings.ProvidesIntoOptional;

import java.util.Collection;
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
    // Each provider's get() is called while the singleton is created, so the instances are
    // captured once for the controller's life.
    ExecControllerBuilder builder = ExecController.builder()
      .execInterceptors(CollectionUtils.transformCollection((Collection) GuiceUtil.allProvidersOfType(injector, Types.token(ExecInterceptor.class)),
        (Function<Provider<ExecInterceptor>, ExecInterceptor>) Provider::get))
      .execInitializers(CollectionUtils.transformCollection((Collection) GuiceUtil.allProvidersOfType(injector, Types.token(ExecInitializer.class)),
        (Function<Provider<ExecInitializer>, ExecInitializer>) Provider::get));
    // Runs after interceptors and initializers are set, so it can replace or extend them.
    configurer.accept(builder);
    return builder.build();
  }

  /**
   * Default no-op configurer, used unless another one is bound.
   */
  @ProvidesIntoOptional(ProvidesIntoOptional.Type.DEFAULT)
  static Consumer<ExecControllerSpec> defaultExecConfigurer() {
    return spec -> {
    };
  }


}
