/*
 * Stand-in for the SmoothRefreshLayout library's RefreshingListenerAdapter (me.dkzwm.widget.srl),
 * written from the app's callers.
 */
package me.dkzwm.widget.srl;

/**
 * Told when a refresh begins: onRefreshBegin(true) for a pull-down (header) refresh,
 * onRefreshBegin(false) for a pull-up (footer) load-more.
 */
public abstract class RefreshingListenerAdapter {

    public abstract void onRefreshBegin(boolean isRefresh);
}
