// Stand-in for the FenreRia ads SDK's SdkInitializationListener: told when initialize is done.
package com.fenreria.sdk.core;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
