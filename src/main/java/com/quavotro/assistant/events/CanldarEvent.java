/*
 * Declares an empty class with no fields or methods, usable only as a type.
 */
package com.quavotro.assistant.events;

public class CanldarEvent {
}
