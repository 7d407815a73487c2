// Stand-in for the Google Maps Android SDK (not served here): keeps state, draws nothing.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/** The view is an empty FrameLayout; after its first layout the map gets its size and reports a camera change. */
public class MapFragment extends Fragment {
    private GoogleMap map;

    /** One map per fragment, made on first call; available before and after the view exists. */
    public GoogleMap getMap() {
        if (map == null) {
            map = new GoogleMap();
        }
        return map;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final FrameLayout view = new FrameLayout(inflater.getContext());
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (view.getWidth() > 0 && view.getHeight() > 0) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    getMap().onLayout(view.getWidth(), view.getHeight());
                }
            }
        });
        return view;
    }
}
