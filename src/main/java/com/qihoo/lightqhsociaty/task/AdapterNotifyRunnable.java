package com.qihoo.lightqhsociaty.task;

class AdapterNotifyRunnable implements Runnable{
	final FriendInfoMergeThread merger;
	
	AdapterNotifyRunnable(FriendInfoMergeThread merger){
		this.merger = merger;
	}

	@Override
	public void run() {
		if(this.merger.adapter != null){
			merger.adapter.notifyDataSetChanged();
		}
	}
}
