package com.quatador.mobile.ads.sponsoredmoments.ui.component;

import android.annotation.SuppressLint;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * The playable moments ad's web view, one for the app: the ad's card shows it inline, the game mode
 * (PlayableMomentsActivity) borrows it full screen, and attachWebView hands it back to the card.
 */
public final class PlayableWebSingleton {

    private static PlayableWebSingleton instance;

    private WebView playableWebview;
    private ViewGroup inlineContainer;

    private PlayableWebSingleton() {
    }

    public static synchronized PlayableWebSingleton getInstance() {
        if (instance == null) {
            instance = new PlayableWebSingleton();
        }
        return instance;
    }

    /**
     * Loads the playable ad's url (the ad's HTML game) into the shared web view, shown in the ad's
     * card [container].
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void loadPlayable(ViewGroup container, String url) {
        if (playableWebview == null) {
            playableWebview = new WebView(container.getContext().getApplicationContext());
            playableWebview.getSettings().setJavaScriptEnabled(true);
        }
        if (inlineContainer != null && inlineContainer != container
                && playableWebview.getParent() == inlineContainer) {
            inlineContainer.removeView(playableWebview);
        }
        inlineContainer = container;
        attachWebView();
        playableWebview.loadUrl(url);
    }

    public WebView getPlayableWebview() {
        return playableWebview;
    }

    /** Puts the web view back in the ad's card, once the game mode has let it go. */
    public void attachWebView() {
        if (playableWebview != null && inlineContainer != null && playableWebview.getParent() == null) {
            inlineContainer.addView(playableWebview);
        }
    }
}
