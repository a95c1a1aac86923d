/*
 * Tracks the live wallet activities in creation order, with index 0 as the root and the last entry
 * as the top, plus the tag each one was pushed with. Both collections are static, so every
 * ActivityStack instance shares one stack. pushActivityWithTag adds entries and removeActivity
 * takes them out. finishMatching walks the list from the root; once an entry matches by interface
 * and tag, it finishes that entry and every entry above it.
 */
package com.valvifen.wallet;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class ActivityStack {

	private static List activities = new ArrayList();
	/**
	 * Weak keys let a tag entry go once its activity is no longer referenced elsewhere.
	 */
	private static WeakHashMap activityTags = new WeakHashMap();
	final static String defaultTag = "DEFAULT_TAG";

	/**
	 * Walks the class chain up to and including QPWalletBaseActivity. It matches when
	 * activityClass equals, or is a supertype of, an interface declared directly on one of those
	 * classes.
	 */
	private boolean matchesActivity(QPWalletBaseActivity activity, Class activityClass, String activityTag) {
		String actualTag = (String) activityTags.get(activity);
		Class clazz = activity.getClass();
		while (clazz != null) {
			Class[] interfaces = clazz.getInterfaces();
			for (Class interfaze : interfaces) {
				boolean classMatches = activityClass.isAssignableFrom(interfaze);
				// the tag matches when none is given, when it equals the activity's, or when WalletPage is asked for
				boolean tagMatches = activityTag == null || TextUtils.equals(activityTag, actualTag) || activityClass.equals(WalletPage.class);
				if (classMatches && tagMatches) {
					return true;
				}
			}
			if (clazz.equals(QPWalletBaseActivity.class)) {
				break;
			}
			clazz = clazz.getSuperclass();
		}
		return false;
	}

	/**
	 * Pushes with the default tag, the one finishActivities asks for.
	 */
	void pushActivity(QPWalletBaseActivity activity) {
		pushActivityWithTag(activity, defaultTag);
	}

	void pushActivityWithTag(QPWalletBaseActivity activity, String tag) {
		activities.add(activity);
		activityTags.put(activity, tag);
	}

	/**
	 * Entries after the first match finish whether or not they match. Example: with stack [A, B,
	 * C, D], B as the first match and keepCurrent true, B and C finish while A and D stay. Entries
	 * remain listed until removeActivity runs.
	 */
	void finishMatching(Class activityClass, String activityTag, boolean keepCurrent) {
		boolean finishing = false;
		int len = activities.size();
		for (int i = 0; i < len; i++) {
			QPWalletBaseActivity activity = (QPWalletBaseActivity) activities.get(i);
			if (activity == null || (keepCurrent && i == len - 1)) {
				continue;
			}
			if (!finishing && matchesActivity(activity, activityClass, activityTag)) {
				finishing = true;
			}
			if (finishing) {
				activity.finish();
			}
		}
	}

	void finishActivities(Class activityClass, boolean keepCurrent) {
		finishMatching(activityClass, defaultTag, keepCurrent);
	}

	/**
	 * Also true for an empty stack.
	 */
	boolean isRootOnly() {
		return !(activities.size() > 1);
	}

	QPWalletBaseActivity getRootActivity() {
		if (activities.isEmpty())
			return null;
		else
			return (QPWalletBaseActivity) activities.get(0);
	}

	/**
	 * Called from onDestroy; removing an activity that is not listed changes nothing.
	 */
	void removeActivity(QPWalletBaseActivity activity) {
		activities.remove(activity);
		activityTags.remove(activity);
	}

	QPWalletBaseActivity getTopActivity() {
		if (activities.isEmpty())
			return null;
		else
			return (QPWalletBaseActivity) activities.get(activities.size() - 1);
	}

	int getActivityCount() {
		return activities.size();
	}

}
