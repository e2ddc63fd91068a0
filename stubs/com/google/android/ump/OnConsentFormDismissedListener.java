/* Stand-in for Google's User Messaging Platform (not available here): told when a shown consent form is closed. */
package com.google.android.ump;

public interface OnConsentFormDismissedListener {
    void onConsentFormDismissed();
}
