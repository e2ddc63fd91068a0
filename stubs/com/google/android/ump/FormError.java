/* Stand-in for Google's User Messaging Platform (not available here): the error a consent failure carries. The
 * stand-in never fails, so it never makes one. */
package com.google.android.ump;

public class FormError {
    private FormError() {
    }
}
