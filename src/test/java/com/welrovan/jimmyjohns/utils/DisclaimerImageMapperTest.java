/*
 * Checks that DisclaimerImageMapper turns a disclaimer image's name into the drawable id for the
 * requested size, with 0 meaning no drawable.
 */
package com.welrovan.jimmyjohns.utils;

import static org.junit.Assert.assertEquals;

import com.welrovan.jimmyjohns.api.internal.disclaimers.DisclaimerImage;
import com.welrovan.jimmyjohns.utils.DisclaimerImageMapper.DisclaimerImageSize;

import org.junit.Test;

import app.resources.DrawableIds;

public class DisclaimerImageMapperTest {

    @Test
    public void knownImagesMapToTheirSizeAndOthersToNone() {
        DisclaimerImage sodium = new DisclaimerImage("ic_sodium_warning", "");
        assertEquals(DrawableIds.sodiumWarningSmall, DisclaimerImageMapper.getImageResId(sodium, DisclaimerImageSize.SMALL));
        assertEquals(DrawableIds.sodiumWarningLarge, DisclaimerImageMapper.getImageResId(sodium, DisclaimerImageSize.LARGE));
        // An unrecognised name gives 0 rather than an exception, so callers must treat 0 as no
        // image.
        assertEquals(0, DisclaimerImageMapper.getImageResId(new DisclaimerImage("other", ""), DisclaimerImageSize.SMALL));
    }
}
