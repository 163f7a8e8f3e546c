package com.quavotro.assistant.activity;

/**
 * Empty marker interface: it declares no methods and carries only its type.
 */
public interface IEventBus {
}
