package com.obvotra.components.presets;

/**
 * A loaded set of presets, handed to the list's onPresetsLoaded hook.
 */
public class PresetData {
}
