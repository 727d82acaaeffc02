/*
 * Starts the block as a coroutine in the receiver scope and discards the returned Job.
 */
package com.torronix.enterprise.edgenode

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun CoroutineScope.launch(block: suspend () -> Unit) {
    launch { block() }
}
