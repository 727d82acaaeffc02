/*
 * Pairs a unique id with an expiry instant and writes both by hand through Externalizable: first
 * the id as a UTF string, then the expiry as epoch milliseconds. They are read back in that same
 * order.
 */
package com.torronix.ratpack.csrf;

import com.torronix.enterprise.edgenode.UniqueId;
import com.torronix.obfuscation.KeepName;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.time.Instant;

@KeepName
public final class CsrfToken implements Externalizable {

    /**
     * The fields are public and mutable because readExternal fills them in after the no-argument
     * constructor runs.
     */
    public UniqueId value;
    public Instant expiresAt;

    // used by Externalizable
    public CsrfToken() {}

    public CsrfToken(UniqueId value, Instant expiresAt) {
        this.value = value;
        this.expiresAt = expiresAt;
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeUTF(value.getValue());
        // Both fields must be set before writing. Converting to epoch milliseconds drops any
        // sub-millisecond part, so a round trip keeps only millisecond precision.
        out.writeLong(expiresAt.toEpochMilli());
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException {
        this.value = UniqueId.parse(in.readUTF());
        this.expiresAt = Instant.ofEpochMilli(in.readLong());
    }
}
