package com.viewpagerindicator.icon;

import android.graphics.drawable.Drawable;

public interface a_2 {
    Drawable cM();
}
