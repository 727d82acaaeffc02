package org.a.c.e;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The default listener manager: holds the registered listeners in registration order.
 */
public class q implements g {

    private final List<f> listeners = new CopyOnWriteArrayList<>();

    public void a(f listener) {
        listeners.add(listener);
    }
}
