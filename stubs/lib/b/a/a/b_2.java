package b.a.a;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the letter-icon library the app calls under this name (not served by any
 * registry): a Drawable that fills its bounds with a colour and draws a short text centred on it.
 * b_2.a() starts a builder; c() opens its config (c_2: a(textColor), a(typeface), b() for bold),
 * c_2.a() closes it, and a(text, color) builds the drawable.
 */
public class b_2 extends Drawable {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint();
    private final String text;

    private b_2(c_2 config, String text, int color) {
        this.text = text;
        fillPaint.setColor(color);
        textPaint.setColor(config.textColor);
        textPaint.setTypeface(config.typeface);
        textPaint.setFakeBoldText(config.bold);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public static c_2 a() {
        return new c_2();
    }

    /** Builder and its config in one: text colour, typeface and boldness. */
    public static class c_2 {
        int textColor = 0xFFFFFFFF;
        Typeface typeface = Typeface.DEFAULT;
        boolean bold;

        public c_2 c() {
            return this;
        }

        public c_2 a(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public c_2 a(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        public c_2 b() {
            bold = true;
            return this;
        }

        public c_2 a() {
            return this;
        }

        public b_2 a(String text, int color) {
            return new b_2(this, text, color);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect r = getBounds();
        canvas.drawRect(r, fillPaint);
        textPaint.setTextSize(Math.min(r.width(), r.height()) / 2f);
        float y = r.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, r.centerX(), y, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        textPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
