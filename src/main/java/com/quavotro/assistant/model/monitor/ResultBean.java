/*
 * Holds a result as public fields: msg, code and data, all strings.
 */
package com.quavotro.assistant.model.monitor;

public class ResultBean {

	public String msg;
	public String code;
	public String data;

}
