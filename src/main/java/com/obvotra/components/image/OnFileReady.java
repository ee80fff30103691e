/*
 * Callback that receives a File once it is available.
 */
package com.obvotra.components.image;

import java.io.File;

public interface OnFileReady {
    void onFileReady(File file);
}
