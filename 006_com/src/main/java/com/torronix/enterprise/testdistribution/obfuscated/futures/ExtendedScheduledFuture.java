/*
 * Joins ExtendedFuture and ScheduledFuture without adding members, for delayed and periodic
 * enqueue methods.
 */
package com.torronix.enterprise.testdistribution.obfuscated.futures;

import java.util.concurrent.ScheduledFuture;

public interface ExtendedScheduledFuture<V> extends ExtendedFuture<V>, ScheduledFuture<V> {

}
