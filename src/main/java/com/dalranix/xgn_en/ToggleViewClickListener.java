/*
 * Shows one of two detail pairs for the clicked button. All four views are hidden first; then
 * swf_btn reveals cn_view1 with cn_view3, and mp4_btn reveals en_view1 with en_view3.
 */
package com.dalranix.xgn_en;

import android.view.View;

final class ToggleViewClickListener implements View.OnClickListener {

    final MenuBookActivity activity;

    ToggleViewClickListener(MenuBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // cn_view1 and en_view1 are looked up under the button's parent, and cn_view3 and en_view3
        // one level higher, so the layout must nest them that way.
        View rootView = (View) v.getParent();
        View cnView = rootView.findViewById(R.id.cn_view1);
        View enView = rootView.findViewById(R.id.en_view1);

        cnView.setVisibility(View.GONE);
        enView.setVisibility(View.GONE);

        View parentView = (View) rootView.getParent();
        View swfPanel = parentView.findViewById(R.id.cn_view3);
        View mp4Panel = parentView.findViewById(R.id.en_view3);
        swfPanel.setVisibility(View.GONE);
        mp4Panel.setVisibility(View.GONE);

        /* 只显示被点击的一项 */
        switch (v.getId()) {
        case R.id.swf_btn:
            cnView.setVisibility(View.VISIBLE);
            swfPanel.setVisibility(View.VISIBLE);
            break;
        case R.id.mp4_btn:
            enView.setVisibility(View.VISIBLE);
            mp4Panel.setVisibility(View.VISIBLE);
            break;
        // Any other id leaves all four views hidden.
        default:
            break;
        }
    }

}
