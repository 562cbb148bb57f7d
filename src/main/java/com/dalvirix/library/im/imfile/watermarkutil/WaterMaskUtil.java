/*
 * Stamps a small bitmap onto a copy of a larger one at one of four corners, and builds a watermark
 * from time and address text. saveWaterMask fills a WaterMaskView, renders it with
 * convertViewToBitmap and rescales it with zoomBitmap to suit the photo's aspect ratio. It then
 * calls a corner method, which works out the mark's top-left offset in pixels.
 * createWaterMaskBitmap draws the base and then the mark onto a new ARGB_8888 bitmap. Paddings
 * passed to the corner methods are in dp and go through dp2px first.
 */
package com.dalvirix.library.im.imfile.watermarkutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * @ClassName: WaterMaskUtil
 * @Description: 绘制水印工具类
 */
public class WaterMaskUtil {
    /**
     * 绘制左上角水印
     *
     * @param baseBitmap  要绘制水印的位图
     * @param maskBitmap  要绘制的水印
     * @param paddingLeft 左边间距
     * @param paddingTop  顶部间距
     * @return 绘制完成的位图
     */
    public static Bitmap createWaterMaskLeftTop(Context context, Bitmap baseBitmap, Bitmap maskBitmap,
                                                int paddingLeft, int paddingTop) {
        // Top-left needs no size arithmetic: the paddings, once converted to pixels, are the
        // mark's offset.
        return createWaterMaskBitmap(baseBitmap, maskBitmap, dp2px(context, paddingLeft),
                dp2px(context, paddingTop));
    }

    /**
     * 绘制右下角水印
     *
     * @param baseBitmap   要绘制水印的位图
     * @param markBitmap   要绘制的水印
     * @param paddingRight 右边间距
     * @param paddingBtm   底部间距
     * @return 绘制完成的位图
     */
    public static Bitmap createWaterMaskRightBottom(Context context, Bitmap baseBitmap,
                                                    Bitmap markBitmap, int paddingRight, int paddingBtm) {
        // Puts the mark's right edge paddingRight in from the base's right edge; e.g. a base 1000
        // wide, a mark 300 wide and padding 0 give left 700. A mark wider than the base gives a
        // negative left and is drawn partly off the canvas.
        int left = baseBitmap.getWidth() - markBitmap.getWidth() - dp2px(context, paddingRight);
        int top = baseBitmap.getHeight() - markBitmap.getHeight() - dp2px(context, paddingBtm);
        return createWaterMaskBitmap(baseBitmap, markBitmap, left, top);
    }

    /**
     * 绘制右上角水印
     *
     * @param baseBitmap   要绘制水印的位图
     * @param markBitmap   要绘制的水印
     * @param paddingRight 右边间距
     * @param paddingTop   顶部间距
     * @return 绘制完成的位图
     */
    public static Bitmap createWaterMaskRightTop(Context context, Bitmap baseBitmap,
                                                 Bitmap markBitmap, int paddingRight, int paddingTop) {
        int left = baseBitmap.getWidth() - markBitmap.getWidth() - dp2px(context, paddingRight);
        int top = dp2px(context, paddingTop);
        return createWaterMaskBitmap(baseBitmap, markBitmap, left, top);
    }

    /**
     * 绘制左下角水印
     *
     * @param baseBitmap  要绘制水印的位图
     * @param markBitmap  要绘制的水印
     * @param paddingLeft 左边间距
     * @param paddingBtm  底部间距
     * @return 绘制完成的位图
     */
    public static Bitmap createWaterMaskLeftBottom(Context context, Bitmap baseBitmap,
                                                   Bitmap markBitmap, int paddingLeft, int paddingBtm) {
        int left = dp2px(context, paddingLeft);
        // The mark's bottom sits paddingBtm above the base's bottom, by the same subtraction as
        // the right-edge cases.
        int top = baseBitmap.getHeight() - markBitmap.getHeight() - dp2px(context, paddingBtm);
        return createWaterMaskBitmap(baseBitmap, markBitmap, left, top);
    }

    /***
     * 生成新的带有水印的位图
     */
    private static Bitmap createWaterMaskBitmap(Bitmap baseBitmap, Bitmap markBitmap, int paddingLeft,
                                                int paddingTop) {
        // A null base yields a null result rather than a blank bitmap.
        if (baseBitmap == null) {
            return null;
        }
        // The new bitmap matches the base's size, so a mark reaching past the edges is clipped,
        // and the base itself is left unchanged.
        Bitmap newBitmap =
                Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawBitmap(baseBitmap, 0, 0, null);
        // Drawn after the base so the mark is painted on top of it.
        canvas.drawBitmap(markBitmap, paddingLeft, paddingTop, null);
        canvas.save();
        canvas.restore();
        return newBitmap;
    }

