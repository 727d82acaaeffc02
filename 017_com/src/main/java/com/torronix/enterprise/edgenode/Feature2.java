/*
 * Gives a feature a configuration object. The helpers run a block or mapper only while isEnabled()
 * is true. The static of method binds the feature type to a singleton built by
 * FeatureBuilder.ofConf, adds it to the Feature3 set and, when the config type is a plain class
 * annotated with ConfigPath, binds that config too. The decorate method collects extra control
 * specs per feature under FeatureDecorator.keyOf. Proxies use FeatureInvocationHandler to answer
 * conf() and these default methods.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Binder;
import com.google.inject.Provider;
import com.google.inject.Singleton;
import com.google.inject.multibindings.Multibinder;
import com.torronix.obfuscation.KeepMethodNames;
import com.torronix.obfuscation.ObfuscationControl;

import java.lang.reflect.Method;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

@KeepMethodNames
public interface Feature2<T> extends Feature3 {

  T conf();

  default void ifEnabled(Consumer<T> block) {
    if (isEnabled()) {
      T c = conf();
      block.accept(c);
    }
  }

  default <U> Optional<U> map(Function<? super T, ? extends U> mapper) {
    if (isEnabled()) {
      T c = conf();
      // ofNullable turns a null conf() into an empty Optional instead of passing null to the
      // mapper.
      return Optional.ofNullable(c).map(mapper);
    }
    return Optional.empty();
  }

  default <U> Optional<U> flatMap(Function<? super T, Optional<? extends U>> mapper) {
    if (isEnabled()) {
      T c = conf();
      return Optional.ofNullable(c).flatMap(mapper);
    }
    return Optional.empty();
  }


  static <C, T extends Feature2<C>> void of(
    Class<T> cls,
    Binder binder,
    Consumer<? super FeatureControlBuilder<C>> spec
  ) {

    ObfuscationControl.requireClassName(cls, () -> "is feature type");

    // skipSources makes Guice report the caller, not this helper, as the binding source.
    var tBinder = binder.skipSources(Feature2.class);
    var provider = tBinder.getProvider(FeatureBuilder.class);
    // The FeatureBuilder provider is called inside the lambda, so the feature is built on first
    // request and then cached by the Singleton scope.
    tBinder.bind(cls).toProvider((Provider<T>) () -> provider.get().ofConf(cls, spec)).in(Singleton.class);

    Multibinder.newSetBinder(tBinder, Feature3.class).addBinding().to(cls);

    var configType = DefaultFeatureBuilder.configTypeOf(cls);
    if (!(configType.getType() instanceof Class<?>)) {
      // C is not a plain class: no config class to bind.
      return;
    }

    // C is a class: bind it as config if it declares a config path.
    var confClass = configType.getRawType();
    var confAnnotation = confClass.getAnnotation(ConfigPath.class);
    if (confAnnotation == null) {
      // do not bind, no config path to use.
      return;
    }
    ConfigValue.bindConfig(tBinder, confClass);
  }

  static <C, T extends Feature2<C>> void decorate(
    Class<T> cls,
    Binder binder,
    Consumer<? super FeatureControlBuilder<C>> spec
  ) {

    Binder tBinder = binder.skipSources(Feature2.class);
    Multibinder<FeatureDecorator<C, T>> setBinder = Multibinder.newSetBinder(tBinder, FeatureDecorator.keyOf(cls));
    // Each call adds another decorator, so several modules can adjust the same feature.
    setBinder.addBinding().toInstance(spec::accept);
  }


  /**
   * Invocation handler that additionally answers {@code conf()} and the default methods of {@link Feature2}.
   */
  class FeatureInvocationHandler<C> extends Feature3.FeatureInvocationHandler {
    private final C config;

    FeatureInvocationHandler(FeatureState<?> state, C config) {
      super(state);
      this.config = config;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
      // Checked first, so conf() is answered from the stored config without reaching the parent
      // handler.
      if (method.getName().equals("conf")) {
        return config;
      } else if (method.isDefault() && method.getDeclaringClass().equals(Feature2.class)) {
        // Default methods run against the proxy, so their isEnabled() and conf() calls come back
        // through this handler.
        return ProxyInvoker.createInvoker(proxy, method).invoke(args);
      }
      return super.invoke(proxy, method, args);
    }
  }
}
