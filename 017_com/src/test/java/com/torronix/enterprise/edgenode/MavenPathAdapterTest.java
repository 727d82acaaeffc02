/*
 * Checks that MavenPathAdapter.findKey produces different keys for two Maven paths that differ
 * only in one accented letter, é versus è.
 */
package com.torronix.enterprise.edgenode;

import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.Test;

class MavenPathAdapterTest {

    @Test
    void pathsDifferingOnlyInNonAsciiCharactersGetDifferentKeys() {
        MavenPathAdapter adapter = new MavenPathAdapter();

        assertNotEquals(
            adapter.findKey("org/example/café/1.0/café-1.0.jar"),
            adapter.findKey("org/example/cafè/1.0/cafè-1.0.jar"));
    }
}
