/* Stand-in for the AppLovin MAX SDK (not available here): told when AppLovinSdk.initializeSdk is done. */
package com.applovin.sdk;

public interface AppLovinSdkInitializationListener {
    void onSdkInitialized();
}
