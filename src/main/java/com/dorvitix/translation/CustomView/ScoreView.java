/*
 * Shows a rating of up to five stars. It inflates a layout into itself and keeps two views from
 * it: a row of star images and a text view. Every constructor ends in init, so both views are
 * found before setScore can run. setScore clamps the score and then either shows the text in place
 * of the stars, or colours the first stars orange and leaves the rest empty. clearScore passes
 * zero, which shows the text.
 */
package com.dorvitix.translation.CustomView;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvitix.translation.R;

public class ScoreView extends FrameLayout {

    TextView text_score;
    LinearLayout content;
    public ScoreView(Context context) {
        this(context, null);
    }

    public ScoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ScoreView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.linear_score, this, true);
        content = (LinearLayout) findViewById(R.id.linear_score);
        text_score = (TextView) findViewById(R.id.text_score);
    }

    public void setScore(int score) {
        setScore(score, true);
    }

    /**
     * Example: score 3 colours children 0 to 2 orange and children 3 and 4 empty, while score 8 is
     * first clamped to 5. With isHide false, a score of zero or less still shows the row with
     * every star empty. isHide is unboxed, so it must not be null when the score is zero or less.
     */
    public void setScore(int score, Boolean isHide) {
        if (score > 5) {
            score = 5;
        }
        if (score <= 0 && isHide) {
            text_score.setVisibility(VISIBLE);
            content.setVisibility(GONE);
        } else {
            content.setVisibility(VISIBLE);
            text_score.setVisibility(GONE);
            // checkIndex counts the stars filled so far. It stays -1 for a score of zero or less,
            // so every image gets the empty icon.
            int checkIndex = -1;
            if (score > 0) {
                checkIndex = 0;
            }
            // The inflated row must hold at least five children and each must be an ImageView,
            // otherwise getChildAt returns null or the cast fails.
            for (int i = 0; i < 5; i++) {
                ImageView iv = (ImageView) content.getChildAt(i);
                if (checkIndex >=0 && checkIndex < score) {
                    iv.setImageResource(R.mipmap.rating_orange);
                    checkIndex++;
                } else {
                    iv.setImageResource(R.mipmap.rating_no);
                }
            }
        }
    }

    public void clearScore() {
        setScore(0);
    }
}
