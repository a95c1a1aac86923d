package com.qihoo.lightqhsociaty.task;

import android.os.Handler;
import android.os.Looper;

import com.qihoo.lightqhsociaty.entity.FriendNewInfo;
import com.qihoo.lightqhsociaty.entity.ListHolder;
import com.qihoo.lightqhsociaty.ui.adapter.FriendNewsAdapter;
import com.qihoo.lightqhsociaty.util.Logger;

import java.util.List;
import java.util.Map;

public class FriendInfoMergeThread extends Thread {
	private static Handler mainHandler = 
			new Handler(Looper.getMainLooper());
	
	FriendNewsAdapter adapter;
	private ListHolder source;
	
	private Map friendMap;
	
	public FriendInfoMergeThread(ListHolder source, FriendNewsAdapter adapter){
		this.source = source;
		
		if(adapter != null){
			friendMap = adapter.getInfoById();
		}
		
		this.adapter = adapter;
	}
	
	public void run(){
		if (source == null) {
			return;
		}
		List items = source.getItems();
		
		if (items == null || items.size() == 0 
				|| friendMap == null || friendMap.size() == 0) {
			return;
		}
		
		int size = items.size();
		
		FriendNewInfo newInfo;
		FriendNewInfo tempNewInfo;
		
		List newZans;
		boolean isLauded;
		String newName;
		
		for(int i = 0; i < size; i++){
			newInfo = (FriendNewInfo) items.get(i);
			tempNewInfo = (FriendNewInfo) 
					this.friendMap.get("" + newInfo.getMessageId());
			
			if(tempNewInfo != null){
				newName = newInfo.getFriend_nick();
				
				if(!tempNewInfo.getFriend_nick().equals(newName)){
					tempNewInfo.setFriend_nick(newName);
				}

				//点赞列表
				newZans = newInfo.getApproves();
				
				if(newZans != null){
					tempNewInfo.setApproves(newZans);
				}
				
				Logger.logDebug("test9", "newZans:"+newZans);
				
				isLauded = newInfo.isIs_laud();
				
				if(isLauded != tempNewInfo.isIs_laud()){
					tempNewInfo.setIs_laud(isLauded);
				}
			}
		}
		
		mainHandler.post(new AdapterNotifyRunnable(this));
	}
}
