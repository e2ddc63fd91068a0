/* Stand-in for Google's User Messaging Platform (not available here): given the loaded consent form. */
package com.google.android.ump;

public interface OnConsentFormLoadSuccessListener {
    void onConsentFormLoadSuccess(ConsentForm consentForm);
}
