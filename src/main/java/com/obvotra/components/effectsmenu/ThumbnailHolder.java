/*
 * A plain holder: its one field is filled after construction, since the constructor sets nothing.
 */
package com.obvotra.components.effectsmenu;

import android.widget.ImageView;

/**
 * The views of one cell of the thumbnail picker.
 */
class ThumbnailHolder {
    ImageView image;

    ThumbnailHolder(ThumbnailAdapter adapter) {
    }
}
