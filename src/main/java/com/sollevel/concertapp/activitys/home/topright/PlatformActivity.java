package com.sollevel.concertapp.activitys.home.topright;

import com.sollevel.concertapp.activitys.me.aboutus.AboutUsActivity;

/**
 * The platform's introduction: the platform text ("PLAT_TEXT") that AboutUsActivity shows.
 */
public class PlatformActivity extends AboutUsActivity {
}
