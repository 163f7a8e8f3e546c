/*
 * A Serializable response that wraps a MessageModel and one ShopWifiProbeConfigModel with a mac
 * string and an int rf. Each accessor reads or writes its field directly.
 */
package com.quavotro.assistant.model.wifiprobe;

import com.quavotro.assistant.model.MessageModel;

import java.io.Serializable;

public class ShopWifiProbeConfigResponse implements Serializable {
	private MessageModel message;
	private ShopWifiProbeConfigModel data;

	public ShopWifiProbeConfigModel getData() {
		return data;
	}

	public void setData(ShopWifiProbeConfigModel data) {
		this.data = data;
	}

	public MessageModel getMessage() {
		return message;
	}

	public void setMessage(MessageModel message) {
		this.message = message;
	}

	/**
	 * A non-static inner class, so each instance keeps a hidden reference to its enclosing
	 * response. Serializing it also writes that enclosing object.
	 */
	public class ShopWifiProbeConfigModel implements Serializable {
		private String mac;
		private int rf;

		public int getRf() {
			return rf;
		}

		public void setRf(int rf) {
			this.rf = rf;
		}

		public String getMac() {
			return mac;
		}

		public void setMac(String mac) {
			this.mac = mac;
		}
	}
}
