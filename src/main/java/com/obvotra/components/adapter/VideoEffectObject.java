package com.obvotra.components.adapter;

/**
 * A video effect of the grid: the photo holes and frame counts that making its video needs.
 */
public class VideoEffectObject extends LazyAdapterObject {

	public boolean purchased;
	public int holes;
	public String frameStop;
	public int introFrames;
	public int loopFrames;
	public String defaultTitlePreset;

	public VideoEffectObject(int appIcon, int effectId, String name, String description,
			String thumbnailUrl, boolean locked, boolean purchased, boolean cornerNews, int holes,
			String frameStop, int introFrames, int loopFrames, String defaultTitlePreset) {
		super(appIcon, effectId, name, description, thumbnailUrl, locked, cornerNews);
		this.purchased = purchased;
		this.holes = holes;
		this.frameStop = frameStop;
		this.introFrames = introFrames;
		this.loopFrames = loopFrames;
		this.defaultTitlePreset = defaultTitlePreset;
	}
}
