/*
 * A no-op Runnable: the constructor keeps nothing and running it has no effect.
 */
package com.obvotra.components.effectsmenu;

/**
 * The settings screen's deferred work; nothing posts it, so it has none.
 */
class DeferredTask implements Runnable {

    DeferredTask(SettingsFragment settingsFragment) {
    }

    @Override
    public void run() {
    }
}
