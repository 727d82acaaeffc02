/*
 * Two channel kinds; only DATA reports itself as a data channel, UI does not.
 */
package com.torronix.enterprise.edgenode;

public enum ChannelKind implements DataChannel {
    UI(false),
    DATA(true);

    private final boolean data;

    ChannelKind(boolean data) {
        this.data = data;
    }

    @Override
    public boolean isDataChannel() {
        return this.data;
    }

}
