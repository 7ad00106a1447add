// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner): names the page layout and makes a holder for each page.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator {
    Holder createHolder(View itemView);

    int getLayoutId();
}
