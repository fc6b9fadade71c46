/*
 * Initializes the third-party SDK and the Baidu game SDK only in the process whose name matches
 * the main package, so other processes of the same app skip SDK setup. getCurrentProcessName finds
 * the current process name by matching this process id against the system's list of running app
 * processes.
 */
package com.by.fishgame.baidu;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.baidu.gamesdk.BDGameSDK;
import com.mitatix.classes.ThirdSdkApplication;

import java.util.Iterator;
import java.util.List;

public class FishGameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        // 屏蔽多进程初始化 SDK
        String processName = getCurrentProcessName(this);
        // The comparison ignores case, and an empty name from the lookup means no SDK is
        // initialized; the third-party SDK is set up before the Baidu one.
        if(processName.equalsIgnoreCase("com.by.fishgame.baidu")){
                ThirdSdkApplication.getInstance().doInit(this);
                BDGameSDK.initApplication(this);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }


    public static String getCurrentProcessName(Context context){
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppList = mActivityManager.getRunningAppProcesses();
        // An empty string comes back both when the list is null or empty and when no entry carries
        // this pid.
        if (runningAppList != null  &&  runningAppList.size() > 0) {
            for (ActivityManager.RunningAppProcessInfo appProcess: runningAppList) {
                if (appProcess.pid == pid)
                    return appProcess.processName;
            }
            return "";
        }
        return "";
    }
}
