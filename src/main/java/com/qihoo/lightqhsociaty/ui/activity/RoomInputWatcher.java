/*
 * Switches the input button by whether the text box holds text. Any text hides the more panel,
 * shows the send drawable and sets keyboardShown. Empty text shows the add drawable and clears
 * keyboardShown.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.gl.lightqhsociaty_13268.R;

class RoomInputWatcher implements TextWatcher {
    final RoomActivity activity;

    RoomInputWatcher(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.length() > 0) {
            activity.morePanel.setVisibility(View.GONE);
            // morePanelShown is cleared with the visibility change so the flag matches the hidden
            // panel.
            activity.morePanelShown = false;
            activity.sendButton.setBackgroundResource(R.drawable.gh_input_send);
            activity.keyboardShown = true;
        } else {
            // Clearing the text does not reopen the more panel; it only swaps the drawable and the
            // flag.
            activity.sendButton.setBackgroundResource(R.drawable.gh_input_add);
            activity.keyboardShown = false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {

    }

}
