// Stand-in for the Baidu map SDK's texture map view: a plain view whose BaiduMap keeps what is drawn on it.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TextureMapView extends View {
    private final BaiduMap map = new BaiduMap();

    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() { return map; }
    /**
     * Empty here, while in the Baidu SDK these calls pass the activity lifecycle on to the map.
     */
    public void onResume() { }
    public void onPause() { }
    public void onDestroy() { }
}
