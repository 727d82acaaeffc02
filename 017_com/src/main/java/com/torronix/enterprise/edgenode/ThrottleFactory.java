/*
 * Returns a throttle of the given size, or an unlimited throttle when size is zero or negative.
 */
package com.torronix.enterprise.edgenode;

import ratpack.exec.Throttle;

public final class ThrottleFactory {
    private ThrottleFactory() {}

    public static Throttle createThrottle(int size) {
        return size > 0 ? Throttle.ofSize(size) : Throttle.unlimited();
    }
}
