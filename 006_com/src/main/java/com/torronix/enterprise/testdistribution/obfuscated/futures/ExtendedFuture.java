/*
 * Marker subtype of Future, with no added members, returned by enqueue.
 */
package com.torronix.enterprise.testdistribution.obfuscated.futures;

import java.util.concurrent.Future;

public interface ExtendedFuture<V> extends Future<V> {

}
