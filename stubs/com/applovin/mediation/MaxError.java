/* Stand-in for the AppLovin MAX SDK (not available here): the error a failure callback carries. The stand-in's
 * loads never fail, so it never makes one. */
package com.applovin.mediation;

public interface MaxError {
    String getMessage();
}
