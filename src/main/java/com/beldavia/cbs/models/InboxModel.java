package com.beldavia.cbs.models;

/**
 * One row of the inbox reply (2029, data.inbox[]): a message, or with data false the placeholder
 * row of a type that has no message.
 */
public class InboxModel {
    private String _id;
    private String title;
    private String msg;
    private String time;
    private String type;
    private String from;
    private boolean data;

    public String get_id() {
        return _id;
    }

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public String getFrom() {
        return from;
    }

    public boolean isData() {
        return data;
    }
}
