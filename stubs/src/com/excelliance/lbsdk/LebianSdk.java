// Stand-in for the Lebian SDK: it only records that the player's privacy consent was given.
package com.excelliance.lbsdk;

import android.app.Application;
import android.util.Log;

public class LebianSdk {
    public static void setPrivacyChecked(Application application) {
        Log.i("LebianSdk", "privacy checked: " + application.getPackageName());
    }
}
