/*
 * Calls AnimatedDialog.dismissDialog once the container's dismiss animation reports onHide.
 */
package com.garvotor.framework.ui.view;

class DialogDismissCallback implements HideCallback {
    final AnimatedDialog dialog;

    DialogDismissCallback(AnimatedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onHide() {
        dialog.dismissDialog();
    }
}
