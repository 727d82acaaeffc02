/*
 * Unchecked failure of a check-in, with a message naming the server address and the cause kept.
 * The constructor is package-private, so only this package creates it.
 */
package com.torronix.enterprise.agent.checkin;

import com.torronix.scan.agent.transport.ServerAddress;

public class CheckInException extends RuntimeException {
    private final ServerAddress serverAddress;

    CheckInException(ServerAddress develocityServerAddress, Throwable cause) {
        super(buildMessage(develocityServerAddress), cause);
        serverAddress = develocityServerAddress;
    }

    private static String buildMessage(ServerAddress develocityServerAddress) {
        return "Failed to attempt check-in to Develocity server at '" + develocityServerAddress + "' or resolve the result from it";
    }
}
