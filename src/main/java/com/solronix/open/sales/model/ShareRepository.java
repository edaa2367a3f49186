/*
 * Supplies the data for sharing: the stored user's invite code and its QR bitmap, which is made on
 * the io scheduler and delivered on the main thread. It also holds the back end's share
 * permission, through the static shareControl that HomeRepository calls too. createQrCode is the
 * static bitmap builder, which HomeRepository also uses at its own width.
 */
package com.solronix.open.sales.model;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.util.Pair;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.solronix.open.sales.api.XUMSService;
import com.solronix.open.sales.contract.ShareContract;
import com.solronix.open.sales.entity.UserEntity;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The stored user's invite code, its QR code (made here) and the back end's share permission.
 */
public class ShareRepository extends AbsRepository implements ShareContract.Model {

    /**
     * Width and height, in pixels, of the bitmap generateQrCode asks for.
     */
    private static final int QR_CODE_SIZE = 400;

    @Override
    public String getInviteCode() {
        UserEntity user = getUser();
        // Null when no user is stored.
        return user == null ? null : user.getInviteCode();
    }

    @Override
    public Observable<Pair<String, Bitmap>> generateQrCode() {
        // The code is read when this method is called, not at subscription, so a later change to
        // the stored user is not seen.
        final String inviteCode = getInviteCode();
        return Observable.fromCallable(new Callable<Pair<String, Bitmap>>() {
            @Override
            public Pair<String, Bitmap> call() throws Exception {
                // Encoding and pixel filling run on the io scheduler; any WriterException thrown
                // there reaches onError.
                return new Pair<>(inviteCode, createQrCode(inviteCode, QR_CODE_SIZE));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits whether the user may share; a refused request ends in an error.
     */
    @Override
    public Observable<Boolean> queryShareControl() {
        return shareControl();
    }

    /**
     * The share-permission query; the home screen asks it too.
     */
    static Observable<Boolean> shareControl() {
        // The data object is unwrapped, and its boolean canShare field is emitted.
        return data(HttpRepository.parse(HttpRepository.getInstance().create(XUMSService.class).shareControl(HttpRepository.body()),
                JsonObject.class)).map(new Func1<JsonObject, Boolean>() {
            @Override
            public Boolean call(JsonObject json) {
                return json.get("canShare").getAsBoolean();
            }
        });
    }

    public static Bitmap createQrCode(String content, int size) throws WriterException {
        // Width and height are read from the matrix rather than taken from size, and the bitmap is
        // built from those values.
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels are stored row-major (index y*width + x), with black for set modules and
                // white for the rest.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A stride of width matches the row-major array filled above.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
