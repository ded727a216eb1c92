/*
 * Keeps a banner's image URL, its click-through URL and the decoded image. The image is set from
 * raw bytes and decoded here, rather than being passed in as a Bitmap.
 */
package com.milalin.android.steelphone.entity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Banner实体
 *
 */
public class BannerData {

    private String bannerUrl;
    private String adURL;
    private Bitmap bannerImg;

    public String getAdURL() {
        return adURL;
    }

    public void setAdURL(String adURL) {
        this.adURL = adURL;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public Bitmap getBannerImg() {
        return bannerImg;
    }

    /**
     * A null array clears the image. Otherwise BitmapFactory decodes the bytes with default
     * options. Bytes it cannot decode make decodeByteArray return null, so getBannerImg can be
     * null even after a non-null argument.
     */
    public void setBannerImg(byte[] in) {
        if (in == null) {
            bannerImg = null;
        } else {
            bannerImg = BitmapFactory.decodeByteArray(in, 0, in.length, null);
        }
    }

    @Override
    public String toString() {
        // The text shows bannerUrl and the bitmap's own toString; adURL is not included.
        return "BannerInfo [bannerUrl=" + bannerUrl + ", bannerImg="
                + bannerImg + "]";
    }

}
