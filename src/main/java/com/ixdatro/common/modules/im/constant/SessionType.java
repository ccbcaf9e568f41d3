/*
 * Session kinds with int codes from -1 for None to 3 for ChatRoom.
 */
package com.ixdatro.common.modules.im.constant;

public enum SessionType {
    None(-1),
    P2P(0),
    Team(1),
    System(2),
    ChatRoom(3);

    private SessionType(int value) {
        this.value = value;
    }

    /**
     * Uses a linear scan; -1 maps to None, but unknown codes such as 7 fall back to P2P, not None.
     */
    public static SessionType typeOfValue(int value) {
        SessionType[] types = values();
        int count = types.length;

        for(int i = 0; i < count; ++i) {
            SessionType type = types[i];
            if (type.getValue() == value) {
                return type;
            }
        }

        return P2P;
    }

    public int getValue() {
        return this.value;
    }

    private int value = 0;
}
