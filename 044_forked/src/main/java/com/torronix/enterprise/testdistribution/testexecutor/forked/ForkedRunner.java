/*
 * Shared entry logic for the forked mains. It parses the port from the single argument, opens a
 * socket to it and runs the given action. It then ends the JVM, with status 0 on success or status
 * 1 after printing whatever was thrown.
 */
package com.torronix.enterprise.testdistribution.testexecutor.forked;

import com.torronix.enterprise.testdistribution.launcher.forked.ArgumentParser;
import com.torronix.enterprise.testdistribution.launcher.shared.network.SocketFactory;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.net.Socket;

class ForkedRunner {

    @SuppressFBWarnings(value = "ERRMSG", justification = "executed on a machine the calling user has access to anyway")
    static void run(String[] args, SocketAction action) {
        int port = ArgumentParser.parsePort(ArgumentParser.getSingleArgument(args));
        try (Socket socket = SocketFactory.createSocket(port)) {
            action.execute(socket);
        } catch (Throwable t) {
            System.err.println("Terminating due to fatal error");
            t.printStackTrace();
            System.exit(1);
        }
        // Reached only after the socket has been closed by try-with-resources.
        System.exit(0);
    }

    @FunctionalInterface
    interface SocketAction {
        void execute(Socket socket) throws Exception;
    }
}
