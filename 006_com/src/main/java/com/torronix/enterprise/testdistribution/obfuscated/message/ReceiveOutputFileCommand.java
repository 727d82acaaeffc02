/*
 * Immutable command that names a target path and whether it is a directory. Both attributes are
 * required, and tags 1 and 2 are the field tags used when the message is serialized.
 */
package com.torronix.enterprise.testdistribution.obfuscated.message;

import com.torronix.enterprise.immutables.annotations.AttributeV1;
import com.torronix.enterprise.immutables.annotations.AttributeV2;

import org.immutables.value.Value;

@Value.Immutable
public interface ReceiveOutputFileCommand extends Message {
    Class<? extends ReceiveOutputFileCommand> IMPLEMENTATION = ReceiveOutputFileCommandImpl.class;

    @AttributeV1(tag = 1, initial = true)
    @AttributeV2(tag = 1)
    String getTargetPath();

    @AttributeV1(tag = 2, initial = true)
    @AttributeV2(tag = 2)
    boolean isDirectory();
}
