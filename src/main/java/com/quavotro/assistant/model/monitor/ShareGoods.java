/*
 * Holds one goods record that extends BaseEntity and is Serializable. Each getter and setter reads
 * or writes exactly one private field with no checks or derived values. The only field with a
 * non-default start value is isSelete, which starts false. Strings and numbers are stored exactly
 * as given.
 */
package com.quavotro.assistant.model.monitor;

import com.quavotro.assistant.model.info.BaseEntity;

import java.io.Serializable;

public class ShareGoods extends BaseEntity implements Serializable {
	private long id;
	private String name;
	/**
	 * Kept as text, unlike price and earnedAmount, which are doubles; nothing here parses or
	 * checks its format.
	 */
	private String rate;
	private double price;
	private String thumbnail;
	private int volume;
	private double earnedAmount;
	private String fullName;
	private long shareId;
	private int shareTimes;
	/**
	 * Starts false. setSelete assigns it without this. because its parameter has a different name.
	 */
	private boolean isSelete = false;
	/**
	 * An int rather than a boolean; any value passes through the accessors unchanged.
	 */
	private int isRecommended;
	/**
	 * A string, so callers own any number formatting; for example, storing 12.5 as "12.50" keeps
	 * both decimals.
	 */
	private String subTotal;

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public int getVolume() {
		return volume;
	}

	public void setVolume(int volume) {
		this.volume = volume;
	}

	public double getEarnedAmount() {
		return earnedAmount;
	}

	public void setEarnedAmount(double earnedAmount) {
		this.earnedAmount = earnedAmount;
	}

	public int getShareTimes() {
		return shareTimes;
	}

	public void setShareTimes(int shareTimes) {
		this.shareTimes = shareTimes;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public long getShareId() {
		return shareId;
	}

	public void setShareId(long shareId) {
		this.shareId = shareId;
	}

	public boolean isSelete() {
		return isSelete;
	}

	public void setSelete(boolean selete) {
		isSelete = selete;
	}

	public int getIsRecommended() {
		return isRecommended;
	}

	public void setIsRecommended(int isRecommended) {
		this.isRecommended = isRecommended;
	}

	public String getSubTotal() {
		return subTotal;
	}

	public void setSubTotal(String subTotal) {
		this.subTotal = subTotal;
	}

}
