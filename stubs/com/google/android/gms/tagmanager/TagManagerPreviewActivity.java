package com.google.android.gms.tagmanager;

import android.app.Activity;

/** Stand-in for Tag Manager's preview activity (play-services-tagmanager, not in the build); only instanceof checks use it. */
public class TagManagerPreviewActivity extends Activity {
}
