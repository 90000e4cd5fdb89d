/*
 * An empty abstract class with no fields or methods; subclasses inherit nothing from it.
 */
package com.welrovan.jimmyjohns.api.remoteconfig.models;

@SuppressWarnings({"WeakerAccess", "unused"})
public abstract class RemoteConfigBaseModel {
}
