/*
 * Lets a component report through isReady whether it is ready.
 */
package com.torronix.enterprise.edgenode

interface Readiness {
    fun isReady(): Boolean
}
