/*
 * Declares an empty abstract base type with no members.
 */
package com.welrovan.jimmyjohns.ui.views;

public abstract class BaseView {
}
