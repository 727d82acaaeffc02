/*
 * When a Maven session ends, clears state that outlives the session in the same JVM, but only if
 * the testingDaemonFixes property key reports enabled through the deprecation tracker. It restores
 * the logger levels recorded in loggerLevels and empties the plugin descriptor cache. For realms
 * whose id contains "surefire" it removes surefire's static TempFileManager shutdown hook, and for
 * realms whose id contains "plugin>" it drops the lifecycle entries for classes those realms
 * loaded. Session start does nothing, and a reflective failure only skips the step it belongs to.
 */
package com.torronix.maven.internal;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;

import com.torronix.develocity.agent.deprecation.DeprecationTracker;
import com.torronix.develocity.agent.maven.internal.lifecycle.SessionSettingsListener;
import com.torronix.maven.common.configuration.PropertyKey;

import java.lang.reflect.Field;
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

public class MavenSessionCleaner implements SessionSettingsListener {

    /**
     * Keys are logback Logger instances and values are the Level each should be reset to;
     * afterSessionEnd casts every entry back to these types.
     */
    private final Map<Object, Object> loggerLevels = new HashMap<>();

    private final PluginDescriptorCache pluginDescriptorCache;
    private final BeanManager beanManager;
    private final DeprecationTracker deprecationCollector;

    @Inject
    public MavenSessionCleaner(BeanManager beanManager, PluginDescriptorCache pluginDescriptorCache, DeprecationTracker deprecationCollector) {
        this.beanManager = beanManager;
        this.pluginDescriptorCache = pluginDescriptorCache;
        this.deprecationCollector = deprecationCollector;
    }

    @Override
    public void afterSessionStart(MavenSession session) throws MavenExecutionException {
    }

    @Override
    public void afterSessionEnd(MavenSession session) throws MavenExecutionException {
        // This guard covers the whole method: with the property disabled, caches and hooks are
        // left as they are.
        if (!PropertyKey.testingDaemonFixes.isEnabled(deprecationCollector)) {
            return;
        }
        for (Map.Entry<Object, Object> objectObjectEntry : loggerLevels.entrySet()) {
            Logger o = (Logger) objectObjectEntry.getKey();
            o.setLevel((Level) objectObjectEntry.getValue());
        }

        try {
            // clean any cached plugin descriptors
            this.pluginDescriptorCache.flush();

            // Beyond flush(), the private descriptors map of DefaultPluginDescriptorCache is read
            // reflectively and cleared, which relies on the injected cache being that class.
            Field descriptors = DefaultPluginDescriptorCache.class.getDeclaredField("descriptors");
            descriptors.setAccessible(true);
            ((Map) descriptors.get(this.pluginDescriptorCache)).clear();
        } catch (ReflectiveOperationException e) {
            // ignore error
        }

        ClassLoader classLoader = getClass().getClassLoader();
        // Realms are reachable only when this class was loaded by a plexus ClassRealm; under any
        // other class loader both realm steps are skipped.
        if (classLoader instanceof ClassRealm) {
            ClassRealm extensionRealm = (ClassRealm) classLoader;
            for (ClassRealm realm : extensionRealm.getWorld().getRealms()) {
                if (realm.getId().contains("surefire")) {
                    try {
                        Class tempFileManagerClass = realm.loadClass("org.apache.maven.surefire.api.util.TempFileManager");
                        Field surefireShutdownHook = tempFileManagerClass.getDeclaredField("shutdownHook");
                        surefireShutdownHook.setAccessible(true);
                        // The field is static, so the object passed to get is ignored; a null
                        // value leaves the runtime's hooks unchanged, otherwise the hook is
                        // removed so it will not run at JVM exit.
                        Thread shutdownHook = (Thread) surefireShutdownHook.get(tempFileManagerClass);
                        if (shutdownHook != null) {
                            Runtime.getRuntime().removeShutdownHook(shutdownHook);
                        }
                    } catch (ReflectiveOperationException e) {
                        // ignore
                    }
                }
                if (realm.getId().contains("plugin>")) {
                    try {
                        // Reaches through the bean manager's private delegate to the
                        // LifecycleManager's lifecycles map and removes each entry whose key class
                        // was loaded by this realm, so the map no longer references that realm's
                        // classes.
                        Field delegateField = this.beanManager.getClass().getDeclaredField("delegate");
                        delegateField.setAccessible(true);
                        LifecycleManager lifecycleManager = (LifecycleManager) delegateField.get(this.beanManager);
                        Field f = lifecycleManager.getClass().getDeclaredField("lifecycles");
                        f.setAccessible(true);
                        ((Map<Class<?>, ?>) f.get(lifecycleManager)).entrySet().removeIf(entry -> entry.getKey().getClassLoader().equals(realm));
                    } catch (ReflectiveOperationException e) {
                        // ignore
                    }
                }
            }
        }
    }
}
