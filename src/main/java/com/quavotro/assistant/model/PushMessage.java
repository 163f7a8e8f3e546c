/*
 * Plain holder of seven public String fields with no constructor or accessors, and every field is
 * null until assigned.
 */
package com.quavotro.assistant.model;

public class PushMessage {
    public String id;
    public String create_date;
    public String type;
    public String sid;
    public String image;
    public String url;
    public String _NOTIFY_TYPE_;
}
