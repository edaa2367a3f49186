package com.solronix.open.sales.entity.http;

/**
 * One session of the message center: the messages of one type, shown by the latest of them.
 */
public class MessageSessionEntity {

    /**
     * The message type of the session.
     */
    private final String sessionId;
    private final String msgId;
    private final String title;
    private final String content;
    private final String time;
    private final int unreadCount;

    public MessageSessionEntity(String sessionId, String msgId, String title, String content, String time, int unreadCount) {
        this.sessionId = sessionId;
        this.msgId = msgId;
        this.title = title;
        this.content = content;
        this.time = time;
        this.unreadCount = unreadCount;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getMsgType() {
        return sessionId;
    }

    /**
     * Id of the latest message.
     */
    public String getMsgId() {
        return msgId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
