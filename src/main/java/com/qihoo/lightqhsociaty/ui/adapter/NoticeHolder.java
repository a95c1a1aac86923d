/*
 * Caches the title, content and time views of one NoticeAdapter row.
 */
package com.qihoo.lightqhsociaty.ui.adapter;

import android.widget.TextView;

class NoticeHolder {
	/** 通知标题 */
	TextView title;
	/** 通知内容 */
	TextView content;
	/** 时间 */
	TextView time;
}
