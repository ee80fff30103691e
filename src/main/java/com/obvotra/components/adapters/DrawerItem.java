package com.obvotra.components.adapters;

/**
 * One entry of the drawer: its title and icon, the category of effects it opens and the tag that
 * names its section. A highlighted entry is shown in bold.
 */
public class DrawerItem {

	private final String title;
	private final int icon;
	private final int category;
	private final boolean highlighted;
	private final String sectionTag;

	public DrawerItem(String title, int icon, int category, boolean highlighted, String sectionTag) {
		this.title = title;
		this.icon = icon;
		this.category = category;
		this.highlighted = highlighted;
		this.sectionTag = sectionTag;
	}

	public DrawerItem(String title, int icon, int category, String sectionTag) {
		this(title, icon, category, false, sectionTag);
	}

	public String getTitle() {
		return title;
	}

	public int getIcon() {
		return icon;
	}

	public int getCategory() {
		return category;
	}

	public boolean isHighlighted() {
		return highlighted;
	}

	public String getSectionTag() {
		return sectionTag;
	}
}
