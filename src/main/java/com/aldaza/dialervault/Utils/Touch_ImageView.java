package com.aldaza.dialervault.Utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Lets the user pan and pinch-zoom an image by driving its image matrix. onMeasure fits the
 * drawable, centred, at zoom 1 and records that fitted size as contentWidth and contentHeight. The
 * touch listener passes every event to a ScaleGestureDetector backed by ZoomListener and handles
 * drags itself. After each move or scale, fixTranslation pulls the translation back so the content
 * stays within bounds. currentZoom is relative to the fitted size and is kept between minZoom and
 * maxZoom, and a touch that barely moves counts as a click.
 */
public class Touch_ImageView extends AppCompatImageView {
    /**
     * Fitted image size in view pixels at zoom 1, set by onMeasure; the displayed size is this
     * value times currentZoom.
     */
    float contentWidth, contentHeight;
    Matrix matrix;
    /**
     * Scratch buffer that fixTranslation fills from the matrix.
     */
    float[] matrixValues;
    int viewWidth = 0, viewHeight = 0;
    /**
     * Height recorded the last time onMeasure ran its fitting block.
     */
    int prevHeight;
    /**
     * Position of the previous event, used for drag deltas.
     */
    PointF lastTouch = new PointF();
    float maxZoom = 3f;
    float minZoom = 1.f;
    // 0 = idle, 1 = dragging, 2 = zooming
    int touchMode = 0;
    float currentZoom = 1.f;
    ScaleGestureDetector scaleDetector;
    /**
     * Position at ACTION_DOWN, used to tell a tap from a drag.
     */
    PointF startTouch = new PointF();

    public Touch_ImageView( Context context, AttributeSet attr ) {
        super( context, attr );
        init( context );
    }

