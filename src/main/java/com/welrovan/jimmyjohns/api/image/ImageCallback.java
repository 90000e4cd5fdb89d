package com.welrovan.jimmyjohns.api.image;

/**
 * Failure and finish notifications of an image load.
 */
public interface ImageCallback {
  void onImageError();
  void onFinish();
}
