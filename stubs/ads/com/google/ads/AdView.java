// Stand-in for the ad service's banner view: the ad service is not rebuilt here. It shows a plain
// banner-sized box, loadAd loads nothing and destroy has nothing to release.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {

    private final AdSize size;

    /**
     * adUnitId is ignored in this stub, whereas the ad SDK's view uses it to choose which ad unit
     * it requests.
     */
    public AdView(Activity activity, AdSize size, String adUnitId) {
        super(activity);
        this.size = size;
        setBackgroundColor(Color.LTGRAY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension((int) (size.width * density), (int) (size.height * density));
    }

    public void loadAd(AdRequest request) {
    }

    public void destroy() {
    }
}
