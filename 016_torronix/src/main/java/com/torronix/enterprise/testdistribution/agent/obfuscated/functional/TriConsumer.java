/*
 * Callback taking three arguments and returning nothing, the three-parameter form of Consumer.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.functional;

public interface TriConsumer<K, V, S> {
    void accept(K k, V v, S s);
}
