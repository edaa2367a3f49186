package com.solronix.open.sales.utils;

import com.solronix.open.sales.app.App;

import java.io.File;

/**
 * Where the photos taken for an application are kept: front and back of the ID card and one other photo, in the
 * app's "photo" folder.
 */
public class PhotoHolder {

    private static File getPhotoFile(String name) {
        File dir = new File(App.instance.getFilesDir(), "photo");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name);
    }

    public static File getFrontPhotoFile() {
        return getPhotoFile("front.jpg");
    }

    public static File getBackPhotoFile() {
        return getPhotoFile("back.jpg");
    }

    public static File getDefaultPhotoFile() {
        return getPhotoFile("default.jpg");
    }
}
