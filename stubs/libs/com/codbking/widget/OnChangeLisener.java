// Stand-in for PickTime (com.codbking.widget): called with the date shown each time a wheel of the dialog turns.
package com.codbking.widget;

import java.util.Date;

public interface OnChangeLisener {
    void onChanged(Date date);
}
