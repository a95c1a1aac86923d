/*
 * Fields are package-private and are set and read directly by code in this package.
 */
package com.qihoo.lightqhsociaty.ui.adapter;

import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Caches the views of one add-member row.
 */
class AvatarNameHolder {
	CircleImageView avatar;
	TextView name;
}
