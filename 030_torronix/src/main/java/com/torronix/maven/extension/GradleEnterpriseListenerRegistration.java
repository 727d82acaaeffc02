/*
 * Adapts the generic listener registration base class to GradleEnterpriseListener. It supplies the
 * listener class and package names, the package of the internal build scan API, the
 * "GradleEnterprise" prefix and a logger of its own. The base class decides what is done with
 * these values.
 */
package com.torronix.maven.extension;

import com.google.inject.Inject;
import com.torronix.develocity.agent.maven.AbstractListenerRegistration;
import com.torronix.maven.extension.api.GradleEnterpriseListener;
import com.torronix.maven.scan.extension.internal.api.BuildScanApiInternal;
import com.torronix.scan.plugin.internal.worker.WorkerExecutor;

import org.codehaus.plexus.DefaultPlexusContainer;
import org.eclipse.sisu.bean.BeanManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GradleEnterpriseListenerRegistration extends AbstractListenerRegistration<GradleEnterpriseListener> {

    private static final Logger logger = LoggerFactory.getLogger(GradleEnterpriseListenerRegistration.class);

    @Inject
    public GradleEnterpriseListenerRegistration(DefaultPlexusContainer container, BeanManager manager, WorkerExecutor worker) {
        // Container, bean manager and worker executor are handed to the base class unchanged.
        super(container, manager, worker);
    }

    @Override
    protected String listenerClassName() {
        return GradleEnterpriseListener.class.getName();
    }

    @Override
    protected String listenerPackageName() {
        return GradleEnterpriseListener.class.getPackage().getName();
    }

    @Override
    protected String apiPackageName() {
        // Taken from BuildScanApiInternal, not from the listener type, so this package differs
        // from the listener package.
        return BuildScanApiInternal.class.getPackage().getName();
    }

    @Override
    protected String listenerPrefix() {
        return "GradleEnterprise";
    }

    @Override
    protected Logger logger() {
        return logger;
    }
}
