/*
 * Builds the in-app purchase screen on top of BaseShopLayer: a full-screen background and a
 * scrolling shop list whose adapter pairs each item image with a disabled image at the same index.
 * Every texture the layer creates goes into one list, and destory recycles that list. After a
 * purchase succeeds, the list is redrawn. If billing then reports ads as off, the banner is hidden
 * and ad-aware sprites are repositioned.
 */
package com.zalranex.android_make_sodakf.layer;

import com.zalranex.android_make_sodakf.R;
import com.zalranex.android_make_sodakf.ad.MoPubViewManager;
import com.make.framework.Ad.AdSpritePositionManager;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.app.iap.InAppBilling;
import com.make.framework.layers.BaseShopLayer;
import com.make.framework.sprtite.extend.MKSprite;
import com.make.framework.widget.MKShopAdapter;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

public class ShopLayer extends BaseShopLayer {
    private MKSprite bgSprite;
    /**
     * itemIds and itemDisables are parallel arrays of six entries each, and MKShopAdapter receives
     * both. Entry i in one must be the same pack as entry i in the other, so a new pack has to be
     * added to both arrays at the same position.
     */
    private String itemIds[] = new String[]{
            "images/ui/" + "ui04_iap_master_pack.png",
            "images/ui/" + "ui04_iap_fun_pack.png",
            "images/ui/" + "ui04_iap_mroe_flavors.png",
            "images/ui/" + "ui04_iap_straws_cups.png",
            "images/ui/" + "ui04_iap_decoration_pack.png",
            "images/ui/" + "ui04_iap_remove_ad.png",
    };

    private String itemDisables[] = new String[]{
            "images/ui/" + "ui04_iap_master_pack_u.png",
            "images/ui/" + "ui04_iap_fun_pack_u.png",
            "images/ui/" + "ui04_iap_mroe_flavors_u.png",
            "images/ui/" + "ui04_iap_straws_cups_u.png",
            "images/ui/" + "ui04_iap_decoration_pack_u.png",
            "images/ui/" + "ui04_iap_remove_ad_u.png",
    };

    /**
     * Holds every texture created through mTextureManagerUtil in this layer so that destory can
     * release them all with one recycle call.
     */
    private ArrayList<Texture2D> cache = new ArrayList<>();

    public ShopLayer() {
        init();
    }

    private void init() {
        labelOk = Label.make(context.getString(R.string.alert_dialog_yes), 40.0f);
        labelCancel =Label.make(context.getString(R.string.alert_dialog_no), 40.0f);

        bgSprite = new MKSprite(
                mTextureManagerUtil.createTexture("images/ui/" + "shopbg.jpg", cache));
        bgSprite.setAnchor(0, 0);
        bgSprite.setPosition(0, 0);
        // The background is anchored at its bottom-left corner at the origin and added at z 0, so
        // the shop list and labels from the base layer draw above it.
        addChild(bgSprite, 0);

        shopList.setPosition(260, 640);
        shopList.setSize(461, 600);
        shopAdapter = new MKShopAdapter(itemIds, itemDisables);
        shopList.setAdapter(shopAdapter);

    }


    @Override
    public void initNecessaryInfo() {

        // Fills the inherited description and display-name arrays from string-array resources.
        packagePurchaseInfo = Director.getInstance().getContext().getResources().getStringArray(R.array.DescribeInfo);

        showPackageNames = Director.getInstance().getContext().getResources().getStringArray(R.array.showPacakgeNames);

    }
    @Override
    public void resume(boolean isFirstTime) {
        super.resume(isFirstTime);

        // The banner is hidden every time the shop is shown, not only on the first resume.
        MoPubViewManager.getInstance().hideAd();

    }



    @Override
    protected void destory() {
        super.destory();
        mTextureManagerUtil.recycle(cache, true);
    }

    @Override
    public void IAB_Succeeded() {
        super.IAB_Succeeded();
        // After a successful purchase the adapter is notified so the list can redraw purchased
        // items, which may now use the other image of the pair.
        if(shopAdapter!=null){
            shopAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void  purchase(){
        super.purchase();
        // This runs only when billing reports that ads are no longer shown. AD_HEIGHT is set to 0
        // before updateAdSpritePosition, so positions are recomputed with no banner height.
        if (!InAppBilling.isShowADs()) {
            MoPubViewManager.getInstance().hideAd();
            BaseApplication.AD_HEIGHT = 0;
            AdSpritePositionManager.getInstance().updateAdSpritePosition();
        }
    }
}
