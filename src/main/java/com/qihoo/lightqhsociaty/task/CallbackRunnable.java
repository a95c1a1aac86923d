package com.qihoo.lightqhsociaty.task;

class CallbackRunnable implements Runnable{

	final UnreadInfoThread owner;
	
	CallbackRunnable(UnreadInfoThread owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		if(owner.callback != null){
			owner.callback.onComplete();
		}
	}
}
