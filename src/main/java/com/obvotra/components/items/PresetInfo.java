/*
 * Immutable pair of public final fields, set once in the constructor; either may be null.
 */
package com.obvotra.components.items;

/**
 * An option of a list: its id and its name.
 */
public class PresetInfo {
	public final String id;
	public final String name;

	public PresetInfo(String id, String name) {
		this.id = id;
		this.name = name;
	}
}
