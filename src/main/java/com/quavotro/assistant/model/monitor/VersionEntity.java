/*
 * Holds version information as public fields: version, type, descr and url strings.
 */
package com.quavotro.assistant.model.monitor;

/**
 * 版本更新
 */
public class VersionEntity {

	public String version;
	public String type;
	public String descr;
	public String url;

}
