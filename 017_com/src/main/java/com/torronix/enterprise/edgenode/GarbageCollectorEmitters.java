/*
 * Supplies the JVM garbage-collector beans that can emit notifications, behind an interface that
 * GcPressureMonitor takes in its constructor.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.collect.Iterables;

import java.lang.management.ManagementFactory;

import javax.management.NotificationEmitter;

interface GarbageCollectorEmitters {

    GarbageCollectorEmitters DEFAULT = new DefaultGarbageCollectorEmitters();

    Iterable<NotificationEmitter> getEmitters();

    final class DefaultGarbageCollectorEmitters implements GarbageCollectorEmitters {
        @Override
        public Iterable<NotificationEmitter> getEmitters() {
            // Keeps only collector beans that implement NotificationEmitter; the others cannot
            // report collections and are dropped.
            return Iterables.filter(ManagementFactory.getGarbageCollectorMXBeans(), NotificationEmitter.class);
        }
    }
}
