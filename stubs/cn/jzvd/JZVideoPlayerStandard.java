// Stand-in for JiaoZiVideoPlayer 6's JZVideoPlayerStandard, not the real SDK: shows the cover image and the title, plays nothing.
package cn.jzvd;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

/** The standard player: a cover image filling the view with the title over its top. */
public class JZVideoPlayerStandard extends JZVideoPlayer {
    public ImageView thumbImageView;
    public TextView titleTextView;

    public JZVideoPlayerStandard(Context context) {
        this(context, null);
    }

    public JZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setBackgroundColor(0x66000000);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        titleTextView.setPadding(pad, pad, pad, pad);
        addView(titleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        titleTextView.setVisibility(GONE);
    }

    @Override
    public void setUp(String url, int screen, Object... objects) {
        super.setUp(url, screen, objects);
        String title = objects != null && objects.length > 0 && objects[0] != null ? String.valueOf(objects[0]) : "";
        titleTextView.setText(title);
        titleTextView.setVisibility(title.isEmpty() ? GONE : VISIBLE);
    }
}
