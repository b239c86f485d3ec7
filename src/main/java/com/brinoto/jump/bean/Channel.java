/*
 * Wraps the feed's item list; AdActivity finishes at once when getItem() is null or empty, so both
 * cases mean there are no specials to show.
 */
package com.brinoto.jump.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The "channel" object of a news feed (rss, then channel). Only the item list is read; Gson
 * ignores the channel's other keys.
 */
public class Channel implements Serializable {
	private static final long serialVersionUID = 3306412755893710531L;
	/**
	 * Null, not empty, when the channel has no "item" key.
	 */
	private ArrayList<Item> item;

	public ArrayList<Item> getItem() {
		return item;
	}

	public void setItem(ArrayList<Item> item) {
		this.item = item;
	}
}
