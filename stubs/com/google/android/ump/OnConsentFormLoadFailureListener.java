/* Stand-in for Google's User Messaging Platform (not available here): told when a consent form can't be loaded;
 * the stand-in never calls it. */
package com.google.android.ump;

public interface OnConsentFormLoadFailureListener {
    void onConsentFormLoadFailure(FormError error);
}
