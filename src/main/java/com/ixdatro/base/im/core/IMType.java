/*
 * Message and list-item kinds with fixed int codes: send and receive pairs for text, image and
 * audio in 101 to 106, a TIME entry at 201, and EMPTY at 0.
 */
package com.ixdatro.base.im.core;

public enum  IMType {
    TEXT_SEND(101),
    TEXT_RECEIVE(102),
    IMAGE_SEND(103),
    IMAGE_RECEIVE(104),
    AUDIO_SEND(105),
    AUDIO_RECEIVE(106),
    TIME(201),
    EMPTY(0);

    public int value;
    IMType(int value) {
        this.value = value;
    }

    /**
     * Reverse lookup from code to kind, with every unlisted code falling to EMPTY; for example,
     * 104 gives IMAGE_RECEIVE and 300 gives EMPTY.
     */
    public static IMType parseType(int value) {
        switch (value) {
            case 101:
                return TEXT_SEND;
            case 102:
                return TEXT_RECEIVE;
            case 103:
                return IMAGE_SEND;
            case 104:
                return IMAGE_RECEIVE;
            case 105:
                return AUDIO_SEND;
            case 106:
                return AUDIO_RECEIVE;
            case 201:
                return TIME;
            default:
                return EMPTY;
        }
    }
}
