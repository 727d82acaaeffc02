package com.torronix.enterprise.buildcachenode

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Launches the given suspending block as a coroutine in this scope.
 */
fun CoroutineScope.launchCoroutine(coroutineBlock: suspend () -> Unit) {
    // Fire-and-forget: the Job is dropped, so the caller cannot wait on or cancel the launched
    // block.
    this.launch { coroutineBlock() }
}
