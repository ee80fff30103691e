// Temporary, issue 6's branch only: the screens of issues 5, 7 and 8 and PixsliderMainFragment
// (issue 3) are written on other branches. These bare stand-ins let the photo editor compile
// alone; the lead drops this file when those branches are merged.
package io.zentevan.pixslider;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.net.Uri;

import com.obvotra.components.favorites.Utils;

class Options extends Activity {
}

class Adjust extends Activity {
}

class PreviewVideo extends Activity {
}

class PixsliderMainFragment {

    static String getImagePath(Context context, Uri uri) {
        String s = Utils.getRealPath(context, uri);
        if (s.equals(""))
            s = Utils.getImagePath(context, uri);
        return s;
    }

    static String[] getImagePaths(Context context, Uri uri, ClipData clipData) {
        if (clipData == null && uri == null)
            return null;
        if (clipData == null)
            return new String[]{getImagePath(context, uri)};
        if (uri != null)
            clipData.addItem(new ClipData.Item(uri));
        String[] s = new String[clipData.getItemCount()];
        for (int i = 0; i < s.length; i++)
            s[i] = getImagePath(context, clipData.getItemAt(i).getUri());
        return s;
    }
}
