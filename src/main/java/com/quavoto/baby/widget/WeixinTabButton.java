/*
 * Tab button that draws an icon square above a caption. It cross-fades between a normal look and a
 * selected look by iconAlpha, from 0 to 1. onMeasure fits iconRect into the padded area above the
 * text. onDraw paints the normal icon and grey text at 1-iconAlpha opacity, then the selected icon
 * and selectedColor text at iconAlpha, in the same place. iconAlpha survives instance-state save
 * and restore.
 */
package com.quavoto.baby.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.quavoto.baby.R;
import com.quavoto.baby.config.AppConfig;

public class WeixinTabButton extends View {

    private String text;
    private int textSize;
    /**
     * initTextPaint measures this once, from the text and size set at construction; both layout
     * and text placement read it.
     */
    private Rect textBounds = new Rect();

    private int selectedColor;
    private Rect iconRect;
    private Paint textPaint;
    private Paint selectedIconPaint;
    private Paint normalIconPaint;
    private Bitmap normalIcon;
    private Bitmap selectedIcon;
    /**
     * At 0 only the normal look shows, and at 1 only the selected look.
     */
    private float iconAlpha = 0f;

    public WeixinTabButton(Context context) {
        super(context);
        text = "";
        // Only the attribute constructor reads icons; here they stay unset until setIcon.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics());
        initIconPaints();
        initTextPaint();
    }

    public WeixinTabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = "";
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics());
        initIconPaints();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ChangeColorIconView);
        int n = a.getIndexCount();

        // Only attributes present in XML are visited, so absent ones keep the defaults above, and
        // without tab_color selectedColor stays 0.
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);

            switch (attr) {
                case R.styleable.ChangeColorIconView_tab_color:
                    selectedColor = a.getColor(attr, AppConfig.getInstance().getThemeColor());
                    break;
                case R.styleable.ChangeColorIconView_tab_text:
                    text = a.getString(attr);
                    break;
                case R.styleable.ChangeColorIconView_tab_text_size:
                    textSize = (int) a.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
                    break;
                case R.styleable.ChangeColorIconView_tab_icon:
                    // The icon attributes must resolve to a BitmapDrawable, because the cast and
                    // getBitmap expect one.
                    BitmapDrawable drawableNormal = (BitmapDrawable) a.getDrawable(attr);
                    normalIcon = drawableNormal.getBitmap();
                    break;
                case R.styleable.ChangeColorIconView_tab_icon_selected:
                    BitmapDrawable drawableSelected = (BitmapDrawable) a.getDrawable(attr);
                    selectedIcon = drawableSelected.getBitmap();
                    break;
            }

        }
        a.recycle();
        // This runs after the loop so that textBounds measures the text and size read from the
        // attributes.
        initTextPaint();
    }

    private void initIconPaints() {
        selectedIconPaint = new Paint();
        selectedIconPaint.setAntiAlias(true);
        selectedIconPaint.setFilterBitmap(true);
        normalIconPaint = new Paint();
        normalIconPaint.setAntiAlias(true);
        normalIconPaint.setFilterBitmap(true);
    }

    private void initTextPaint() {
        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setColor(0xFF555555);
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The icon side is the smaller of the padded width and the padded height less the text
        // height. Example: measured 100x120, no padding, text 20 high gives side min(100, 100) =
        // 100, left 0 and top (120-20)/2 - 50 = 0.
        int bitmapWidth = Math.min(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - textBounds.height());
        int left = getMeasuredWidth() / 2 - bitmapWidth / 2;
        int top = (getMeasuredHeight() - textBounds.height()) / 2 - bitmapWidth / 2;
        iconRect = new Rect(left, top, left + bitmapWidth, top + bitmapWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Both alphas round up, so at iconAlpha 0.5 each is 128 and the two layers overlap
        // slightly.
        int alpha = (int) Math.ceil((255 * iconAlpha));
        int normalAlpha = (int) Math.ceil(255 * (1 - iconAlpha));
        normalIconPaint.setAlpha(normalAlpha);
        if (normalIcon != null) canvas.drawBitmap(normalIcon, null, iconRect, normalIconPaint);
        setSelectedIconAlpha(alpha);
        if (selectedIcon != null) canvas.drawBitmap(selectedIcon, null, iconRect, selectedIconPaint);
        // Both text passes share textPaint and one baseline: the icon bottom plus the text height,
        // centred under the icon.
        drawNormalText(canvas, alpha);
        drawSelectedText(canvas, alpha);
    }

    private void setSelectedIconAlpha(int alpha) {
        selectedIconPaint.setAlpha(alpha);
    }

    private void drawNormalText(Canvas canvas, int alpha) {
        textPaint.setTextSize(textSize);
        textPaint.setColor(0xFF333333);
        // setAlpha comes after setColor because setColor replaces the alpha as well.
        textPaint.setAlpha(255 - alpha);
        canvas.drawText(text, iconRect.left + iconRect.width() / 2 - textBounds.width() / 2, iconRect.bottom + textBounds.height(), textPaint);
    }

    private void drawSelectedText(Canvas canvas, int alpha) {
        textPaint.setColor(selectedColor);
        textPaint.setAlpha(alpha);
        canvas.drawText(text, iconRect.left + iconRect.width() / 2 - textBounds.width() / 2, iconRect.bottom + textBounds.height(), textPaint);
    }

    public void setIconAlpha(float alpha) {
        iconAlpha = alpha;
        invalidateView();
    }

    /**
     * invalidate belongs on the UI thread, so other threads use postInvalidate; this lets
     * setIconAlpha be called from any thread.
     */
    private void invalidateView() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    public void setIconColor(int color) {
        // No redraw is requested here; the colour shows on the next draw.
        this.selectedColor = color;
    }

    public void setIcon(int id) {
        normalIcon = BitmapFactory.decodeResource(getResources(), id);
        // iconRect is null until onMeasure has run, and onDraw needs it.
        if (iconRect != null) {
            invalidateView();
        }
    }

    public void setIcon(Bitmap bitmap) {
        normalIcon = bitmap;
        if (iconRect != null) {
            invalidateView();
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // The superclass state is nested under its own key, and onRestoreInstanceState reads the
        // same two keys back.
        bundle.putParcelable("instance_state", super.onSaveInstanceState());
        bundle.putFloat("state_alpha", iconAlpha);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            iconAlpha = bundle.getFloat("state_alpha");
            Parcelable parcelable = bundle.getParcelable("instance_state");
            super.onRestoreInstanceState(parcelable);
        } else {
            // A state that is not a Bundle goes straight to the superclass.
            super.onRestoreInstanceState(state);
        }
    }
}
