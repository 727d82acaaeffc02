/*
 * Option interface taking a limit value and returning type B.
 */
package com.torronix.enterprise.edgenode;

public interface LimitOption<B> {

    B limit(Long limit);

}
