/*
 * Shows a credits dialog whose body is an HTML string that mixes caller-supplied text pieces with
 * fixed links, rendered in a TextView whose links respond to taps. The text view sits in a
 * centered vertical layout handed to CustomDialog, whose first button dismisses the dialog.
 */
package com.obvotra.components.dialogs;

import android.app.Activity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvotra.components.favorites.Utils;

public class CreditsDialog {

    public void showCredits(Activity a, String creditTitle, String td, String pp, String ag,
                            String credits, String ok) {

        // The four text arguments go in order between the fixed anchors and are inserted
        // unescaped, so any markup in them is rendered as HTML.
        String credits_text = td + " <a href=http://app-maker.example/privacy.html>"+ pp +"</a> " +ag+ " <a href=http://www.imagemagick.org/script/index.php>Imagemagick</a>, <a href=http://www.gimp.org/>GIMP</a>, <a href=http://gmic.sourceforge.net/>G'MIC</a>. " +credits+ " <a href=https://www.ffmpeg.org/>ffmpeg</a>, <a href=http://opencv.org/>OpenCV</a>, <a href=http://gimpressionist-home.example/gimpressionist/>GIMPressionist</a>, <a href=http://github.com/bumptech/glide>Glide</a>, <a href=http://android.googlesource.com/platform/frameworks/volley>Volley</a>, <a href=http://square.github.io/okhttp/>Okhttp</a>, <a href=http://github.com/square/leakcanary>Leakcanary</a>.";
        LinearLayout customViewLayout = new LinearLayout(a);
        customViewLayout.setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        customViewLayout.setGravity(Gravity.CENTER);
        customViewLayout.setOrientation(LinearLayout.VERTICAL);

        TextView tv = new TextView(a);
        tv.setText(Html.fromHtml(credits_text));
        tv.setTextSize(16);
        tv.setPadding(Utils.dpToPx(a, 4), Utils.dpToPx(a, 5), Utils.dpToPx(a, 4), Utils.dpToPx(a, 5));
        // Without LinkMovementMethod the anchors render as styled text but do not respond to taps.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        customViewLayout.addView(tv);

        final CustomDialog customDialog;
        // ok labels the first button; the second and third labels are empty strings.
        customDialog = new CustomDialog(
                a, creditTitle, customViewLayout, ok, "", "", LinearLayout.VERTICAL, null, 0);

        // The dismiss action is set before show so that the first button closes the dialog.
        customDialog.setFirstButtonAction(new DismissRunnable(this, customDialog));
        customDialog.show();

    }

}
