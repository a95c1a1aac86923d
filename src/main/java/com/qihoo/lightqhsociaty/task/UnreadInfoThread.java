package com.qihoo.lightqhsociaty.task;

import android.os.Handler;
import android.os.Looper;

import com.qihoo.lightqhsociaty.entity.FriendNewInfo;
import com.qihoo.lightqhsociaty.entity.ShareComment;
import com.qihoo.lightqhsociaty.entity.WJXUnreadInfo;
import com.qihoo.lightqhsociaty.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UnreadInfoThread extends Thread{
	private Handler mainHandler;
	private ArrayList unreadInfos;
	private Map friendMap;
	
	private List tempComments = new ArrayList();
	private List tempApproves = new ArrayList();
	
	CompletionCallback callback;
	
	public UnreadInfoThread(ArrayList unreadInfos, Map friendInfoMap, CompletionCallback callback){
		this.unreadInfos = unreadInfos;
		this.friendMap = friendInfoMap;
		this.mainHandler = new Handler(Looper.getMainLooper());
		this.callback = callback;
	}
	
	public void run(){
		Iterator iterator = unreadInfos.iterator();
		WJXUnreadInfo wjxUnreadInfo;
		
		
		while(iterator.hasNext()){
			wjxUnreadInfo = ((WJXUnreadInfo)iterator.next());
			
			String status = wjxUnreadInfo.getStatus();
			
			
			FriendNewInfo friendNewInfo;
			
			//先判断status,0代表点赞，1代表是评论
			switch(status){
				//点赞
				case "0":
					friendNewInfo = 
						(FriendNewInfo) friendMap.get(wjxUnreadInfo.getShareId());
					
					String nickName = wjxUnreadInfo.getNickName();
					
					if(friendNewInfo != null){
						if(!friendNewInfo.getApproves().contains(nickName)){
							friendNewInfo.addApprove(nickName);
						}
					}
					
					break;
				
				//评论	
				case "1":
					ShareComment shareComment = new ShareComment();
					
					shareComment.id = wjxUnreadInfo.getId();
					
					shareComment.shareId = wjxUnreadInfo.getShareId();
					shareComment.fromId = wjxUnreadInfo.getQid();
					shareComment.from = wjxUnreadInfo.getNickName();
					shareComment.to = wjxUnreadInfo.getRNickname();
					shareComment.toId = wjxUnreadInfo.getRQid();
					shareComment.content = wjxUnreadInfo.getContent();
					
					Logger.logDebug("test2", "评论的内容:" + shareComment);
					
					friendNewInfo = (FriendNewInfo) friendMap.get(shareComment.shareId);
					
					if(friendNewInfo != null){
						if(!friendNewInfo.getComments().contains(shareComment)){
							friendNewInfo.addComment(shareComment);
						}
					}
					
					break;
					
				default:
					Logger.logDebug("test", "错误的status:" + status);
			
			}
		}
		
		//提示finish
		this.mainHandler.post(new CallbackRunnable(this));
	}
}
