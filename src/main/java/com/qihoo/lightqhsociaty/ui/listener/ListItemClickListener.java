/*
 * Opens a WebPageActivity for the GameInfo behind a tapped row of an AdapterView.
 */
package com.qihoo.lightqhsociaty.ui.listener;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.qihoo.lightqhsociaty.entity.GameInfo;
import com.qihoo.lightqhsociaty.ui.activity.WebPageActivity;

public class ListItemClickListener implements AdapterView.OnItemClickListener{

    private Context context;

    public ListItemClickListener(Context context){
        this.context = context;
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long value) {
        // The adapter must return GameInfo items, or the cast throws. The item's period is passed
        // as the first string argument of createIntent, and its month, turned into text, as the
        // second.
        GameInfo gameInfo = (GameInfo) adapterView.getItemAtPosition(position);
        context.startActivity(WebPageActivity.createIntent(context, gameInfo.getPeriod(), "" + gameInfo.getMonth()));
    }

}
