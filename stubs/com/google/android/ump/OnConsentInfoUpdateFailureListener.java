/* Stand-in for Google's User Messaging Platform (not available here): told when consent info can't be updated;
 * the stand-in never calls it. */
package com.google.android.ump;

public interface OnConsentInfoUpdateFailureListener {
    void onConsentInfoUpdateFailure(FormError error);
}
