/*
 * Guice module that wires public-key lookup: it installs the modules this plugin depends on,
 * registers RemotePublicKeyLookupFeature behind a predicate, binds RemotePublicKeyProviderConfig,
 * and supplies default implementations for PublicKeyLookup and PublicKeyProvider. The defaults are
 * set through OptionalBinder, so another module can replace them.
 */
package com.torronix.enterprise.access.token.key;

import com.google.inject.multibindings.OptionalBinder;
import com.torronix.enterprise.buildcachenode.ConfigBinder;
import com.torronix.enterprise.buildcachenode.EventModule;
import com.torronix.enterprise.buildcachenode.ModuleBase;
import com.torronix.enterprise.buildcachenode.ObjectMapperModule;
import com.torronix.enterprise.buildcachenode.SecurityModule;
import com.torronix.enterprise.buildcachenode.ServerModule;
import com.torronix.guice.plugin.PluginModule;
import com.torronix.obfuscation.KeepName;
import com.torronix.ratpack.feature.FeatureModule;
import com.torronix.ratpack.feature.Feature;
import com.torronix.ratpack.http.client.HttpClientModule;
import com.torronix.ratpack.retry.RetryModule;

@KeepName
public class RemoteAccessTokenVerificationPlugin extends ModuleBase implements PluginModule {

    @Override
    protected void configure() {
      install(new SecurityModule());
        install(new HttpClientModule());
        install(new EventModule());
        install(new ObjectMapperModule());
        install(new RetryModule());
        install(new FeatureModule());
        install(new ServerModule());

      // The lambda is the feature's enabled check, taken from config.getFeatures().isEnabled().
      Feature.of(RemotePublicKeyLookupFeature.class, binder(), config -> config.getFeatures().isEnabled());

      // setDefault lets another module override this with OptionalBinder.setBinding without a
      // duplicate-binding error, and DefaultPublicKeyLookup is used only when none does.
      OptionalBinder.newOptionalBinder(binder(), PublicKeyLookup.class)
        .setDefault().to(DefaultPublicKeyLookup.class);
      ConfigBinder.bindConfig(binder(), RemotePublicKeyProviderConfig.class);
      OptionalBinder.newOptionalBinder(binder(), PublicKeyProvider.class)
        .setDefault().to(RemotePublicKeyProvider.class);

      // Binds the concrete class itself, so it stays injectable by type even when the
      // PublicKeyProvider default is overridden.
      bind(RemotePublicKeyProvider.class);
    }

}
