/*
 * Option interface taking an hours value and returning type B.
 */
package com.torronix.enterprise.edgenode;

public interface HoursOption<B> {

    B hours(Long hours);

}
