/*
 * Holds an int id and two strings, type and url, as public fields.
 */
package com.quavotro.assistant.model;

public class ScanEntity {

    public int id;
    public String type;
    public String url;
}
