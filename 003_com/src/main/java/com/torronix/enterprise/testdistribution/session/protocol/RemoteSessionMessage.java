/*
 * Marker type that groups session messages as protocol commands; it adds no members.
 */
package com.torronix.enterprise.testdistribution.session.protocol;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.ProtocolCommand;

public interface RemoteSessionMessage extends ProtocolCommand {
}
