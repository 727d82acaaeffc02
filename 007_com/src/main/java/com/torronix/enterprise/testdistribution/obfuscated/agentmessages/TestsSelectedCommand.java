/*
 * Declares a Message that carries a context hash and a set of selected test IDs, built through
 * TestIdsCommandImpl.
 */
package com.torronix.enterprise.testdistribution.obfuscated.agentmessages;

import com.torronix.enterprise.immutables.annotations.Attribute;

import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable
public interface TestsSelectedCommand extends Message {
    Class<? extends TestsSelectedCommand> implementation =
            TestIdsCommandImpl.class;


    static TestsSelectedCommand create(long contextHash, Set<String> testIds) {
        return TestIdsCommandImpl.create(contextHash, testIds);
    }

   /**
    * Only the context hash is declared as an attribute here; the test IDs go straight to the
    * implementation's factory, which also gets command tag 11.
    */
   @Attribute(tag = 1, initial = true) long getContextHash();

}
