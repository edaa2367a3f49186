package cn.jalsavel.listener;

/**
 * Result of KSManager.init: the app key was accepted, or the server refused it.
 */
public interface KsInitListener {
    void onSuccess();

    void onError(int statusCode, String msg);
}
