package io.zentevan.pixslider;

import com.obvotra.components.cache.ImageCache;
import com.obvotra.components.net.DownloadUtils;
import com.obvotra.components.config.UrlConfig;
import com.obvotra.components.favorites.AppConfig;
import com.obvotra.components.favorites.Utils;

//Class that downloads the hole images from the server, runs in the background
class HoleDownloadTask implements Runnable {

    final RecyclerFragment fragment;
    final String folder;
    final int holeIndex;

    //Create new instance of the RecyclerFragment and get the image holes folder with an index
    HoleDownloadTask(RecyclerFragment fragment, String folder, int holeIndex) {
        this.fragment = fragment;
        this.folder = folder;
        this.holeIndex = holeIndex;
    }

    /** Method for downloading the hole image
     * Method builds the url of the image on the server and downloads it to the cache path
     */
    @Override
    public void run() {
        Utils.logDebug("RecyclerFragment", "download_hole");

        // Same folder and "<hole>.png" name that getFramePath asks the cache for, so the next
        // lookup finds the download.
        String path = ImageCache.getFilePath(fragment.getActivity(), folder, holeIndex + ".png", false);

        // The test server flag picks a fixed host; otherwise the configured server is used, with
        // the same path as getFramePath's fallback.
        String url = AppConfig.useTestServer
                ? "http://files.example:4000"
                : UrlConfig.getServerUrl(fragment.getActivity());
        url += "/cdn/videos_pixslider/still/" + fragment.effectId + "/" + holeIndex + ".png";

        // Blocks on whatever thread calls run.
        DownloadUtils.download(url, path);
    }
}
