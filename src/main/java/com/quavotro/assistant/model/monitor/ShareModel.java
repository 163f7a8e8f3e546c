/*
 * Holds share content as public fields: title, description, thumbnail and url strings.
 */
package com.quavotro.assistant.model.monitor;

public class ShareModel {
	public String title;
	public String description;
	public String thumbnail;
	public String url;
}
