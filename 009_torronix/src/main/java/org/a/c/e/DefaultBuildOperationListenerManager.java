package org.a.c.e;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The default listener manager: holds the registered listeners in registration order.
 */
public class DefaultBuildOperationListenerManager implements BuildOperationListenerManager {

    private final List<BuildOperationListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(BuildOperationListener listener) {
        listeners.add(listener);
    }
}
