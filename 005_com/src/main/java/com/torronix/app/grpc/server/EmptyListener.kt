/*
 * Supplies a gRPC server call listener whose message callback discards every message it receives.
 */
package com.torronix.app.grpc.server

import io.grpc.ServerCall

internal class EmptyListener<T> : ServerCall.Listener<T>() {
  override fun onMessage(message: T) {
  }
}
