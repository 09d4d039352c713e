/*
 * Kinds of push message, each with a fixed number that getNumber returns for encoding rather than
 * its ordinal.
 */
package app.push;

import app.encoding.protobuf.Numbered;

public enum MessageType implements Numbered {
    UNKNOWN(0),
    DATA_MESSAGE(1),
    TOPIC(2),
    DISPLAY_NOTIFICATION(3);

    private final int number_;

    MessageType(int number_) {
        this.number_ = number_;
    }

    @Override
    public int getNumber() {
        return number_;
    }
}
