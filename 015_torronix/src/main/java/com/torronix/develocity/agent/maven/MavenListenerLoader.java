/*
 * Specializes the realm-scanning listener loader for DevelocityListener: components.xml entries
 * whose role is that interface's fully qualified name are collected and bound, its package is
 * imported into realms declaring them, and the package of BuildScanApiInternal is imported into
 * every non-core realm. All log output goes through one class logger, with "Develocity" as the
 * display name.
 */
package com.torronix.develocity.agent.maven;

import com.google.inject.Inject;
import com.torronix.develocity.agent.maven.api.DevelocityListener;
import com.torronix.develocity.agent.maven.scan.extension.internal.api.BuildScanApiInternal;
import com.torronix.scan.plugin.internal.concurrent.Worker;

import org.codehaus.plexus.DefaultPlexusContainer;
import org.eclipse.sisu.bean.BeanManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MavenListenerLoader extends AbstractListenerLoader<DevelocityListener> {

    private static final Logger LOGGER = LoggerFactory.getLogger(MavenListenerLoader.class);

    /**
     * Constructor injection supplies the container, bean manager and worker the base loader needs.
     */
    @Inject
    public MavenListenerLoader(DefaultPlexusContainer container, BeanManager beanManager, Worker worker) {
        super(container, beanManager, worker);
    }

    @Override
    protected String getListenerClassName() {
        return DevelocityListener.class.getName();
    }

    @Override
    protected String getListenerPackage() {
        return DevelocityListener.class.getPackage().getName();
    }

    @Override
    protected String getApiPackage() {
        return BuildScanApiInternal.class.getPackage().getName();
    }

    @Override
    protected String getDisplayName() {
        return "Develocity";
    }

    @Override
    protected Logger getLogger() {
        return LOGGER;
    }
}
