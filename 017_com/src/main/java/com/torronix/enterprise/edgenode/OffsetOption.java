/*
 * Option interface taking an offset value and returning type B.
 */
package com.torronix.enterprise.edgenode;

public interface OffsetOption<B> {

    B offset(Long offset);

}
