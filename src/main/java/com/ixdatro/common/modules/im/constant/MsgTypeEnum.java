package com.ixdatro.common.modules.im.constant;

/**
 * Kind of a chat list entry. time and tip are local list rows, not messages that are sent.
 */
public enum MsgTypeEnum {
    text(0),
    image(1),
    audio(2),
    video(3),
    location(4),
    face(5),
    tip(10),
    time(11),
    evaluate(12);

    private MsgTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    private int value = 0;
}
