/*
 * Receiver of strings and string lists that together feed one hash.
 */
package com.torronix.enterprise.testdistribution.obfuscated.hashing;

import java.util.List;

public interface HashSink {

    void put(String value);

    void put(List<String> values);

}
