/*
 * Does the background paging for PresetListBase. Each run fetches the owner's current page and
 * appends the accepted presets to both the presets list and the option rows.
 */
package com.obvotra.components.optionlist;

import com.obvotra.components.favorites.Utils;

class PresetLoader implements Runnable {
    final PresetListBase owner;

    PresetLoader(PresetListBase base) {
        owner = base;
    }

    @Override
    public synchronized void run()
    {
        if (owner.hasMore)
        {
            PresetItem[] loadedPresets = owner.loadPresets(owner.currentPage);
            if (loadedPresets != null && loadedPresets.length > 0)
            {
                for (int i=0; i<loadedPresets.length ; i++)
                {
                    PresetItem pi = loadedPresets[i];
                    // Null slots and presets without a title or id are dropped. Presets that are
                    // not supported are still listed, with the extra true flag.
                    if (pi != null &&
                            !pi.title.equals("") && !pi.id.equals(""))
                    {
                        owner.presets.add(pi);
                        Utils.logInfo("OLPreset", "id " + pi.id);

                        if (PresetUtils.isNotSupported(owner.lang, pi.notSupported))
                            owner.addOption(pi.title, owner.getPreviewUrl(pi.id), pi.id, pi.locked, true);
                        else
                            owner.addOption(pi.title, owner.getPreviewUrl(pi.id), pi.id, pi.locked);

                    }
                }
                // The page advances even if every item on it was dropped; only an empty or failed
                // page stops paging.
                owner.currentPage++;
            }
            else
            {
                owner.hasMore = false;
            }
        }
    }
}
