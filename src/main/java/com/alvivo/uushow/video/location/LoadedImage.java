/*
 * Holds one Bitmap so it can be passed as an AsyncTask progress value.
 */
package com.alvivo.uushow.video.location;

import android.graphics.Bitmap;

public class LoadedImage {

    Bitmap mBitmap;
    public LoadedImage(Bitmap _bitmap){
        this.mBitmap = _bitmap;
    }
    public Bitmap getBitmap(){
        return mBitmap;
    }
}
