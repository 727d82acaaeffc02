/*
 * Command naming a file by id and saying whether it is a directory. create() forwards both to the
 * value class, which throws NullPointerException for a null id and compares by id and flag.
 */
package com.torronix.enterprise.testdistribution.obfuscated.worker;

import com.torronix.enterprise.immutables.annotations.Attribute;

import org.immutables.value.Value;

@Value.Immutable
public interface ReceiveFileCommand extends Message {

    Class<? extends ReceiveFileCommand> implementation = ReceiveFileCommandImpl.class;

    static ReceiveFileCommand create(String id, boolean directory) {
        return ReceiveFileCommandImpl.of(id, directory);
    }

    @Attribute(tag = 1, initial = true)
    String getId();

    @Attribute(tag = 2, initial = true)
    boolean isDirectory();

}
