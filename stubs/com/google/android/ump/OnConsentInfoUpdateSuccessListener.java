/* Stand-in for Google's User Messaging Platform (not available here): told when consent info is up to date. */
package com.google.android.ump;

public interface OnConsentInfoUpdateSuccessListener {
    void onConsentInfoUpdateSuccess();
}
