/* Stand-in for Google's User Messaging Platform (not available here): the consent state. It lives in the app's
 * SharedPreferences (file "ump_consent", key "consentObtained"), as the real SDK persists it: consent is REQUIRED
 * and a form is available until a ConsentForm has been shown, then it is OBTAINED and no form is available.
 * requestConsentInfoUpdate asks no server and calls its success listener on the main thread after the call
 * returns. */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    static final String PREFS = "ump_consent";
    static final String KEY_OBTAINED = "consentObtained";

    private final Context context;

    ConsentInformation(Context context) {
        this.context = context.getApplicationContext();
    }

    public static class ConsentStatus {
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;

        private ConsentStatus() {
        }
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        new Handler(Looper.getMainLooper()).post(onSuccess::onConsentInfoUpdateSuccess);
    }

    public int getConsentStatus() {
        return consentObtained() ? ConsentStatus.OBTAINED : ConsentStatus.REQUIRED;
    }

    public boolean isConsentFormAvailable() {
        return !consentObtained();
    }

    private boolean consentObtained() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return prefs.getBoolean(KEY_OBTAINED, false);
    }
}
