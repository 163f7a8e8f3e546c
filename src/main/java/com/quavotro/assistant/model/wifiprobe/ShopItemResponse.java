/*
 * A Serializable response that wraps a MessageModel and a list of ShopItemModel entries. Plain
 * accessors store and return the exact references they are given.
 */
package com.quavotro.assistant.model.wifiprobe;

import com.quavotro.assistant.model.MessageModel;

import java.io.Serializable;
import java.util.List;

public class ShopItemResponse implements Serializable {
	private MessageModel message;
	/**
	 * Stays null when nothing is set; callers should check before iterating.
	 */
	private List<ShopItemModel> data;

	public List<ShopItemModel> getData() {
		return data;
	}

	public void setData(List<ShopItemModel> data) {
		this.data = data;
	}

	public MessageModel getMessage() {
		return message;
	}

	public void setMessage(MessageModel message) {
		this.message = message;
	}
}
