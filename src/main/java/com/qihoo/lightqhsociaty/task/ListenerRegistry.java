package com.qihoo.lightqhsociaty.task;

import java.util.ArrayList;
import java.util.List;

public class ListenerRegistry {
	private static ListenerRegistry instance = new ListenerRegistry();
	private List listeners = new ArrayList();
	
	public static ListenerRegistry getInstance() {
		return instance;
	}

	public void addListener(ResultListener listener){
		if(listener != null){
			listeners.add(listener);
		}
	}
	
	public List getListeners() {
		return listeners;
	}
	
	

}
