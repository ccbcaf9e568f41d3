/*
 * Message statuses with int codes; no status uses code 1.
 */
package com.ixdatro.common.modules.im.constant;

public enum MsgStatus {
    draft(-1),
    sending(0),
    fail(2),
    read(3),
    unread(4);

    private MsgStatus(int value) {
        this.value = value;
    }

    /**
     * Uses a linear scan; unmatched codes fall back to sending, so statusOfValue(1) or
     * statusOfValue(9) yields sending and throws nothing.
     */
    public static MsgStatus statusOfValue(int value) {
        MsgStatus[] statuses = values();
        int count = statuses.length;

        for(int i = 0; i < count; ++i) {
            MsgStatus status = statuses[i];
            if (status.getValue() == value) {
                return status;
            }
        }

        return sending;
    }

    public int getValue() {
        return this.value;
    }

    private int value = 0;
}
