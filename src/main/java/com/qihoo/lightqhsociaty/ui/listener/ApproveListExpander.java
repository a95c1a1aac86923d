/*
 * Switches a TextView's list of approving names between a short and a full rendering each time the
 * view is tapped. The view's tag must hold the full list of names. The current state is worked out
 * by counting the comma-separated pieces already on screen, so the text built here must keep that
 * format. Every rebuild starts with the approve icon, links each name through
 * FriendNewsAdapter.appendLink, and ends with a toggle link that reuses this listener.
 */
package com.qihoo.lightqhsociaty.ui.listener;

import android.app.Activity;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.ui.adapter.FriendNewsAdapter;
import com.qihoo.lightqhsociaty.util.Logger;

import java.util.List;

public class ApproveListExpander implements View.OnClickListener
{
    private Activity activity;

    public ApproveListExpander(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        Object tag = view.getTag();
        Logger.logDebug("test9", "点击了拉伸....");
        // Without a List in the tag there is nothing to rebuild, so the click is ignored.
        if ((tag == null) || (!(tag instanceof List)))
        {
            Logger.logDebug("test9", "不对的数据");
            return;
        }
        Logger.logDebug("test9", "有效的数据");
        List list = (List) tag;
        TextView textView = (TextView)view;
        String[] parts = textView.getText().toString().split(",");
        // For example, "a, b, c, 展开..." splits into four pieces, which gives src = 3 names shown.
        int src = parts.length - 1; //减一是去掉末尾的展开/收起文字

        int target = list.size();
        Logger.logDebug("test9", "size:src-" + src + ",size_target:" + target);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString approveIcon = new SpannableString("[approve]");
        ImageSpan imageSpan = new ImageSpan(this.activity, R.drawable.zan_icon);
        // 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE. The image span covers the whole placeholder
        // text, so only the icon is drawn.
        approveIcon.setSpan(imageSpan, 0, approveIcon.length(), 17);
        builder.append(approveIcon);
        builder.append(" ");


        String toggleText;
        if (src == target) {
            //如果显示人数和总共人数相等，则说明现在是展开状态，需要将列表收起
            for (int i = 0; i < 12; i++)
            {
                // This branch always takes the first 12 entries of the tagged list.
                FriendNewsAdapter.appendLink(builder, (String) list.get(i), null);
                builder.append(", ");
            }
            toggleText = "展开...";
        } else {
            //否则需要展开列表
            for (int i = 0; i < target; i++)
            {
                FriendNewsAdapter.appendLink(builder, (String) list.get(i), null);
                builder.append(", ");
            }
            toggleText = "收起...";
        }
        // The toggle link carries this listener, so the next tap flips the state again.
        FriendNewsAdapter.appendLink(builder, toggleText, this);
        if ((textView != null) && (this.activity != null))
            textView.setText(builder);
    }
}
