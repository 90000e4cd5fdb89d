/*
 * Empty abstract class with no fields or methods of its own.
 */
package com.welrovan.jimmyjohns.api.geocoding;

public abstract class GeocodingBase
{
}
