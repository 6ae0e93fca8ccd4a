/*
 * Stand-in for the content/drama SDK's widget pages (com.bytedance.sdk.dp, vendor AAR only): a plain
 * fragment showing which widget it is. It keeps the params the widget was built with, whose listeners
 * receive the widget's events.
 */
package com.bytedance.sdk.dp;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class DPWidgetFragment extends Fragment {
    public String kind;
    public DPWidgetDrawParams drawParams;
    public DPWidgetNewsParams newsParams;

    static DPWidgetFragment newInstance(String kind, DPWidgetDrawParams draw, DPWidgetNewsParams news) {
        DPWidgetFragment f = new DPWidgetFragment();
        f.kind = kind;
        f.drawParams = draw;
        f.newsParams = news;
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView tv = new TextView(inflater.getContext());
        tv.setText("content widget: " + kind);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.WHITE);
        tv.setBackgroundColor(Color.DKGRAY);
        return tv;
    }
}
