/*
 * A Serializable record of four strings: configUMac, logTime, proberMac and rf. Each getter and
 * setter reads or writes one field directly.
 */
package com.quavotro.assistant.model.wifiprobe;

import java.io.Serializable;

public class RFModel implements Serializable {
	private String configUMac;
	/**
	 * Stored as text, so parsing or comparing times is left to callers.
	 */
	private String logTime;
	private String proberMac;
	/**
	 * A String here, while the rf in ShopWifiProbeConfigModel is an int.
	 */
	private String rf;

	public String getConfigUMac() {
		return configUMac;
	}

	public void setConfigUMac(String configUMac) {
		this.configUMac = configUMac;
	}

	public String getRf() {
		return rf;
	}

	public void setRf(String rf) {
		this.rf = rf;
	}

	public String getProberMac() {
		return proberMac;
	}

	public void setProberMac(String proberMac) {
		this.proberMac = proberMac;
	}

	public String getLogTime() {
		return logTime;
	}

	public void setLogTime(String logTime) {
		this.logTime = logTime;
	}

}
