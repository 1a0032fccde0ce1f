// Stand-in for the Taboola SDK (not served by any registry; an ad network is not rebuilt): the
// listener a classic unit tells about its content. Only the members the app calls.
package com.taboola.android.listeners;

public abstract class TBLClassicListener {

    public void onAdReceiveSuccess() {
    }

    public void onAdReceiveFail(String error) {
    }

    /** Return true to let the unit open the clicked item itself. */
    public boolean onItemClick(String placementName, String itemId, String clickUrl, boolean isOrganic, String customData) {
        return true;
    }
}
