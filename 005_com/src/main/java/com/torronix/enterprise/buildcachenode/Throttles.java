package com.torronix.enterprise.buildcachenode;

import ratpack.exec.Throttle;

/**
 * Throttles that let a fixed number of promises run at once.
 */
final class Throttles {

    private Throttles() {
    }

    static Throttle create(int permits) {
        return Throttle.ofSize(permits);
    }

}
