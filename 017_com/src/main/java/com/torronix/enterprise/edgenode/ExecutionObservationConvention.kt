/*
 * Tags each observation with the current Ratpack execution's id and, when present, its request and
 * correlation ids as high-cardinality key values. The trace context is read from the observation
 * context first, else derived from the Execution stored there or the thread's current one, then
 * saved into the context so later lookups reuse it.
 */
package com.torronix.enterprise.edgenode

import io.micrometer.common.KeyValue
import io.micrometer.common.KeyValues
import io.micrometer.observation.GlobalObservationConvention
import io.micrometer.observation.Observation
import jakarta.inject.Singleton
import ratpack.exec.Execution

@Singleton
class ExecutionObservationConvention : GlobalObservationConvention<Observation.Context> {

    /**
     * Accepting every context means every observation handled by this convention gets these tags.
     */
    override fun supportsContext(context: Observation.Context): Boolean = true

    override fun getHighCardinalityKeyValues(context: Observation.Context): KeyValues {
        val traceContext = findExecutionInfo(context)
        val keyValues = mutableListOf<KeyValue>()
        if (traceContext != null) {
            keyValues.add(KeyValue.of("execution.id", traceContext.executionId()))
            traceContext.requestId().ifPresent { keyValues.add(KeyValue.of("request.id", it)) }
            traceContext.correlationId().ifPresent { keyValues.add(KeyValue.of("correlation.id", it)) }
            // Stores the trace context only if the context holds none yet, so the next
            // findExecutionInfo call returns it without touching the execution.
            context.computeIfAbsent(ExecTraceContext::class.java) { traceContext }
        }
        return KeyValues.of(keyValues)
    }

    companion object {
        /**
         * With no Execution in the context and none active on the thread this yields null, and no
         * tags are added.
         */
        fun currentExecution(context: Observation.Context): Execution? =
            context.get<Execution>(Execution::class.java) ?: Execution.currentOpt().orElse(null)

        fun findExecutionInfo(context: Observation.Context): ExecTraceContext? =
            context.get<ExecTraceContext>(ExecTraceContext::class.java)
                ?: currentExecution(context)?.let(ExecTraceContext::getOrCreate)
    }
}
