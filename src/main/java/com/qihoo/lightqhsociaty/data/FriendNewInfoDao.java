/*
 * Stores friend feed posts with LitePal. Saving flattens each post's approvals, comments and
 * picture URLs into JSON string fields before save(). Loading reads every row of the given class,
 * sorts the rows by messageId from highest to lowest, parses those fields back into lists and
 * hands the ordered ids to an optional callback.
 */
package com.qihoo.lightqhsociaty.data;

import com.qihoo.lightqhsociaty.entity.FriendNewInfo;
import com.qihoo.lightqhsociaty.entity.ShareComment;

import java.util.Collections;
import java.util.List;

import org.litepal.crud.DataSupport;

public class FriendNewInfoDao {
	
	public static List loadSortedFriendNews(Class clazz, IdsCallback callback){
		List data=DataSupport.findAll(clazz);
		Collections.sort(data, new MessageIdComparator());
		
		if (data!=null&&data.size()!=0) {
			int length = data.size();
			int[] ids  = new int[length];
			// ids[i] follows the sorted order, e.g. stored ids 3, 9, 5 give [9, 5, 3].
			for (int i = 0; i < length; i++) {
				FriendNewInfo info = (FriendNewInfo) data.get(i);
				info.setApproves(info.fromJson(info.getApprovesJson()));
				info.setComments(ShareComment.fromJsonList(info.fromJson(info.getCommentsJson())));
				info.setPic_urls(info.fromJson(info.getPicJson()));
				ids[i] = info.getMessageId();
			}
			if (callback!=null) {
				// Not called when the table is empty.
				callback.onIdsLoaded(ids);
			}	
		}
		
		return data;
	}
	
	public static void deleteAllFriendNews(){
		DataSupport.deleteAll(FriendNewInfo.class);
	}
	public static void deleteFriendNewsById(String messageId){
		DataSupport.deleteAll(FriendNewInfo.class, "messageId =?", messageId);
	}
	public static void saveFriendNews(List data){
		
		for (Object o : data) {
			FriendNewInfo info = (FriendNewInfo) o;
			info.setApprovesJson(info.toJSON(info.getApproves()));
			info.setCommentsJson(info.toJSON(ShareComment.toJsonList(info.getComments())));
			info.setPicJson(info.toJSON(info.getPic_urls()));
			info.save();
		}
	}
	
}
