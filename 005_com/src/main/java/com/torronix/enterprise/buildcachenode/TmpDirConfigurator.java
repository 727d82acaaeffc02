package com.torronix.enterprise.buildcachenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.service.DependsOn;
import ratpack.service.StartEvent;

import com.torronix.enterprise.ratpack.filestore.api.FileStoreLifecycle;

/**
 * Configures the system temporary directory to align with the node's configured file store.
 *
 */
@Singleton
@DependsOn(FileStoreLifecycle.class)
public class TmpDirConfigurator implements CacheService {

    /**
     * This depends on FileStoreLifecycle, so the store's tmp dir exists before the property points
     * to it.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(TmpDirConfigurator.class);

    final String tmpDirProperty;
    private final CacheNodeConfig appContext;

    @Inject
    public TmpDirConfigurator(CacheNodeConfig appContext) {
        // By default the JVM-wide java.io.tmpdir property is changed. The second constructor
        // allows another property name.
        this(appContext, "java.io.tmpdir");

    }

    TmpDirConfigurator(CacheNodeConfig appContext, String tmpDirSysProp) {
        this.appContext = appContext;
        this.tmpDirProperty = tmpDirSysProp;
    }

    /**
     * Updates the system temporary directory to align with the node's configured file store.
     *
     * @param event triggered when this service starts up.
     */
    @Override
    public void onStart(StartEvent event) {
        applyTmpDirProperty();
    }

    /**
     * The property is changed only when the node is cacheable. Otherwise the existing value stays
     * and is just logged.
     */
    void applyTmpDirProperty() {
        if (appContext.isCacheable()) {
            System.setProperty(tmpDirProperty, appContext.getStore().tmpDir().toString());
        }
        LOGGER.info("Configured {} = {}", tmpDirProperty, System.getProperty(tmpDirProperty));
    }

}
