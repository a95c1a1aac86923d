/*
 * Runs on UpdateTask's main-looper handler after the install step reports an invalid file. It
 * shows a toast asking for a re-download, then deletes the file if it is a regular file.
 */
package com.qihoo.lightqhsociaty.download;

import com.qihoo.lightqhsociaty.util.UiUtils;

import java.io.File;

class InvalidPackageRunnable implements Runnable{

	final UpdateInstallCallback parent;
	final String path;
	
	InvalidPackageRunnable(UpdateInstallCallback parent,String path){
		this.parent = parent;
		this.path = path;
	}
	
	@Override
	public void run() {
		// Reaches the context through UpdateInstallCallback, then UpdateTaskCallback, then
		// UpdateTask.
		UiUtils.showToast(parent.parent.task.context, "无效的安装包,请重新下载!");
		File file = new File(path);
		if(file.exists() && file.isFile()){
			file.delete();
		}
	}

}
