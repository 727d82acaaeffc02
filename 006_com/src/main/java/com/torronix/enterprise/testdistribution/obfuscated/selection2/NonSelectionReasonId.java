/*
 * Immutable wrapper around a single int id, created with of through the implementation class;
 * TestSelectionResult parses numeric map keys into these ids.
 */
package com.torronix.enterprise.testdistribution.obfuscated.selection2;

import com.torronix.enterprise.testdistribution.obfuscated.a.ah;

import org.immutables.value.Value;

@com.torronix.enterprise.testdistribution.obfuscated.l.f(e = NonSelectionReasonIdImpl.class)
@com.torronix.enterprise.testdistribution.obfuscated.l.c(g = NonSelectionReasonIdImpl.class)
@Value.Immutable
public interface NonSelectionReasonId {

    @ah
    int getId();

    static NonSelectionReasonId of(int id) {
        return NonSelectionReasonIdImpl.of(id);
    }
}
