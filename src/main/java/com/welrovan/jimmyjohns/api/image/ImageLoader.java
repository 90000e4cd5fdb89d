/*
 * Contract for showing a URL's image in an ImageView, plus clearing.
 */
package com.welrovan.jimmyjohns.api.image;

import android.widget.ImageView;

public interface ImageLoader {
  void loadInto(ImageView imageView, String imageUrl);
  void clear();
}
