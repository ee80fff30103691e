/*
 * Status of one download, written by the download tasks: Progress while running, then Error or
 * Successfull.
 */
package io.zentevan.pixslider;

enum DownloadState {
    Progress, Error, Successfull
}
