/*
 * FIXED pairs with an explicit size, and MAX_AVAILABLE leaves size null.
 */
package com.torronix.enterprise.edgenode;

public enum TargetCacheSizeType2 {
	FIXED, MAX_AVAILABLE,
}
