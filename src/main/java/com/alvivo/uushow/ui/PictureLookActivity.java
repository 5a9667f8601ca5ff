/*
 * Shows one image, whose address comes from the "url" intent extra, in a full-screen view that
 * closes when tapped. initDataBeforeView reads the address into url, and findViewById then loads
 * it into the PhotoView and wires the tap handler. The remaining hooks are left empty.
 */
package com.alvivo.uushow.ui;

import android.view.View;
import android.view.WindowManager;

import com.alvivo.uushow.R;
import com.alvivo.uushow.base.BaseImmerToolBarActivity;
import com.alvivo.uushow.util.LoadImageUtil;
import com.alvivo.uushow.util.Options;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 查看大图
 */
public class PictureLookActivity extends BaseImmerToolBarActivity{
    private PhotoView photoView;
    private PhotoViewAttacher photoViewAttacher;
    /**
     * Image address from the "url" extra; it may be null if the caller did not supply it.
     */
    private String url;

    @Override
    protected void initDataBeforeView() {
        url=getIntent().getStringExtra("url");
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_photo_look);
    }

    @Override
    public void findViewById() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        photoView = (PhotoView) getViewById(R.id.img);
        LoadImageUtil.displayImage(url,photoView, Options.getListOptionsAvatar());
        // The attacher wraps the view that was just loaded, and zoom is turned off right after, so
        // the picture stays at its fitted scale.
        photoViewAttacher = new PhotoViewAttacher(photoView);
        photoViewAttacher.setZoomable(false);
        // A tap anywhere on the image closes the screen, since the activity has no other exit
        // control.
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {

    }
}
