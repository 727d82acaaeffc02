/*
 * Declares an empty internal object with no members or state.
 */
package com.torronix.enterprise.edgenode

internal object SharedInstanceHolder
