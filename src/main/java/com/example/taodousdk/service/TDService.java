/*
 * Background service driven by commands: the static helpers build intents carrying flag extras,
 * and onStartCommand dispatches on them. A "cache" extra hands the wrapped JSON array to
 * CacheUploader, and a "listener" extra calls AppUtil.register. Binding returns null, so callers
 * reach it only through startService.
 */
package com.example.taodousdk.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.example.taodousdk.bean.JsonArrayHolder;
import com.example.taodousdk.util.AppUtil;
import com.example.taodousdk.util.CacheUploader;

import org.json.JSONArray;

public class TDService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void startListening(Context context){
        Intent intent = new Intent(context, TDService.class);
        intent.putExtra("listener", true);
        context.startService(intent);
    }
    /**
     * The array travels inside JsonArrayHolder because a JSONArray cannot be put as an intent
     * extra itself; it is read back as a serializable extra under the same "commonObejct" key.
     */
    public static void startCaching(Context context,JSONArray array){
        Intent intent = new Intent(context, TDService.class);
        intent.putExtra("cache", "cache");
        JsonArrayHolder holder = new JsonArrayHolder();
        holder.setArray(array);
        intent.putExtra("commonObejct", holder);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent runs nothing. One intent can carry both extras, and then caching is
        // handled before registering.
        if(intent!=null){
            if(intent.hasExtra("cache")){
                JsonArrayHolder holder = (JsonArrayHolder) intent.getSerializableExtra("commonObejct");
                CacheUploader.upload(this,holder.getArray());
            }
            if(intent.hasExtra("listener")){
                AppUtil.register(this);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
