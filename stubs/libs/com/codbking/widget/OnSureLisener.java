// Stand-in for PickTime (com.codbking.widget): called with the picked date when the dialog is confirmed.
package com.codbking.widget;

import java.util.Date;

public interface OnSureLisener {
    void onSure(Date date);
}
