/*
 * Callback for a file download: the saved file, or a failure.
 */
package com.prirenor.soundboard.dome.api.callback;

import java.io.File;

public interface DownloadCallback {
    void downloaded(File file);

    void failure();
}
