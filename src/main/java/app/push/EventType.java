/*
 * Kinds of push message event, each holding a fixed number that getNumber returns for encoding,
 * separate from its ordinal.
 */
package app.push;

import app.encoding.protobuf.Numbered;

public enum EventType implements Numbered {
    UNKNOWN_EVENT(0),
    MESSAGE_DELIVERED(1),
    MESSAGE_OPEN(2);

    private final int number_;

    EventType(int number_) {
        this.number_ = number_;
    }

    @Override
    public int getNumber() {
        return number_;
    }
}
