/*
 * Shows GameInfo items in a list and mirrors download progress and status onto the rows. The
 * constructor registers the adapter with the DownloadManager2 singleton. onProgress updates the
 * ProgressWheel mapped to the game's name, and onStatus writes the new status into the matching
 * item's type and refreshes the list. getView maps each row's wheel to the game the row shows now,
 * so progress callbacks reach the visible row.
 */
package com.qihoo.lightqhsociaty.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.download.DownloadEvents;
import com.qihoo.lightqhsociaty.download.DownloadListener2;
import com.qihoo.lightqhsociaty.download.DownloadManager2;
import com.qihoo.lightqhsociaty.entity.GameInfo;
import com.qihoo.lightqhsociaty.ui.widget.ProgressWheel;
import com.qihoo.lightqhsociaty.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 游戏信息的适配器
 */
public class GameListAdapter extends BaseAdapter implements DownloadListener2 {
	/**
	 * Untyped list of GameInfo, grown at the end by addItems and at the front by prependItems.
	 */
	private List items=new ArrayList();
	/**
	 * Progress wheels are keyed by game name and re-registered in getView. A recycled wheel is
	 * first removed from any older key.
	 */
	private Map/*String,ProgressWheel*/ progressWheels=new ConcurrentHashMap();
	DownloadManager2 downloadManager=DownloadManager2.getInstance();
	DownloadEvents downloadTask=downloadManager.getNotifier();
	Context context;
	
	public GameListAdapter(Context c){
		context=c;
		downloadManager.addListener(this);
	}
	
	/**
	 * Collects each item's logo; prependItems uses the result as its duplicate key.
	 */
	public List getItemIds(){
		List list=new ArrayList();
		for(Object o:items){
			GameInfo gi=(GameInfo)o;
			list.add(gi.getLogo());
		}
		return list;
	}
	
	@Override
	public void onProgress(String id, double progress) {
		// Takes the same lock as getView, so a wheel cannot be reassigned to another game during
		// an update.
		synchronized (progressWheels) {
			ProgressWheel progressWheel=(ProgressWheel)progressWheels.get(id);
			if(progressWheel!=null){
				// Example: progress 0.25 gives the text "25%" and a 90-degree arc of 360;
				// postInvalidate lets the redraw be requested from a non-UI thread.
				progressWheel.setText(((int)(100*progress))+"%");
				progressWheel.setProgress((int)(360*progress));
				progressWheel.postInvalidate();
			}
		}
	}

	/**
	 * 下载状态变化时，更新对应游戏的状态并刷新列表
	 */
	@Override
	public void onStatus(String id, int status) {
		Logger.logDebug("GHGameAdapter", "observe,soft_id:"+id+",status:"+status+",hashcode:"+this.hashCode()+",data:"+items.size());

		if (items != null) {
			Iterator iterator = items.iterator();
			GameInfo gameInfo = null;
			while(iterator.hasNext()){
				gameInfo = (GameInfo) iterator.next();
				// The id is compared with the game name as a string, and only the first match is
				// updated.
				if(((""+gameInfo.getName()).equals(id))){
					Logger.logDebug("GHGameAdapter", "找到了info");
					gameInfo.type = status;
					this.notifyDataSetChanged();
					break;
				}
			}
		}
	
	}

	public void addItems(List list){
		if(list != null && list.size() > 0){ //如果没有，不用添加
			items.addAll(list);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Each new item goes to index 0 unless its logo is already present, so a batch lands reversed
	 * at the head: prepending [A, B] gives B, A, then the old items.
	 */
	public void prependItems(List other){
		if(other!=null&&other.size()>0){
			for(Object o:other){
				GameInfo gi=(GameInfo)o;
				// getItemIds is rebuilt on each pass, so duplicates inside the batch itself are
				// skipped too.
				if(!getItemIds().contains(gi.getLogo())){
					items.add(0, o);
				}
			}
			notifyDataSetChanged();	
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView=LayoutInflater.from(context).inflate(R.layout.view_listitem_ghgame, null);
			convertView.setTag(new  GameItemViewHolder(this,convertView));
		}
		GameItemViewHolder gameItemViewHolder=(GameItemViewHolder)convertView.getTag();

		GameInfo info = (GameInfo) items.get(position);//处理cell

		synchronized (progressWheels) {
			// Removing by value drops the mapping left from this reused row's previous game, so
			// its wheel stops getting that game's progress.
			progressWheels.values().remove(gameItemViewHolder.progressWheel);
			progressWheels.put(info.getName(),gameItemViewHolder.progressWheel);
		}

		ImageLoader.getInstance().displayImage(info.getYear(),gameItemViewHolder.giftIcon);

		gameItemViewHolder.title.setText(info.getMonth());
		gameItemViewHolder.bind(info);
		
		return convertView;
	}
}
