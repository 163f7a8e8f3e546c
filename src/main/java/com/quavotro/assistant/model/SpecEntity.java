/*
 * Holds a long id and two strings, name and title, as public fields.
 */
package com.quavotro.assistant.model;

public class SpecEntity {

    public long id;
    public String name;
    public String title;
}
