/*
 * Declares an empty interface that adds no methods to what it inherits.
 */
package com.torronix.ratpack.auth;

import com.torronix.d.c;
import com.torronix.ratpack.f.d;

@c
public interface AnonymousScanViewAccessFeature extends d {


}
