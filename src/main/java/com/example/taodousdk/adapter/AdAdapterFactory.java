/*
 * Static helpers that return either a no-op ad store or one built from an Android Context.
 */
package com.example.taodousdk.adapter;

import android.content.Context;

public class AdAdapterFactory {

    public static AdAdapter newEmptyAdapter(){
        return new EmptyAdAdapter();
    }

    public static AdAdapter newContextAdapter(Context context){
        return new ContextAdAdapter(context);
    }
}
