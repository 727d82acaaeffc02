/*
 * Produces a random long encoded as a 13-character LongId string.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.testdistribution.agent.obfuscated.random.Randoms;

public final class IdGenerators {

    public static String randomLongId() {
        return LongId.encode(Randoms.randomLong());
    }
}
