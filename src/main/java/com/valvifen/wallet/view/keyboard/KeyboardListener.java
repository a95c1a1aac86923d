/*
 * Receives keypad events; KeyboardView in this package only ever calls onKeyPressed, and it passes
 * the pressed code alone as keyCodes.
 */
package com.valvifen.wallet.view.keyboard;

/**
 * 数字键盘的按键回调。键码：-5 删除，-4 完成，-7 空键，其余为字符。
 */
public interface KeyboardListener {
    void onKeyPressed(int primaryCode, int[] keyCodes);

    void onKeyDown(int primaryCode);

    void onKeyReleased(int primaryCode);

    void onText(CharSequence text);

    void onSwipeLeft();

    void onSwipeRight();

    void onSwipeUp();

    void onSwipeDown();
}
