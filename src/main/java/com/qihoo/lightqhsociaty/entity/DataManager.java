package com.qihoo.lightqhsociaty.entity;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import com.qihoo.lightqhsociaty.chat.RoomInfo;
import com.qihoo.lightqhsociaty.util.Logger;

public class DataManager {

    private String title;
    private String subtitle;
    private List items;
    private List extras;
	private boolean loaded;
	private RoomInfo primaryConfig;
	private RoomInfo secondaryConfig;
    Bitmap bitmap;
    private String name;
    private String code;

	private static DataManager instance = null;

	private DataManager() {
	}

	public static synchronized boolean initialize() {
		if (instance == null) {
			try {
				instance = new DataManager();
				return true;
			} catch (Exception e) {
				return false;
			}
		}

		return true;
	}

    public static final synchronized DataManager getInstance() {

        if (instance == null && !initialize()) {
            Logger.logDebug("DataManager", "Failed to init itself");
        }

        return instance;
    }

    public String getName() {
        return name;
    }

    public String findTitleByCode(int code){
        String title = null;
		for (int i = 0; i < getItems().size(); i++){
			if(code == Integer.parseInt(((GameInfo) getItems().get(i)).getName())){
				title = ((GameInfo) getItems().get(i)).getYear();
			}
		}
        return title;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setSecondaryConfig(RoomInfo secondaryConfig) {
        this.secondaryConfig = secondaryConfig;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

	public String findSubtitleByCode(int code){
		String subtitle = null;
		for (int i = 0; i < getItems().size(); i++){
			if(code == Integer.parseInt(((GameInfo) getItems().get(i)).getName())){
				subtitle = ((GameInfo) getItems().get(i)).getMonth();
			}
		}
		return subtitle;
	}

	public RoomInfo getPrimaryConfig() {
		return primaryConfig;
	}

    public void setExtras(List extras) {
        this.extras = extras;
    }

	public void setPrimaryConfig(RoomInfo primaryConfig) {
		this.primaryConfig = primaryConfig;
	}

    public void setCode(String code) {
        this.code = code;
    }

	public RoomInfo getSecondaryConfig() {
		return secondaryConfig;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isLoaded() {
        return loaded;
    }

	public String getSubtitle() {
		return subtitle;
	}

	public List getItems() {

        if (items == null || items.size() == 0) {
            items= new ArrayList();
            }

		return items;
	}

	public String getTitle() {
		return title;
	}

    public List getExtras() {
        return extras;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
