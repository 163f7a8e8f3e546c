/*
 * Holds a location as public fields: coordinates, address parts and a time value. The lng and lon
 * fields are separate and never kept in step.
 */
package com.quavotro.assistant.model.monitor;

import java.io.Serializable;

public class Position implements Serializable {
	public double lat;
	public double lng;
	public double lon;
	public String address;
	public String province;
	public String city;
	public String district;
	public String street;
	public String streetNumber;
	public long time;
}
