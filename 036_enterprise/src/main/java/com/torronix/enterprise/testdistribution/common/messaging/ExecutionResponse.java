package com.torronix.enterprise.testdistribution.common.messaging;

/**
 * Internal type of the messaging layer; MessageCodec reserves Kryo id 32 for it.
 */
final class ExecutionResponse {
}
