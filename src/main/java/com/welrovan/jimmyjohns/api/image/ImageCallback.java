package com.welrovan.jimmyjohns.api.image;

/**
 * Start and finish notifications around an image load.
 */
public interface ImageCallback {
  void onStart();
  void onFinish();
}
