/*
 * A URL span whose click runs the clickListener field in place of the default URLSpan action; when
 * no listener is set, a click does nothing.
 */
package com.dalranix.xgn_en.span;

import android.os.Parcel;
import android.text.style.URLSpan;
import android.view.View;

/**
 * 
 * 自定义点击事件
 *
 */
public class MySpan extends URLSpan {
	public View.OnClickListener clickListener;

	public MySpan(Parcel src) {
		super(src);
	}
	public MySpan(String url) {
		super(url);
	}
	@Override
	public void onClick(View widget) {
		if(clickListener != null){
            clickListener.onClick(widget);
    }
	}
}
