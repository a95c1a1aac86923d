package com.valvifen.wallet.toast;

/**
 * A simple style class for configuring how {@link com.valvifen.wallet.toast.ToastHelper}s are presented to the user.
 */
public class ToastStyle {

    final int x;
    private final int y;

    /**
     * Constructor for style class
     * @param duration in milliseconds. The built-in durations {@link com.valvifen.wallet.toast.ToastHelper#LENGTH_LONG} and {@link com.valvifen.wallet.toast.ToastHelper#LENGTH_SHORT}
     *                 and custom duration
     * @param backgroundColorResourceId Color to be used as the message background. e.g  Color.BLUE
     */
    public ToastStyle(int duration, int backgroundColorResourceId) {
        this.x = duration;
        this.y = backgroundColorResourceId;
    }

    public int getBackgroundColor() {
        return y;
    }

    public int getTextColor() {
        return y;
    }

    @Override
    public boolean equals(Object o) {
        boolean isEqual = false;

        if (o instanceof ToastStyle) {
            ToastStyle as = (ToastStyle) o;
            if (as.x == this.x && as.y == this.y) {
                isEqual = true;
            }
        }

        return isEqual;
    }
}
