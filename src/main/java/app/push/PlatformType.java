/*
 * Platform kinds for a push message, each with a fixed number that getNumber returns for encoding
 * rather than its ordinal.
 */
package app.push;

import app.encoding.protobuf.Numbered;

public enum PlatformType implements Numbered {
    UNKNOWN_OS(0),
    ANDROID(1),
    IOS(2),
    WEB(3);

    private final int number_;

    PlatformType(int number_) {
        this.number_ = number_;
    }

    @Override
    public int getNumber() {
        return number_;
    }
}
