/*
 * Runs on a background thread: it installs the filtered stored table on its PrefixTable, then
 * saves it so that rejected rows also disappear from storage.
 */
package com.obvotra.components.favorites;

import android.preference.PreferenceManager;

class PrefixTableLoader implements Runnable {
	final PrefixTable owner;


	PrefixTableLoader(PrefixTable prefixTable) {
		owner = prefixTable;
	}

	@Override
    public void run()
    {
		String saved_list = PreferenceManager.getDefaultSharedPreferences(owner.context).getString("prefix_table", "");
		owner.prefixes = owner.parseTable(saved_list);

		Utils.logDebug("PrefixTable", "loaded!!! " + saved_list + " size now " + owner.prefixes.size());

		owner.save();
    }
}
