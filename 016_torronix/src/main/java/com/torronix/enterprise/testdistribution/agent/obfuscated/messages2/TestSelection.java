/*
 * Immutable message naming a set of test ids for one context hash, built through the generated
 * builder; TYPE is the class registered with the message serializer.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.messages2;

import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable
public interface TestSelection extends Message {

    Class<? extends TestSelection> TYPE = ImmutableTestSelection.class;

    static TestSelection create(long contextHash, Set<String> testIds) {
        return ImmutableTestSelection.builder().contextHash(contextHash).testIds(testIds).build();
    }

    long getContextHash();

    Set<String> getTestIds();

}
