/*
 * Package-private marker that extends Message without adding members.
 */
package com.torronix.enterprise.testdistribution.obfuscated.workspace;

import com.torronix.enterprise.testdistribution.obfuscated.protocol.Message;

interface ProtocolMessage extends Message {
}
