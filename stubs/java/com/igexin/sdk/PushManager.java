// Stand-in for the Getui push SDK (not the real SDK): no push service runs here; initialize makes
// the client id once per install and keeps it in the stand-in's own preferences.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private static final String PREFS = "getui_stub";
    private static final String KEY_CID = "clientid";

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (sp.getString(KEY_CID, null) == null) {
            sp.edit().putString(KEY_CID, UUID.randomUUID().toString().replace("-", "")).apply();
        }
    }

    /** The client id, or null before the first initialize. */
    public String getClientid(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_CID, null);
    }

    /** Logs the receipt of a message; it fails without a client id or message ids. */
    public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
        if (getClientid(context) == null || taskid == null || messageid == null) {
            return false;
        }
        Log.d("PushManager", "feedback " + actionid + " for task " + taskid + ", message " + messageid);
        return true;
    }
}
