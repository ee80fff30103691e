// TEMPORARY (issue 8's tree only; drop at merge): issue 5 writes the real PreviewVideo.
package io.zentevan.pixslider;

public class PreviewVideo extends android.app.Activity {
}
