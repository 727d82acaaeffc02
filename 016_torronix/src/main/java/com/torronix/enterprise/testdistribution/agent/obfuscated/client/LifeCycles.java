/*
 * Starts, stops and destroys Jetty lifecycle components, turning any exception into a
 * RuntimeException that names the component's class. startComponent returns its argument, so a
 * component can be built and started in one expression.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.client;

import com.torronix.nullability.Nullable;

import org.eclipse.jetty.util.component.Destroyable;
import org.eclipse.jetty.util.component.LifeCycle;

public class LifeCycles {
    public static <T extends LifeCycle> T startComponent(T component) {
        try {
            component.start();
            return component;
        } catch (Exception e) {
            throw new RuntimeException("Failed to start " + component.getClass().getSimpleName(), e);
        }
    }

    /**
     * A null component is ignored. Destroy runs only after stop succeeds; if stop throws, destroy
     * is never called.
     */
    public static <T extends LifeCycle & Destroyable> void stopAndDestroy(@Nullable T component) {
        if (component != null) {
            try {
                component.stop();
            } catch (Exception e) {
                throw new RuntimeException("Failed to stop " + component.getClass().getSimpleName(), e);
            }

            try {
                component.destroy();
            } catch (Exception e) {
                throw new RuntimeException("Failed to destroy " + component.getClass().getSimpleName(), e);
            }
        }
    }
}
