package com.torronix.enterprise.testdistribution.common.messaging;

/**
 * Internal type of the messaging layer; MessageCodec reserves Kryo id 29 for it.
 */
final class ExecutionRequest {
}
