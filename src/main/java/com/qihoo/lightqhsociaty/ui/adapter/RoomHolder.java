/*
 * Caches the game icon, game name, room name and member count views of one RoomListAdapter row.
 */
package com.qihoo.lightqhsociaty.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RoomHolder {
	ImageView gameIcon;
	TextView gameName;
	TextView roomName;
	TextView memberCount;
}
