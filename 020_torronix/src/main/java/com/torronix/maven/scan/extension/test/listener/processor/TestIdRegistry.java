package com.torronix.maven.scan.extension.test.listener.processor;

/**
 * Hands out ids for test keys: getId gives the key's id, assigning a new one on first use;
 * releaseId forgets the key and returns its id, or null if it had none.
 */
public interface TestIdRegistry<K, I> {

    I getId(K key);

    I releaseId(K key);

}
