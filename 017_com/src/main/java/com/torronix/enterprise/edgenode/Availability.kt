/*
 * Reports whether a component can serve, with a companion that always reports unavailable.
 */
package com.torronix.enterprise.edgenode

interface Availability {
    val isAvailable: Boolean

    companion object NeverAvailable: Availability {
        override val isAvailable: Boolean
            get() = false
    }
}
