package com.qihoo.lightqhsociaty.ui.activity;

/**
 * Base of the screens: progress dialog, login check, finishActivity and the announcement popup come
 * from BaseAnnouncementActivity.
 */
public class BaseActivity extends BaseAnnouncementActivity {
}
