/*
 * Plain holder for the views of one chat row: avatar, image or emoji text content, left and right
 * progress bars and icons, status, time, read marker, failure icon and the three-frame voice
 * indicator. It has no behaviour of its own; the code that fills it decides which of these views
 * are used.
 */
package com.qihoo.lightqhsociaty.chat;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rockerhieu.emojicon.EmojiconTextView;

import de.hdodenhof.circleimageview.CircleImageView;

class ChatViewHolder {
    public CircleImageView avatar;
    public ImageView contentImage;
    public EmojiconTextView contentText;
    public ProgressBar leftProgress;
    public RelativeLayout leftLayout;
    public ImageView leftIcon;
    public TextView nameText;
    public ProgressBar rightProgress;
    public RelativeLayout rightLayout;
    public ImageView rightIcon;
    /**
     * selected starts as true for every new holder, and nothing in this class changes it.
     */
    public boolean selected = true;
    public TextView statusText;
    public ProgressBar uploadProgress;
    public RelativeLayout sendingLayout;
    public TextView timeText;
    public ImageView voiceIcon1;
    public ImageView voiceIcon2;
    public ImageView voiceIcon3;
    public TextView voiceText;
    public RelativeLayout voiceLayout;
    public RelativeLayout voiceRow;
    public TextView voiceDurationText;
    public ImageView failIcon;
    public TextView readText;
}
