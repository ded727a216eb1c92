package com.milalin.android.steelphone.bean;

/**
 * Reply of gq/uploadImg.htm.
 */
public class UploadGqImgEntity extends BaseEntity {
}
