package cn.jalsavel.listener;

/**
 * Result of KSManager.init: the app key was accepted, or the server refused it or could not be
 * reached (statusCode 0).
 */
public interface KsInitListener {
    void onSuccess();

    void onError(int statusCode, String msg);
}
