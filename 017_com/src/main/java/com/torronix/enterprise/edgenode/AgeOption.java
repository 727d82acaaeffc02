/*
 * Option interface taking an EntryAge and returning the generic type B.
 */
package com.torronix.enterprise.edgenode;

public interface AgeOption<B> {

    B age(EntryAge entryAge);

}
