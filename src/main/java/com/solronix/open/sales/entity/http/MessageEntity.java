package com.solronix.open.sales.entity.http;

/**
 * A message of the message center as the back end sends it (id, type, time, body), with the local
 * row id and read state of the store.
 */
public class MessageEntity {

    private String msgId;
    /**
     * "200" business, "300" account, "400" recharge, "500" activity, "600" system, "700" popularize
     */
    private String msgType;
    private String time;
    private BodyBean body;
    /**
     * Row id in the local store; a later row is a newer message.
     */
    private long vid;
    private boolean read;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public long getVid() {
        return vid;
    }

    public void setVid(long vid) {
        this.vid = vid;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public static class BodyBean {
        private String title;
        private String content;
        /**
         * Detail page of the message.
         */
        private String url;

        public BodyBean(String title, String content, String url) {
            this.title = title;
            this.content = content;
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }
    }
}
