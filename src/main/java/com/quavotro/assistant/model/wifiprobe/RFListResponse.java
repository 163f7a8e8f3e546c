/*
 * A Serializable response that pairs a MessageModel with a list of RFModel entries. getData
 * returns the stored list itself, so a caller's changes to it change this object.
 */
package com.quavotro.assistant.model.wifiprobe;

import com.quavotro.assistant.model.MessageModel;

import java.io.Serializable;
import java.util.List;

public class RFListResponse implements Serializable {
	private MessageModel message;
	/**
	 * May be null until setData is called; nothing here creates an empty list.
	 */
	private List<RFModel> data;

	public List<RFModel> getData() {
		return data;
	}

	public void setData(List<RFModel> data) {
		this.data = data;
	}

	public MessageModel getMessage() {
		return message;
	}

	public void setMessage(MessageModel message) {
		this.message = message;
	}
}
