/*
 * Application subclass that keeps a static reference to itself, installs multidex support before
 * anything else runs, and on creation resets the stored "GAME" preference to 0 and starts the push
 * and analytics services.
 */
package com.evtemex.werewolf;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.baidu.android.pushservice.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.evtemex.werewolf.util.SpUtils;

public class MyApplication extends Application {


    private static MyApplication instance;

    /**
     * Returns null until onCreate has assigned the instance.
     */
    public static MyApplication getInstance(){
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);

    }
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SpUtils.putValue(this,"GAME",0);
        PushManager.startWork(getApplicationContext(),
                0,
                "YOUR_PUSH_API_KEY");
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(this, "YOUR_ANALYTICS_APP_KEY", "normal"));
    }
}
