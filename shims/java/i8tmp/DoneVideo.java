// TEMPORARY (issue 8's tree only; drop at merge): issue 9 makes the real DoneVideo compile.
package io.zentevan.pixslider;

public class DoneVideo extends android.app.Activity {
}
