/*
 * A one-method contract for anything that can hand out a Drawable icon.
 */
package com.viewpagerindicator.icon;

import android.graphics.drawable.Drawable;

public interface IconProvider {
    Drawable getIcon();
}
