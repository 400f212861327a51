// Stand-in for Fresco's SimpleDraweeView (not served by Maven Central): an ImageView; "res://<type>/<id>" URIs load the
// resource id, http(s) URIs are handed on to Picasso.
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class SimpleDraweeView extends ImageView {
    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageURI(Uri uri) {
        String scheme = uri == null ? null : uri.getScheme();
        if ("res".equals(scheme)) {
            try {
                setImageResource(Integer.parseInt(uri.getLastPathSegment()));
            } catch (NumberFormatException e) {
                setImageDrawable(null);
            }
        } else if ("http".equals(scheme) || "https".equals(scheme)) {
            Picasso.with(getContext()).load(uri).into(this);
        } else {
            super.setImageURI(uri);
        }
    }
}
