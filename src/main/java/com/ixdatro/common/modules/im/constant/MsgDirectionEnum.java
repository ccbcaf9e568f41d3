/*
 * Maps message direction to an int code: Out is 0, In is 1.
 */
package com.ixdatro.common.modules.im.constant;

public enum MsgDirectionEnum {
    Out(0), In(1);

    private MsgDirectionEnum(int value) {
        this.value = value;
    }

    /**
     * Uses a linear scan over values(); any code other than 0 or 1 falls back to Out, so
     * directionOfValue(5) returns Out.
     */
    public static MsgDirectionEnum directionOfValue(int value) {
        MsgDirectionEnum[] directions = values();
        int count = directions.length;

        for(int i = 0; i < count; ++i) {
            MsgDirectionEnum direction = directions[i];
            if (direction.getValue() == value) {
                return direction;
            }
        }

        return Out;
    }

    public int getValue() {
        return this.value;
    }

    private int value = 0;
}
