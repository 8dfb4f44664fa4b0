// Stand-in for gtomato's CarouselLayoutManager (the carousel library is served only from JitPack):
// a horizontal LinearLayoutManager that remembers which child CarouselView draws on top.
package com.gtomato.android.ui.manager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.gtomato.android.ui.widget.CarouselView;

public class CarouselLayoutManager extends LinearLayoutManager {
    private CarouselView.DrawOrder drawOrder = CarouselView.DrawOrder.FirstBack;

    public CarouselLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }

    public void setDrawOrder(CarouselView.DrawOrder drawOrder) {
        this.drawOrder = drawOrder;
    }

    public CarouselView.DrawOrder getDrawOrder() {
        return drawOrder;
    }
}
