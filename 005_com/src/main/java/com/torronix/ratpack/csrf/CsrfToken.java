/*
 * Session-stored CSRF token pairing a value with its expiry. It is serialised by hand as the
 * value's string form followed by the expiry in epoch milliseconds.
 */
package com.torronix.ratpack.csrf;

import com.torronix.enterprise.buildcachenode.NodeSettings;
import com.torronix.obfuscation.KeepName;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.time.Instant;

@KeepName
public final class CsrfToken implements Externalizable {

    public NodeSettings value;
    public Instant expiresAt;

    /**
     * Externalizable needs a public no-argument constructor; readExternal then fills the fields.
     */
    @SuppressWarnings("unused")
    public CsrfToken() {
    }

    CsrfToken(NodeSettings value, Instant expiresAt) {
        this.value = value;
        this.expiresAt = expiresAt;
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeUTF(value.asString());
        // Sub-millisecond precision is lost, so an expiry 1,500,000 ns past a second reads back as
        // 1,000,000 ns past it.
        out.writeLong(expiresAt.toEpochMilli());
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException {
        this.value = NodeSettings.parse(in.readUTF());
        this.expiresAt = Instant.ofEpochMilli(in.readLong());
    }
}
