/*
 * Builds a throttle of the given size, treating zero or negative sizes as unlimited.
 */
package com.torronix.enterprise.buildcachenode;

import ratpack.exec.Throttle;

public final class ThrottleFactory {

    private ThrottleFactory() {
    }

    public static Throttle throttleFor(int size) {
        return size > 0 ? Throttle.ofSize(size) : Throttle.unlimited();
    }

}
