package com.torronix.enterprise.testdistribution.worker.obfuscated.messaging;

import com.torronix.enterprise.testdistribution.worker.obfuscated.common.CommonTypeRegistry;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.ProtocolMessage;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.StopCommand;
import com.torronix.enterprise.testdistribution.worker.obfuscated.serialization.KryoProtocol;

/**
 * The protocol spoken with the forked launcher JVM over its socket.
 */
public class LauncherMessages {

    public static final KryoProtocol<ProtocolMessage> PROTOCOL = KryoProtocol.builder(CommonTypeRegistry.types)
            .register(StopCommand.class)
            .build();
}
