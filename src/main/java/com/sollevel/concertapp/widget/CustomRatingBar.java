/*
 * Draws a row of star icons as a rating bar and lets a touch set a fractional rating. initAttr
 * reads count, spacing, size, mode and star drawables from XML attributes once at construction,
 * turning each filled drawable into a bitmap. onTouchEvent maps the finger x to a rating, rounds
 * it by mMode and stores it through setRating, which triggers onDraw. onDraw paints every empty
 * star, then paints filled stars by clipping a bitmap shader to a rectangle, picking the bitmap by
 * star index. Each star is mStarSize/3 pixels wide and mStarSize tall, with mStarDistance between
 * stars.
 */
package com.sollevel.concertapp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.sollevel.concertapp.R;
import com.sollevel.concertapp.util.DensityUtils;

/**
 * 自定义的星类
 */
public class CustomRatingBar extends View {
    /*
    颜色按星的序号决定（从0开始）：
    0-3 蓝色、4-7 紫色、8-11 浅紫、12-15 深红、15以上 红色
    最后一颗不完整的星用红色
     */
    /**
     * 默认的样子
     */
    private Drawable mEmptyStar;
    /**
     * 默认的颜色
     */
    private Bitmap mFillStar;
    /**
     * 蓝色
     */
    private Bitmap mFillBlueStar;
    /**
     * 紫色
     */
    private Bitmap mFillPurposeStar;
    /**
     * Along with the two bitmaps above, these are chosen in onDraw by the filled star's index; the
     * last, partial star always uses mFillRedStar.
     */
    private Bitmap mFillLowPurposeStar;
    private Bitmap mFillDeepRedStar;
    private Bitmap mFillRedStar;
    /**
     * 星星的数量
     */
    private int mStarNum;
    /**
     * 星星的间隔距离
     */
    private int mStarDistance;
    /**
     * 星星的大小
     */
    private int mStarSize;
    /**
     * 模式：1 向上取整为整星，3 按半星取整，其他不取整
     */
    private int mMode;
    /**
     * 是否可以触摸
     */
    private boolean mTouchAble;
    /**
     * 触摸标记
     */
    private float mTouchStarMark;
    /**
     * 画笔
     */
    private Paint mPaint;

    /**
     * 当星的数量变化
     */
    public interface onStarChangedListener {
        /**
         * 当星的数量变化
         *
         * @param customRatingBar 自定义的整体数据
         * @param rating          比率
         */
        void onStarChange(CustomRatingBar customRatingBar, float rating);
    }

    /**
     * 星的改变监听事件
     */
    private onStarChangedListener mOnStarChangeListener;

    /**
     * Only ACTION_UP reaches this listener; ACTION_DOWN and ACTION_MOVE only update the drawn
     * rating.
     */
    public void setmOnStarChangeListener(onStarChangedListener mOnStarChangeListener) {
        this.mOnStarChangeListener = mOnStarChangeListener;
    }

    public CustomRatingBar(Context context) {
        this(context, null);
    }

    public CustomRatingBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, so the attributes are read whether the view comes from XML or
     * code; with a null attrs set, the defaults in initAttr apply.
     */
    public CustomRatingBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When touch is off, the event goes to View's default handling and the rating is left
        // unchanged.
        if (!mTouchAble)
            return super.onTouchEvent(event);
        float x = event.getX();
        // An x of exactly 0 is consumed without changing the rating.
        if (x == 0) {
            return true;
        }
        // Touches past the right edge of the last star are ignored. With mStarSize 60 and
        // mStarDistance 10 the step is 30, so for 5 stars any x above 140 is dropped.
        if (x > (mStarSize / 3 + mStarDistance) * mStarNum - mStarDistance) {
            return true;
        }
        // 手指所在的星的序号及在该星内的比例
        int startEnable = (int) (x / (mStarDistance + mStarSize / 3));
        // The fraction is measured against the star width, so a finger in the gap gives more than
        // 1. With step 30 and width 20, x=45 gives index 1, fraction 0.75 and mark 1.75, and x=55
        // gives 2.25.
        float moveFract = (x - startEnable * (mStarDistance +
                mStarSize / 3)) / (mStarSize / 3);
        float mark = startEnable + moveFract;

        // Modes 0, 2 and any other value keep the raw mark.
        switch (mMode) {
            case 0:
                break;
            case 1:
                // 向上取整
                mark = (float) Math.ceil(mark);
                break;
            case 2:
                break;
            case 3:
                // 按半星取整
                if (mark - Math.floor(mark) <= 0.5) {
                    mark = (float) (Math.floor(mark) + 0.5);
                } else {
                    mark = (float) Math.ceil(mark);
                }
                break;
        }
        // Keeps at least half a star filled, so a touch can never clear the rating to 0.
        if (mark <= 0.5f) {
            mark = 0.5f;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setRating(mark);
                break;
            // The rating is not stored here, so the view keeps the value from the last down or
            // move event while the listener gets this event's mark.
            case MotionEvent.ACTION_UP:
                if (mOnStarChangeListener != null) {
                    mOnStarChangeListener.onStarChange(this, mark);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                setRating(mark);
                break;
        }
        invalidate();
        return true;
    }

    /**
     * 设置比率
     *
     * @param mark 标记
     */
    public void setRating(float mark) {
        // No range check: any value is stored, and onDraw fills as many stars as it asks for, even
        // beyond mStarNum.
        mTouchStarMark = mark;
        invalidate();
    }

