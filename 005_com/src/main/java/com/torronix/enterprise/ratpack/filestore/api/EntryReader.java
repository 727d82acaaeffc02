/*
 * Turns a store lookup result into an asynchronous value of type T; FileStore.read and readWith
 * accept one.
 */
package com.torronix.enterprise.ratpack.filestore.api;

import ratpack.exec.Promise;

public interface EntryReader<T> {

    Promise<T> read(StoreLookupResult lookupResult) throws Exception;
}
