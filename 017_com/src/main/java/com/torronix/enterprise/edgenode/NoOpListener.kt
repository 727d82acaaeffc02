/*
 * A gRPC server-call listener that silently discards every incoming request message.
 */
package com.torronix.enterprise.edgenode

import io.grpc.ServerCall

class NoOpListener<ReqT> : ServerCall.Listener<ReqT>() {
    /**
     * Other callbacks keep the base listener's empty default behavior.
     */
    override fun onMessage(message: ReqT?) {}
}