    /**
     * dp转px
     */
    public static int dp2px(Context context, float dp) {
        // Rounds to the nearest pixel by adding 0.5 before truncating; e.g. 10 dp at density 2.75
        // gives 27.5 + 0.5, which truncates to 28.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 转化view为bitmap
     */
    public static Bitmap convertViewToBitmap(View view) {
        // UNSPECIFIED with size 0 lets the view measure itself to its content, since it has no
        // parent to constrain it.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthMeasureSpec, heightMeasureSpec);
        // Laying out at the measured size gives the view bounds, and the drawing cache is built
        // from those bounds.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // 生成绘图缓存
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * Scales to exactly newWidth by newHeight with separate x and y factors, so the aspect ratio
     * can change; e.g. 200x100 to 300x100 gives factors 1.5 and 1.0. The last argument turns on
     * filtering for smoother scaling.
     */
    public static Bitmap zoomBitmap(Bitmap originalBitmap, int newWidth, int newHeight) {

        // 获得图片的宽高
        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        return Bitmap.createBitmap(originalBitmap, 0, 0, width, height,
                matrix, true);
    }

    /**
     * Places the rendered text on cameraPicBmp at the corner chosen by cameraTimePosition: 0
     * top-left, 1 top-right, 2 bottom-right, 3 bottom-left; any other value returns null.
     */
    public static Bitmap saveWaterMask(Context context, int cameraTimePosition, Bitmap cameraPicBmp,
                                       String cameraTimeOneItem,
                                       String cameraTimeTwoItem, String cameraAddressResult) {

        WaterMaskView cameraWaterMask = new WaterMaskView(context);
        cameraWaterMask.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        cameraWaterMask.setTimeOne(cameraTimeOneItem);
        cameraWaterMask.setTimeTwo(cameraTimeTwoItem);
        cameraWaterMask.setAddress(cameraAddressResult);

        Bitmap bitmap = WaterMaskUtil.convertViewToBitmap(cameraWaterMask);

        int picWidth = cameraPicBmp.getWidth();
        int picHigh = cameraPicBmp.getHeight();
        float aspectRatio = picWidth / (float) picHigh;

        // Between 4:3 and 16:9 the mark is a fifth of each side; e.g. 1500x1000 (ratio 1.5) gives
        // 300x200.
        if (16f / 9f >= aspectRatio && aspectRatio >= 4f / 3f) {
            bitmap = WaterMaskUtil.zoomBitmap(bitmap, picWidth / 5, picHigh / 5);
        } else if (aspectRatio > 16f / 9f) {
            // Wider than 16:9: the height comes from the width (3/20 of it), not from the short
            // side; e.g. 2000x800 gives 400x300.
            bitmap = WaterMaskUtil.zoomBitmap(bitmap, picWidth / 5, picWidth * 3 / 20);
        } else if (aspectRatio < 4f / 3f) {
            // Narrower than 4:3, portrait photos included: both sides come from the height; e.g.
            // 1080x1920 gives 1920*4/15 = 512 by 384.
            bitmap = WaterMaskUtil.zoomBitmap(bitmap, picHigh * 4 / 15, picHigh / 5);
        }
        // Corners are placed flush, with zero dp padding in every case.
        int paddingLeft = 0;
        int paddingTop = 0;

        Bitmap waterMaskBitmap = null;
        switch (cameraTimePosition) {
            case 0:
                waterMaskBitmap = WaterMaskUtil.createWaterMaskLeftTop(context, cameraPicBmp, bitmap,
                        paddingLeft, paddingTop);
                break;
            case 1:
                waterMaskBitmap = WaterMaskUtil.createWaterMaskRightTop(context, cameraPicBmp, bitmap,
                        paddingLeft, paddingTop);
                break;
            case 2:
                waterMaskBitmap = WaterMaskUtil.createWaterMaskRightBottom(context, cameraPicBmp, bitmap,
                        paddingLeft, paddingTop);
                break;
            case 3:
                waterMaskBitmap = WaterMaskUtil.createWaterMaskLeftBottom(context, cameraPicBmp, bitmap,
                        paddingLeft, paddingTop);
                break;
        }
        return waterMaskBitmap;
    }

}
