// Stand-in for XRichText (cn.droidlover.xrichtext): a TextView showing HTML through Html.fromHtml, with clickable
// links and <img> pictures loaded by Glide, scaled down to the view's width.
package cn.droidlover.xrichtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class XRichText extends TextView {
    public XRichText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    @SuppressWarnings("deprecation")
    public void text(String html) {
        setText(Html.fromHtml(html, this::loadImage, null));
    }

    // Returns an empty drawable at once and fills it when the picture arrives.
    @SuppressWarnings("deprecation")
    private LevelListDrawable loadImage(String source) {
        final LevelListDrawable image = new LevelListDrawable();
        Glide.with(getContext()).asBitmap().load(source).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                int width = Math.min(bitmap.getWidth(), getWidth() - getPaddingLeft() - getPaddingRight());
                if (width <= 0) {
                    width = bitmap.getWidth();
                }
                image.addLevel(1, 1, new BitmapDrawable(getResources(), bitmap));
                image.setBounds(0, 0, width, bitmap.getHeight() * width / bitmap.getWidth());
                image.setLevel(1);
                setText(getText());
            }
        });
        return image;
    }
}
