/*
 * Holds seven string values with a getter and setter for each and no logic. Flags and the ad_sec
 * value are kept as text too, so callers parse or compare them themselves.
 */
package com.sollevel.concertapp.info;

public class AdData {

    /**
     * is_ad and is_game are flags held as strings with no default, so each stays null until set.
     */
    private String is_ad;
    private String ad_sec;
    private String ad_img;
    private String kefu_phone;
    private String game_url;
    private String is_game;

    private String spread_text;

    public String getSpread_text() {

        return spread_text;
    }

    public void setSpread_text(String spread_text) {
        this.spread_text = spread_text;
    }

    public String getIs_game() {
        return is_game;
    }

    public void setIs_game(String is_game) {
        this.is_game = is_game;
    }

    public String getGame_url() {
        return game_url;
    }

    public void setGame_url(String game_url) {
        this.game_url = game_url;
    }

    public String getKefu_phone() {
        return kefu_phone;
    }

    public void setKefu_phone(String kefu_phone) {
        this.kefu_phone = kefu_phone;
    }

    public String getAd_img() {
        return ad_img;
    }

    public void setAd_img(String ad_img) {
        this.ad_img = ad_img;
    }

    public String getAd_sec() {
        return ad_sec;
    }

    public void setAd_sec(String ad_sec) {
        this.ad_sec = ad_sec;
    }

    public String getIs_ad() {
        return is_ad;
    }

    public void setIs_ad(String is_ad) {
        this.is_ad = is_ad;
    }
}
