/*
 * Entry helper for forked processes: it reads a port from the single argument, connects a socket,
 * runs the given action with it and ends the JVM.
 */
package com.torronix.enterprise.testdistribution.launcher.forked;

import com.torronix.enterprise.testdistribution.launcher.shared.network.SocketFactory;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.net.Socket;

class SocketActionMain {

    @SuppressFBWarnings(value = "ERRMSG", justification = "executed on a machine the calling user has access to anyway")
    static void runWithSocket(SocketAction action, String... args) {
        int port = ArgumentParser.parsePort(ArgumentParser.getSingleArgument(args));

        try (Socket socket = SocketFactory.createSocket(port)) {
            action.execute(socket);
        } catch (Throwable t) {
            System.err.println("Terminating due to fatal error");
            t.printStackTrace();

            System.exit(1);
        }

        System.exit(0);
    }

    @FunctionalInterface
    interface SocketAction {
        void execute(Socket socket) throws Exception;
    }

}
