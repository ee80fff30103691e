package com.obvotra.components;

import io.zentevan.pixslider.R;

/**
 * The app's view ids under the names the component library uses.
 */
public final class ViewIds {
}
