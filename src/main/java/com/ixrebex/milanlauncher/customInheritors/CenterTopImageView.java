package com.ixrebex.milanlauncher.customInheritors;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Very simple extension of the default ImageView in android that centers the image horizontally but ensures that
 * the top of the image is always positioned at the top of the view no matter what the view size or the image size
 * is.
 */
public class CenterTopImageView extends ImageView {

    private float usedScale;
    private float usedScaleFactorY;
    private float usedScaleFactorX;

    public CenterTopImageView(Context context) {
        super(context);
        initScaleType();
    }

    public CenterTopImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScaleType();
    }

    public CenterTopImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScaleType();
    }

    private void initScaleType(){
        // The MATRIX scale type is needed for the matrix set in setFrame to be used. Other scale
        // types compute their own matrix.
        this.setScaleType(ImageView.ScaleType.MATRIX);
    }

    /**
     * Get the scale by which the image was scaled to fit the view. This is also the scale that is used to translate
     * canvas drawing on this view.
     */
    public float getUsedScale(){
        return this.usedScale;
    }

    /**
     * Get the factor by which stored X coordinates must be multiplied to get the final position with the current image
     * resource and view size.
     */
    public float getUsedScaleFactorX(){
        return this.usedScaleFactorX;
    }


    /**
     * Get the factor by which stored Y coordinates must be multiplied to get the final position with the current image
     * resource and view size.
     */
    public float getUsedScaleFactorY(){
        return this.usedScaleFactorY;
    }

    /**
     *
     * This method is used to position the image every time its size changes.  The Y axis position is altered to place
     * the top edge of the image at the top of this view, but the X axis position is centered.
     */
    @Override
    protected boolean setFrame(int l, int t, int r, int b) {

        Drawable drawable = getDrawable();
        // With no drawable, scale values keep their previous ones and only the frame is set.
        if( drawable == null ){
            return super.setFrame(l, t, r, b);
        }

        float viewWidth = r - l;
        float viewHeight = b - t;
        float drawableWidth = drawable.getIntrinsicWidth();
        float drawableHeight = drawable.getIntrinsicHeight();

        //Set defaults
        usedScale = 1;
        usedScaleFactorX = 1;
        usedScaleFactorY = 1;

        // Scales by the larger axis ratio so the image covers the view. For a 200x100 view and a
        // 100x100 image, the scale is 2, the X factor 1 and the Y factor 2.
        if(viewWidth > drawableWidth || viewHeight > drawableHeight){
            //View is larger than the image in some axis
            float heightScale = viewHeight / drawableHeight;
            float widthScale = viewWidth / drawableWidth;

            usedScale = Math.max(heightScale, widthScale);

            usedScaleFactorX = usedScale / widthScale;
            usedScaleFactorY = usedScale / heightScale;
        }else{
            // No scaling. For a 400x300 image in a 200x150 view, both factors are 2.
            usedScaleFactorX = drawableWidth / viewWidth;
            usedScaleFactorY = drawableHeight / viewHeight;
        }

        float usedDrawableWidth = drawableWidth * usedScale;


        Matrix matrix = getImageMatrix();
        matrix.setScale(usedScale, usedScale, 0,0);
        // A negative X offset, such as (200-400)/2 = -100, crops both sides equally. Y stays 0 so
        // the top edge is kept.
        matrix.postTranslate((viewWidth - usedDrawableWidth)/2, 0);

        setImageMatrix(matrix);
        return super.setFrame(l, t, r, b);
    }
}
