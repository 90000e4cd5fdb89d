// Stand-in for the CMS rich-text renderer's Android context (the renderer is not served here).
package com.contentful.rich.android;

import android.content.Context;

public class AndroidContext {
    public AndroidContext(Context context) {
    }
}
