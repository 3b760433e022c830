// Small working replacement for MZBannerView's MZViewHolder: makes and fills the view of one banner page.
package com.zhouwei.mzbanner.holder;

import android.content.Context;
import android.view.View;

public interface MZViewHolder<T> {
    /** Makes the page's view; called once for each page the banner builds. */
    View createView(Context context);

    /** Shows data, the element at position of the banner's list, in the view made above. */
    void onBind(Context context, int position, T data);
}
