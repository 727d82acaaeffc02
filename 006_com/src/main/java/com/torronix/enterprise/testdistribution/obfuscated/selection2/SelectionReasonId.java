/*
 * Immutable wrapper around one int id, created with of through the implementation class;
 * TestSelectionResult keys selected tests and their descriptions by it.
 */
package com.torronix.enterprise.testdistribution.obfuscated.selection2;

import com.torronix.enterprise.testdistribution.obfuscated.a.ah;

import org.immutables.value.Value;

@com.torronix.enterprise.testdistribution.obfuscated.l.f(e = SelectionReasonIdImpl.class)
@com.torronix.enterprise.testdistribution.obfuscated.l.c(g = SelectionReasonIdImpl.class)
@Value.Immutable
public interface SelectionReasonId {

    @ah
    int getId();

    static SelectionReasonId of(int id) {
        return SelectionReasonIdImpl.of(id);
    }
}
