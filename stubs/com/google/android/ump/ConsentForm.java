/* Stand-in for Google's User Messaging Platform (not available here): a consent form. show draws nothing: it
 * records the consent at once (ConsentInformation then reports OBTAINED) and calls its dismissed listener before
 * returning. */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public class ConsentForm {
    ConsentForm() {
    }

    public void show(Activity activity, OnConsentFormDismissedListener onDismissed) {
        activity.getApplicationContext()
                .getSharedPreferences(ConsentInformation.PREFS, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(ConsentInformation.KEY_OBTAINED, true)
                .apply();
        onDismissed.onConsentFormDismissed();
    }
}
