/*
 * Requests a file identified by a hash string, which alone decides equality, hash code and printed
 * form.
 */
package com.torronix.enterprise.testdistribution.obfuscated.worker;

import com.torronix.enterprise.immutables.annotations.Attribute;

import org.immutables.value.Value;

@Value.Immutable
public interface RequestFileCommand extends Message {

    Class<? extends RequestFileCommand> implementation = RequestFileCommandImpl.class;

    @Attribute(tag = 1, initial = true)
    String getHash();

}
