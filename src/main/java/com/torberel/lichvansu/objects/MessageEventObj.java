/*
 * Carries an integer event id, a title and an untyped Data payload together as one message object.
 * All three are set by the constructor and can be changed later through setters.
 */
package com.torberel.lichvansu.objects;

public class MessageEventObj {

    private int MessageEventId;
    private String MessageEventTitle;
    /**
     * Untyped payload; a reader casts it back to the type the sender stored, and a wrong cast
     * fails with ClassCastException at runtime.
     */
    private Object Data;

    public MessageEventObj(int messageEventId, String messageEventTitle, Object data) {
        MessageEventId = messageEventId;
        MessageEventTitle = messageEventTitle;
        Data = data;
    }

    public int getMessageEventId() {
        return MessageEventId;
    }

    public void setMessageEventId(int messageEventId) {
        MessageEventId = messageEventId;
    }

    public String getMessageEventTitle() {
        return MessageEventTitle;
    }

    public void setMessageEventTitle(String messageEventTitle) {
        MessageEventTitle = messageEventTitle;
    }

    public Object getData() {
        return Data;
    }

    public void setData(Object data) {
        Data = data;
    }
}
