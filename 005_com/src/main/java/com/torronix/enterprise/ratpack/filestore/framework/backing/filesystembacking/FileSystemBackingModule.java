/*
 * Guice wiring for the filesystem backing. It installs DependencyModule, makes LostWriteReconciler
 * serve as the Reconciler, and binds BackingService.
 */
package com.torronix.enterprise.ratpack.filestore.framework.backing.filesystembacking;

import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.enterprise.buildcachenode.DependencyModule;

public class FileSystemBackingModule extends BaseModule {

    @Override
    protected void configure() {
        install(new DependencyModule());

        bind(Reconciler.class).to(LostWriteReconciler.class);
        bind(BackingService.class);
    }

}
