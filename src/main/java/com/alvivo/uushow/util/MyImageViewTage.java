/*
 * Glide ImageViewTarget that draws each loaded GlideDrawable into its ImageView and keeps the load
 * Request in the view's tag under R.id.image_view_tag, reading it back from there.
 */
package com.alvivo.uushow.util;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.alvivo.uushow.R;

/**
 * 基于glide重写ImageViewTarget，用于给目标imageView设置tag
 */
public class MyImageViewTage extends ImageViewTarget<GlideDrawable> {

    private ImageView imageView;


    public MyImageViewTage(ImageView view) {
        super(view);
        this.imageView = view;
    }

    @Override
    protected void setResource(GlideDrawable resource) {
        imageView.setImageDrawable(resource);
    }

    @Override
    public void setRequest(Request request) {
        super.setRequest(request);
        // getRequest reads only this keyed tag, so the request must be stored here after
        // super.setRequest.
        imageView.setTag(R.id.image_view_tag, request);
    }

    @Override
    public Request getRequest() {
        return (Request) imageView.getTag(R.id.image_view_tag);
    }

}