    public float getRating() {
        return mTouchStarMark;
    }

    /**
     * 设置是否可以点击
     *
     * @param touchAble 是否可以触摸
     */
    public void setTouchAble(boolean touchAble) {
        mTouchAble = touchAble;
    }

    private void initAttr(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomRatingBar);
        mStarNum = typedArray.getInteger(8, 5);
        mStarDistance = typedArray.getDimensionPixelSize(4,
                DensityUtils.dp2px(context, 0));
        // mStarSize must be read before the drawables below, because drawableToBitmap sizes each
        // bitmap from it.
        mStarSize = typedArray.getDimensionPixelSize(11,
                DensityUtils.dp2px(context, 20));
        mEmptyStar = typedArray.getDrawable(5);
        mFillStar = drawableToBitmap(typedArray.getDrawable(6));
        mFillBlueStar = drawableToBitmap(typedArray.getDrawable(2));
        mFillPurposeStar = drawableToBitmap(typedArray.getDrawable(9));
        mFillLowPurposeStar = drawableToBitmap(typedArray.getDrawable(7));
        mFillDeepRedStar = drawableToBitmap(typedArray.getDrawable(3));
        mFillRedStar = drawableToBitmap(typedArray.getDrawable(10));
        mMode = typedArray.getInt(0, 2);
        mTouchAble = typedArray.getBoolean(12, true);
        // The starting rating is read as an integer, so XML can set only whole stars.
        mTouchStarMark = typedArray.getInt(1, 0);
        typedArray.recycle();
    }

    /**
     * 设置尺寸的大小
     *
     * @param widthMeasureSpec  宽
     * @param heightMeasureSpec 高
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        if (widthSpecMode != MeasureSpec.EXACTLY) {
            // The star count is multiplied before dividing by 3, so 5 stars of size 20 give 33
            // pixels of star width instead of 5 × 6 = 30.
            widthSize = getPaddingLeft() + mStarNum * mStarSize / 3 + (mStarNum - 1) *
                    mStarDistance + getPaddingRight();
        }
        if (heightSpecMode != MeasureSpec.EXACTLY) {
            heightSize = getPaddingTop() + mStarSize + getPaddingBottom();
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mEmptyStar == null) {
            return;
        }

        for (int i = 0; i < mStarNum; i++) {
            // Each empty star sits one step of mStarSize/3 + mStarDistance to the right of the
            // previous one, starting at x=0.
            mEmptyStar.setBounds((mStarSize / 3 + mStarDistance) * i, 0,
                    mStarSize / 3 + (mStarSize / 3 + mStarDistance) * i, mStarSize);
            mEmptyStar.draw(canvas);
        }
        if (mTouchStarMark < 1) {
            mPaint = new Paint();
            mPaint.setAntiAlias(true);//抗锯齿
            mPaint.setShader(new BitmapShader(mFillBlueStar, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            // Under one star, only the left part of the first star is filled: a rating of 0.5 with
            // width 20 fills 10 pixels.
            canvas.drawRect(0, 0, mStarSize / 3 * mTouchStarMark, mStarSize, mPaint);
        } else {
            mPaint = new Paint();
            mPaint.setAntiAlias(true);//抗锯齿
            mPaint.setShader(new BitmapShader(mFillBlueStar, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            canvas.drawRect(0, 0, mStarSize / 3, mStarSize, mPaint);
            // Each pass shifts the canvas one star step right, so the shader bitmap starts at that
            // star's left edge. A rating of 3.5 runs i=1 and i=2, filling stars 0–2 in blue.
            for (int i = 1; i <= mTouchStarMark - 1; i++) {
                canvas.translate(mStarDistance + mStarSize / 3, 0);
                // i here equals the star's 0-based index, so stars 0–3 are blue, 4–7 use
                // mFillPurposeStar and so on.
                if (i <= 3) {
                    mPaint.setShader(new BitmapShader(mFillBlueStar, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
                } else if (i > 3 && i <= 7) {
                    mPaint.setShader(new BitmapShader(mFillPurposeStar, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
                } else if (i > 7 && i <= 11) {
                    mPaint.setShader(new BitmapShader(mFillLowPurposeStar, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
                } else if (i > 11 && i <= 15) {
                    mPaint.setShader(new BitmapShader(mFillDeepRedStar, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
                } else if (i > 15) {
                    mPaint.setShader(new BitmapShader(mFillRedStar, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
                }
                canvas.drawRect(0, 0, mStarSize / 3, mStarSize, mPaint);
            }
            // 分数的小数部分
            float lastStar = mTouchStarMark - (int) mTouchStarMark;
            // The shift always happens, so for a whole rating such as 3.0 the rectangle has zero
            // width and nothing extra shows.
            canvas.translate(mStarDistance + mStarSize / 3, 0);
            mPaint.setShader(new BitmapShader(mFillRedStar, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            canvas.drawRect(0, 0, mStarSize / 3 * lastStar, mStarSize, mPaint);
        }
    }

    /**
     * Drawable转化为Bitmap
     *
     * @param drawable 星的样子、大小
     * @return 转换后的Bitmap
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        //星星
        Bitmap bitmap = Bitmap.createBitmap(mStarSize, mStarSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bitmap is mStarSize square, but the drawable fills only its left third, the same
        // width used by every drawRect, so clipping the rectangle shows a matching slice of the
        // star.
        drawable.setBounds(0, 0, mStarSize / 3, mStarSize);
        drawable.draw(canvas);
        return bitmap;
    }
}
