package com.milalin.android.steelphone.view.interview;

import com.milalin.android.steelphone.entity.BaseModel;

/**
 * A screen that sends requests through an ao implementation: it shows a progress dialog while a
 * request runs and receives each successful reply.
 */
public interface IBaseViewInterface {

    void showDialog();

    void dismissDialog();

    /** Receives a successful reply; the screen casts it to the model of the request it sent. */
    void updateView(BaseModel data);
}
