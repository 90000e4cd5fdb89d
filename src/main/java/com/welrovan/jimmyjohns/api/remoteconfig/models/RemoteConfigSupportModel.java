/*
 * An empty abstract class with no fields or methods; subclasses inherit nothing from it.
 */
package com.welrovan.jimmyjohns.api.remoteconfig.models;

public abstract class RemoteConfigSupportModel {
}
