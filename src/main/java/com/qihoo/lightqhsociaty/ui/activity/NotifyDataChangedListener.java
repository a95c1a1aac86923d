/*
 * When a task reports completion, tells WJXActivity2's adapter to redraw its list.
 */
package com.qihoo.lightqhsociaty.ui.activity;

class NotifyDataChangedListener implements com.qihoo.lightqhsociaty.task.CompletionCallback {
    final WJXActivity2 activity;

    NotifyDataChangedListener(WJXActivity2 wjxActivity2) {
        this.activity = wjxActivity2;
    }

    @Override
    public void onComplete() {
        activity.adapter.notifyDataSetChanged();
    }
}
