/*
 * Checks the mappers that turn request data into a Uri or a File. A string parses to a Uri, and
 * FileUriMapper gives a File only for file-scheme or scheme-less paths. ResourceIdUriMapper builds
 * an android.resource Uri from this package and the id. AndroidResourceUriMapper rewrites a
 * type/name resource Uri to its numeric-id form and throws IllegalStateException for an unknown
 * name.
 */
package app.uri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import request.LoadRequest;

@RunWith(RobolectricTestRunner.class)
public class UriMappersTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final LoadRequest request = new LoadRequest(context);

    @Test
    public void stringsParseAndFilesKeepTheirPath() {
        Uri uri = (Uri) new StringUriMapper().map("file:///sdcard/a.png", request);
        assertEquals("file", uri.getScheme());
        FileUriMapper files = new FileUriMapper();
        assertEquals(new File("/sdcard/a.png"), files.map(uri, request));
        // A Uri with no scheme is still taken as a file path.
        assertEquals(new File("/sdcard/a.png"), files.map(Uri.parse("/sdcard/a.png"), request));
        // Content and resource Uris are not files, so the mapper returns null for both.
        assertNull(files.map(Uri.parse("content://media/a.png"), request));
        assertNull(files.map(Uri.parse("android.resource://pkg/raw/a"), request));
    }

    @Test
    public void resourceIdsBecomeResourceUris() {
        int id = android.R.string.ok;
        assertEquals(Uri.parse("android.resource://" + context.getPackageName() + "/" + id),
                new ResourceIdUriMapper().map((long) id, request));
        assertNull(new ResourceIdUriMapper().map(0x7f7f7f7f, request));
    }

    @Test
    public void resourceNamesResolveToIds() {
        PackageInfo framework = new PackageInfo();
        framework.packageName = "android";
        // The mapper resolves names in the package named by the Uri, so a package called android
        // is installed in the shadow package manager first.
        shadowOf(context.getPackageManager()).installPackage(framework);
        AndroidResourceUriMapper mapper = new AndroidResourceUriMapper();
        assertEquals(Uri.parse("android.resource://android/" + android.R.string.ok),
                mapper.map(Uri.parse("android.resource://android/string/ok"), request));
        // A Uri already in numeric-id form needs no resolving, so null comes back.
        assertNull(mapper.map(Uri.parse("android.resource://android/" + android.R.string.ok), request));
    }

    @Test(expected = IllegalStateException.class)
    public void unknownResourceNameThrows() {
        String uri = "android.resource://" + context.getPackageName() + "/string/no_such_name_here";
        new AndroidResourceUriMapper().map(Uri.parse(uri), request);
    }
}
