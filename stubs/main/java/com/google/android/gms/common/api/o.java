/*
 * Stand-in for Google Play services' GoogleApiClient.Builder (obfuscated
 * com.google.android.gms.common.api.o), which cannot be had here. It keeps what it is given and
 * builds a stand-in client with it.
 */
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class o {

    private final Context context;
    private final List<p> connectionCallbacks = new ArrayList<p>();
    private final List<q> failedListeners = new ArrayList<q>();
    private final List<String> apis = new ArrayList<String>();

    public o(Context context) {
        this.context = context;
    }

    public o a(p callbacks) {
        connectionCallbacks.add(callbacks);
        return this;
    }

    public o a(q listener) {
        failedListeners.add(listener);
        return this;
    }

    /** addApi / addScope */
    public o a(String api) {
        apis.add(api);
        return this;
    }

    /** build */
    public n b() {
        return new n(context, connectionCallbacks, failedListeners, apis);
    }
}
