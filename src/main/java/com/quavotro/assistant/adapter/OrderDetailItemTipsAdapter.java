package com.quavotro.assistant.adapter;

/**
 * Declared by OrderDetailActivity (field adapter2) and never built or called there; it has no
 * members for that reason.
 */
public class OrderDetailItemTipsAdapter {
}
