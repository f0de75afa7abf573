// Stands in for the obfuscated Picasso front (com.b.a.aj): M, B, cC, cE and a read as with, load,
// fit, centerCrop and into, passed on to Picasso 2.5.2.
package com.b.a;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class aj {

    private final Picasso picasso;
    private final RequestCreator request;

    private aj(Picasso picasso, RequestCreator request) {
        this.picasso = picasso;
        this.request = request;
    }

    public static aj M(Context context) {
        return new aj(Picasso.with(context), null);
    }

    public aj B(int resourceId) {
        return new aj(picasso, picasso.load(resourceId));
    }

    public aj cC() {
        request.fit();
        return this;
    }

    public aj cE() {
        request.centerCrop();
        return this;
    }

    public void a(ImageView target, Callback callback) {
        request.into(target, callback);
    }
}
