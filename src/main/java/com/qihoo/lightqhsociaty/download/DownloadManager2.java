/*
 * Process-wide singleton that holds download objects keyed by a flag string, plus the listeners
 * its notifier forwards events to. Callers track entries with put, get and remove. releaseAll
 * calls a() on each stored value of type c and then clears the map.
 */
package com.qihoo.lightqhsociaty.download;

import com.d.a.c.c;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

public class DownloadManager2 {

	/**
	 * A concurrent map lets releaseAll iterate while other threads put or remove entries.
	 */
	private volatile ConcurrentSkipListMap tasks = new ConcurrentSkipListMap();
	
	/**
	 * A plain ArrayList with no locking; listeners are added from task constructors and the game
	 * lists' adapters, and the adapters are removed when their screens are destroyed.
	 */
	List listeners = new ArrayList();
	
    private DownloadEvents notifier = new  ListenerDispatcher(this);      
	
	private static DownloadManager2 instance  = new DownloadManager2(); 
	
	private DownloadManager2(){
	}
	
	
	public static DownloadManager2 getInstance() {
		return instance;
	}
	
	public Object get(String flag){
		return tasks.get(flag);
	}
	public void put(String flag,Object value){
		
		// Null values are skipped because ConcurrentSkipListMap rejects them.
		if(null != value){
			tasks.put(flag, value);
		}
	}
	
	public DownloadEvents getNotifier(){
		return notifier;
	}
	
	public void addListener(DownloadListener2 listener){
		if( null != listener)
			listeners.add(listener);
    }
	
	public void removeListener(DownloadListener2 listener){
		listeners.remove(listener);
	}
	
	public Object remove(String action){
		return tasks.remove(action);
	}
	
	public void releaseAll(){
		Object element = null ;
		for(Object entry : tasks.entrySet()){
			element = ((Map.Entry)entry).getValue();
			if(element instanceof c){
				((c)element).a();
			}
		}
		tasks.clear();
	}
	
	
	
}
