/*
 * Option interface taking a TargetCacheSize2 filter and returning type B.
 */
package com.torronix.enterprise.edgenode;

public interface FilterOption<B> {

    B filter(TargetCacheSize2 filter);

}
