package com.garvotor.framework.ui.view;

/**
 * Phases of the dialog container animation.
 */
enum DialogState {
    /** In dialog show flow */
    SHOWING,
    /** In dialog dismiss flow */
    DISMISSING,
    /** Normal status, that's after dialog show */
    NORMAL,
    /** view initial status or reset state */
    NONE
}
