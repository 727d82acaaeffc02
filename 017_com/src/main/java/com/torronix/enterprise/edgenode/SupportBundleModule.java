/*
 * Installs the management API token module and adds the support-bundle token check to the virtual
 * host customizers.
 */
package com.torronix.enterprise.edgenode;

/**
 * Provide the support bundle token decorator.
 */
public final class SupportBundleModule extends BaseModule {

    @Override
    protected void configure() {
        install(new ManagementApiTokenModule());
        InjectableSet.bindImplementations(binder(), VirtualHostCustomizer.class)
            .addBinding().to(SupportBundleTokenDecorator.class);
    }

}
