package com.ixdatro.common.modules.im.emoj;

/**
 * One emoji of the emoji panel.
 */
public class Emojicon {

    private final String emoji;

    public Emojicon(String emoji) {
        this.emoji = emoji;
    }

    /**
     * The emoji as text, ready to append to the input.
     */
    public String getEmoji() {
        return emoji;
    }
}
