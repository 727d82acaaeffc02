package com.torronix.enterprise.buildcachenode

import ratpack.func.Action

/**
 * [FunctionAction] that simply delegates to a function.
 */
internal class FunctionAction<T>(private val function: (T) -> Unit) : Action<T> {
    /**
     * Adapts a Kotlin function type, such as a bound continuation method, to Ratpack's Action
     * interface.
     */
    override fun execute(param: T) {
        function.invoke(param)
    }
}
