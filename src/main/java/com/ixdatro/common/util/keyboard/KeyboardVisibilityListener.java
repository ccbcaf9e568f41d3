package com.ixdatro.common.util.keyboard;

/**
 * 键盘状态监听
 */
public interface KeyboardVisibilityListener {

    /**
     * 键盘状态监听
     * @param isOpen 是否打开
     */
    void onKeyboardVisibilityChanged(boolean isOpen);
}
