package com.milalin.android.steelphone.presenter;

/**市场行情数据
 */
public interface IFgmarketPresenter extends IBasePresenter{ void getFgMarket();
}
