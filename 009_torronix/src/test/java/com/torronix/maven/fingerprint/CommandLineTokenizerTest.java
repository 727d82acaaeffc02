/*
 * Checks that CommandLineTokenizer splits a path argument under a given root into the same number
 * of tokens with or without a trailing separator, and with a doubled separator.
 */
package com.torronix.maven.fingerprint;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.snapshotting.core.hash.HashableValue;

class CommandLineTokenizerTest {

    @Test
    void pathWithTrailingSeparatorGivesTheSameTokensAsWithout() {
        // The root is made absolute through File, so on Windows it gains a drive and the test
        // still builds a path under it.
        String root = new File("/work/project").getAbsolutePath();
        String path = root + File.separator + "target";

        // A plain path one level under the root gives two tokens, and the other two forms must
        // give the same count.
        assertEquals(2, tokens(path, root).size());
        assertEquals(2, tokens(path + File.separator, root).size());
        // A doubled separator between root and child must not add an empty token.
        assertEquals(2, tokens(root + File.separator + File.separator + "target", root).size());
    }

    /**
     * Tokenizes one argument with the given root as the only root and an empty second set, and
     * collects every token in order.
     */
    private static List<HashableValue> tokens(String argument, String root) {
        List<HashableValue> tokens = new ArrayList<>();
        new CommandLineTokenizer(argument, Collections.singleton(root), Collections.emptySet()).forEach(tokens::add);
        return tokens;
    }
}
