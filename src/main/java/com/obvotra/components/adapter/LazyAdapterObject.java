package com.obvotra.components.adapter;

/**
 * One item of an effects grid: an effect with its thumbnail and the icon of the app it belongs to.
 */
public class LazyAdapterObject {

	public int appIcon;
	public int effectId;
	public String name;
	public String description;
	public String thumbnailUrl;
	public boolean locked;
	public boolean cornerNews;
	/** The kind of item for ItemLauncher. */
	public int type;

	public LazyAdapterObject(int appIcon, int effectId, String name, String description,
			String thumbnailUrl, boolean locked, boolean cornerNews) {
		this.appIcon = appIcon;
		this.effectId = effectId;
		this.name = name;
		this.description = description;
		this.thumbnailUrl = thumbnailUrl;
		this.locked = locked;
		this.cornerNews = cornerNews;
	}
}
