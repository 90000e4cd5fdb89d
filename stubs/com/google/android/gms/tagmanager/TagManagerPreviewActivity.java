// Stand-in for Play services Tag Manager (not served here): only an instanceof check uses it.
package com.google.android.gms.tagmanager;

import android.app.Activity;

/** Stand-in for Tag Manager's preview activity (play-services-tagmanager, not in the build); only instanceof checks use it. */
public class TagManagerPreviewActivity extends Activity {
}
