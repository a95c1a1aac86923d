/*
 * Exposes a native method backed by the "sign" library, which takes a Context and a Map and
 * returns a String. It also offers a check that reads this process's /proc status and ends the
 * process when a tracer is recorded.
 */
package com.util;

import android.content.Context;
import android.os.Process;

import com.qihoo.lightqhsociaty.AppContext;
import com.qihoo.lightqhsociaty.util.NativeLibraryLoader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Map;

public class Md5sign {
	public native String c4l3mOEdE1IOIHJHJZVYg1(Context context,Map map);
	
	static {
		// Runs once, when the class is first initialised, so the library is loaded before any
		// native call can be made.
		NativeLibraryLoader.loadLibrary(AppContext.context, "sign");
	}
	// Kills the own process when a tracer (debugger) is attached, i.e. TracerPid is not 0
	public static void checkDebug()  
    {  
        try  
        {  
            int selfPid = Process.myPid();  
            String procName = String.format("/proc/%d/status", selfPid);  
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(procName))));  
            String line = null;  
            while((line = reader.readLine()) != null)  
            {  
                if(line.startsWith("TracerPid:"))  
                    break;  
            }  
            // Line is null here when no TracerPid line was found, and then nothing happens. Read
            // or parse failures fall into the empty catch, so the process keeps running.
            if(line != null)  
            {  
                int tracerPid = Integer.parseInt(line.substring("TracerPid:".length()).trim());  
                if(tracerPid != 0)  
                {  
                    Process.killProcess(selfPid);  
                }  
            }  
        }  
        catch(Exception e)  
        {  
        }  
    }  
	
}
