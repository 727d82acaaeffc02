/*
 * Resets JVM-wide state that a Maven session leaves behind, as a build event spy hook that acts
 * only while the session state cleanup property is enabled. sessionStarted applies logger levels
 * given as org.slf4j.simpleLogger.log.* system properties to logback loggers and records each
 * logger's prior level in savedLogLevels. sessionEnded writes those levels back, then empties the
 * plugin descriptor cache, removes surefire's temp file shutdown hook and drops container
 * lifecycles of classes loaded by plugin realms. Reflective lookup failures in sessionEnded are
 * caught and ignored, so one missing field does not stop the remaining steps.
 */
package com.torronix.maven.internal;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;

import com.torronix.develocity.agent.deprecation.DeprecationHandler;
import com.torronix.maven.common.configuration.ConfigurationProperties;
import com.torronix.develocity.agent.maven.lifecycle.session.BuildEventSpyHook;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.apache.maven.MavenExecutionException;
import org.apache.maven.execution.MavenSession;
import org.apache.maven.plugin.DefaultPluginDescriptorCache;
import org.apache.maven.plugin.PluginDescriptorCache;
import org.codehaus.plexus.classworlds.realm.ClassRealm;
import org.eclipse.sisu.bean.BeanManager;
import org.eclipse.sisu.bean.LifecycleManager;
import org.slf4j.LoggerFactory;

/**
 * Cleans up static state at the end of a Maven session.
 */
public class MavenSessionCleaner implements BuildEventSpyHook {
    private final BeanManager beanManager;
    private final PluginDescriptorCache pluginDescriptorCache;
    /**
     * Keyed by the logback Logger changed in sessionStarted, holding the level it had before; that
     * level is null when the logger only inherited one, and setting null back restores
     * inheritance.
     */
    private final Map<Object, Object> savedLogLevels = new HashMap<>();
    private final DeprecationHandler deprecationCollector;

    @Inject
    public MavenSessionCleaner(BeanManager beanManager, PluginDescriptorCache pluginDescriptorCache, DeprecationHandler deprecationCollector) {
        this.beanManager = beanManager;
        this.pluginDescriptorCache = pluginDescriptorCache;
        this.deprecationCollector = deprecationCollector;
    }

    @Override
    public void sessionStarted(MavenSession session) throws MavenExecutionException {
        // When cleanup is disabled nothing is changed here, so sessionEnded, which repeats this
        // check, has nothing to restore.
        if (!ConfigurationProperties.SESSION_STATE_CLEANUP.isEnabled(deprecationCollector)) {
            return;
        }

        // Apply simpleLogger levels from system properties, remembering the previous levels
        for (String key : System.getProperties().stringPropertyNames()) {
            if (key.startsWith("org.slf4j.simpleLogger.log.")) {
                // Example: the key org.slf4j.simpleLogger.log.org.apache.maven gives the logger
                // name org.apache.maven.
                String loggerName = key.substring("org.slf4j.simpleLogger.log.".length());
                // Logback's Level.valueOf falls back to DEBUG for text it does not recognize.
                Level value = Level.valueOf(System.getProperty(key));
                // The cast relies on logback being the SLF4J binding in use.
                Logger logger = (Logger) LoggerFactory.getLogger(loggerName);
                // The old level is stored before setLevel so that sessionEnded restores the
                // original, not the value from the property.
                savedLogLevels.put(logger, logger.getLevel());
                logger.setLevel(value);
            }
        }
    }

    @Override
    public void sessionEnded(MavenSession session) throws MavenExecutionException {
        if (!ConfigurationProperties.SESSION_STATE_CLEANUP.isEnabled(deprecationCollector)) {
            return;
        }

        // Restore the previous logger levels
        for (Map.Entry<Object, Object> objectObjectEntry : savedLogLevels.entrySet()) {
            ((Logger)objectObjectEntry.getKey()).setLevel((Level)objectObjectEntry.getValue());
        }

        // Clear the cached plugin descriptors
        try {
            // flush() empties the cache through its interface; the descriptors map is then also
            // cleared directly, reading the field as declared on DefaultPluginDescriptorCache.
            pluginDescriptorCache.flush();
            Field descriptors = DefaultPluginDescriptorCache.class.getDeclaredField("descriptors");
            descriptors.setAccessible(true);
            ((Map<?, ?>) descriptors.get(pluginDescriptorCache)).clear();
        } catch (ReflectiveOperationException e) {
            // ignore
        }

        // Drop references held into the surefire and plugin realms
        ClassLoader classLoader = getClass().getClassLoader();
        // The other realms are only reachable when this class was loaded by a ClassRealm;
        // otherwise the realm cleanup below is skipped.
        if (classLoader instanceof ClassRealm) {
            for (ClassRealm cr : (Collection<ClassRealm>) (Collection) ((ClassRealm) classLoader).getWorld().getRealms()) {
                // Ids are matched by substring, so every realm whose id contains surefire is
                // checked.
                if (cr.getId().contains("surefire")) {
                    try {
                        Class<?> tempFileManagerClazz = cr.loadClass("org.apache.maven.surefire.api.util.TempFileManager");
                        Field shutdownHook = tempFileManagerClazz.getDeclaredField("shutdownHook");
                        shutdownHook.setAccessible(true);
                        // Removing the registered hook thread stops the runtime from holding it,
                        // and through it classes of that realm, until the JVM exits; a null field
                        // means no hook was registered.
                        Thread thread = (Thread)shutdownHook.get(tempFileManagerClazz);
                        if (thread != null) {
                            Runtime.getRuntime().removeShutdownHook(thread);
                        }
                    } catch (ReflectiveOperationException e) {
                        // ignore
                    }
                }

                // Realm ids containing plugin> are treated as plugin realms.
                if (cr.getId().contains("plugin>")) {
                    try {
                        // remove all lifecycles whose implementation class is loaded by one of the plugin realms
                        Field beanManagerDelegate = beanManager.getClass().getDeclaredField("delegate");
                        beanManagerDelegate.setAccessible(true);
                        // The bean manager keeps a LifecycleManager in its delegate field, whose
                        // lifecycles map is keyed by implementation class; entries whose class was
                        // loaded by this realm are removed.
                        LifecycleManager lifecycleManager = (LifecycleManager) beanManagerDelegate.get(beanManager);
                        Field lifecycles = lifecycleManager.getClass().getDeclaredField("lifecycles");
                        lifecycles.setAccessible(true);
                        ((Map<Class<?>, ?>) lifecycles.get(lifecycleManager)).entrySet().removeIf(e -> e.getKey().getClassLoader().equals(cr));
                    } catch (ReflectiveOperationException e) {
                        // ignore
                    }
                }
            }
        }
    }
}