    private void init( Context context ) {
        // Made clickable so the performClick call on a tap has an effect.
        super.setClickable( true );
        scaleDetector = new ScaleGestureDetector( context, new ZoomListener());
        matrix = new Matrix();
        matrixValues = new float[ 9 ];
        this.setImageMatrix( matrix );
        // The matrix set through setImageMatrix only applies with the MATRIX scale type.
        this.setScaleType( ImageView.ScaleType.MATRIX );

        this.setOnTouchListener( ( v, event ) -> {
            // The detector sees every event first; during a pinch it sets touchMode to 2, so the
            // drag branch below is skipped.
            scaleDetector.onTouchEvent( event );
            PointF curr = new PointF( event.getX(), event.getY() );
            switch( event.getAction() ){

                case MotionEvent.ACTION_DOWN:
                    lastTouch.set( curr );
                    startTouch.set( lastTouch );
                    touchMode = 1;
                    break;

                case MotionEvent.ACTION_MOVE:
                    if( touchMode == 1 ){
                        float deltaX = curr.x - lastTouch.x;
                        float deltaY = curr.y - lastTouch.y;
                        // Example: content 500 wide at zoom 1 in a 500-wide view gives 0, so no
                        // horizontal drag happens until the image is wider than the view.
                        float fixTransX = keepIfOverflow( deltaX, viewWidth, contentWidth * currentZoom );
                        float fixTransY = keepIfOverflow( deltaY, viewHeight, contentHeight * currentZoom );
                        matrix.postTranslate( fixTransX, fixTransY );
                        fixTranslation();
                        lastTouch.set( curr.x, curr.y );
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    touchMode = 0;
                    int xDiff = (int) Math.abs( curr.x - startTouch.x );
                    int yDiff = (int) Math.abs( curr.y - startTouch.y );
                    // A tap that barely moved counts as a click
                    if( xDiff < 3 && yDiff < 3 ) {
                        this.performClick();
                    }
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    touchMode = 0;
                    break;
            }

            // The matrix is re-applied and the view redrawn after every event, and returning true
            // consumes the event.
            this.setImageMatrix( matrix );
            this.invalidate();
            return true;
        });
    }

    public void fixTranslation() {
        matrix.getValues( matrixValues );
        float transX = matrixValues[ Matrix.MTRANS_X ];
        float transY = matrixValues[ Matrix.MTRANS_Y ];
        float fixTransX = getFixDelta( transX, viewWidth, contentWidth * currentZoom );
        float fixTransY = getFixDelta( transY, viewHeight, contentHeight * currentZoom );
        if( (fixTransX != 0) || (fixTransY != 0) ) {
            matrix.postTranslate( fixTransX, fixTransY );
        }
    }


    public float keepIfOverflow( float delta, float viewSize, float contentSize ){
        if( contentSize <= viewSize ){
            return 0;
        }
        return delta;
    }


    /**
     * Example: a 1000 view with 1500 content allows translations from -500 to 0, so trans -600
     * returns 100; 400 content allows 0 to 600.
     */
    public float getFixDelta( float trans, float viewSize, float contentSize ) {
        float minTrans, maxTrans;

        if( contentSize <= viewSize ){
            minTrans = 0;
            maxTrans = viewSize - contentSize;
        } else {
            minTrans = viewSize*1 - contentSize;
            maxTrans = 0;
        }

        if( trans < minTrans )
            return -trans + minTrans;
        if( trans > maxTrans )
            return -trans + maxTrans;
        return 0;
    }

    @Override
    public void onMeasure( int widthMeasureSpec, int heightMeasureSpec ){
        super.onMeasure( widthMeasureSpec, heightMeasureSpec );
        viewWidth = MeasureSpec.getSize( widthMeasureSpec );
        viewHeight = MeasureSpec.getSize( heightMeasureSpec );

        // Fitting runs only when the view has a non-zero size.
        if( (prevHeight != viewWidth || prevHeight != viewHeight) && viewWidth != 0 && viewHeight != 0) {

            prevHeight = viewHeight;

            // Fit the image into the view only while it is not zoomed
            if( currentZoom == 1f ) {

                Drawable d = this.getDrawable();

                if (d == null)
                    return;

                int imageWidth = d.getIntrinsicWidth();
                int imageHeight = d.getIntrinsicHeight();

                if(imageWidth==0 || imageHeight == 0)
                    return;

                // Example: a 1080×1920 view and a 2160×2160 image give 0.5 and about 0.89, so the
                // scale is 0.5; the content becomes 1080×1080 with (1920 − 1080) / 2 = 420 of
                // vertical padding.
                float scaleX = (float) viewWidth / (float) imageWidth;
                float scaleY = (float) viewHeight / (float) imageHeight;
                float scale = Math.min(scaleX, scaleY);

                matrix.setScale(scale, scale);

                float redundantYSpace = (float) viewHeight - (scale * (float) imageHeight);
                float redundantXSpace = (float) viewWidth - (scale * (float) imageWidth);
                redundantYSpace /= (float) 2;
                redundantXSpace /= (float) 2;

                matrix.postTranslate(redundantXSpace, redundantYSpace);
                contentWidth = viewWidth - 2 * redundantXSpace;
                contentHeight = viewHeight - 2 * redundantYSpace;
                this.setImageMatrix(matrix);
            }
            // The translation is clamped again even when zoomed, because the view size may have
            // changed.
            fixTranslation();
        }
    }

    private class ZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener{
        @Override
        public boolean onScaleBegin( ScaleGestureDetector detector ) {
            // Switching to zoom mode stops drags until the next ACTION_DOWN.
            touchMode = 2;
            return true;
        }

        /**
         * currentZoom accumulates scale factors. Past maxZoom or minZoom, the factor is reduced to
         * land exactly on it. Example: zoom 2.5 × 1.4 = 3.5, so the factor becomes 3 / 2.5 = 1.2.
         */
        @Override
        public boolean onScale( ScaleGestureDetector detector ){
            float mScaleFactor = detector.getScaleFactor();
            float origScale = currentZoom;
            currentZoom *= mScaleFactor;
            if( currentZoom > maxZoom ){
                currentZoom = maxZoom;
                mScaleFactor = maxZoom / origScale;
                matrix.postScale( mScaleFactor, mScaleFactor, viewWidth / 2, viewHeight / 2 );
            } else {
                if( currentZoom < minZoom ){
                    currentZoom = minZoom;
                    mScaleFactor = minZoom / origScale;
                }

                // While the content still fits the view in either direction, scaling pivots on the
                // view centre; once it overflows in both, it pivots on the pinch focus point.
                if( contentWidth * currentZoom <= viewWidth || contentHeight * currentZoom <= viewHeight )
                    matrix.postScale( mScaleFactor, mScaleFactor, viewWidth / 2, viewHeight / 2 );
                else
                    matrix.postScale( mScaleFactor, mScaleFactor, detector.getFocusX(), detector.getFocusY() );
            }

            fixTranslation();
            return true;
        }
    }

    /**
     * Changes only the upper zoom limit; the current zoom is left as it is until the next scale
     * gesture.
     */
    public void setMaxZoom(float x){
        maxZoom = x;
    }
}
