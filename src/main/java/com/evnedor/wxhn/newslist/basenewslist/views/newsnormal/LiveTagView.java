/*
 * A text view that turns a live status string into a fixed label and hides itself for any other
 * status. It starts hidden until setLiveState is called.
 */
package com.evnedor.wxhn.newslist.basenewslist.views.newsnormal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Arrays;

/** The live tag of a news row: 0 coming, 1 live, 2 replay; hidden without a live state. */
public class LiveTagView extends TextView {
    private static final String[] NAMES = {"预告", "直播中", "回放"};

    public LiveTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setLiveState(String liveStatus) {
        // Maps "0", "1" and "2" to indexes 0 to 2 of NAMES, so "1" shows NAMES[1]. null or any
        // other string gives -1, which hides the view.
        int state = Arrays.asList("0", "1", "2").indexOf(liveStatus);
        setVisibility(state >= 0 ? VISIBLE : GONE);
        if (state >= 0) {
            setText(NAMES[state]);
        }
    }
}
