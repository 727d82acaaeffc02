/*
 * Wraps the checked exceptions of Jetty lifecycle calls in a RuntimeException that names the
 * component's simple class name. start returns its argument, so a component can be created and
 * started in one expression. stopAndDestroy accepts null and always stops before destroying.
 */
package com.torronix.enterprise.testdistribution.obfuscated.client;

import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.util.component.Destroyable;
import com.torronix.enterprise.testdistribution.internal.dep.org.eclipse.jetty.util.component.LifeCycle;
import com.torronix.nullability.Nullable;

public class LifeCycles {
    public static <T extends LifeCycle> T start(T lc) {
        try {
            lc.start();
        } catch (Exception e) {
            throw new RuntimeException("Failed to start " + lc.getClass().getSimpleName(), e);
        }
        return lc;
    }

    public static <T extends LifeCycle & Destroyable> void stopAndDestroy(@Nullable T lc) {
        // A null component is skipped, so tearing down something never created does nothing.
        if (lc != null) {
            try {
                lc.stop();
            } catch (Exception e) {
                throw new RuntimeException("Failed to stop " + lc.getClass().getSimpleName(), e);
            }
            // Reached only if stop succeeded; a failing stop throws before destroy is tried.
            try {
                lc.destroy();
            } catch (Exception e) {
                throw new RuntimeException("Failed to destroy " + lc.getClass().getSimpleName(), e);
            }
        }
    }
}
