/*
 * Abstract base for one ad placement, holding its format, platform unit id, scene name and
 * priority; subclasses supply loading, showing and view binding.
 */
package dual.account.multi_account.ads;

import android.content.Context;
import android.view.View;

/**
 * 广告位基类
 */
public abstract class AdSlot {

    /**
     * Format of this slot, set by the constructor.
     */
    protected AdConfig.AdType adType;

    /**
     * 广告平台id
     */
    protected String unitId;

    /**
     * 广告场景
     */
    protected String sceneName;

    /**
     * 广告优先级
     */
    protected int priority = 2;

    public AdSlot(AdConfig.AdType adType, String unitId, String sceneName, int priority) {
        this.unitId = unitId;
        this.adType = adType;
        this.sceneName = sceneName;
        // The only constructor always overwrites the field's default priority of 2, so that
        // default never survives construction.
        this.priority = priority;
    }

    /**
     * load ad
     */
    public abstract void load(Context context, boolean fallbackOnFail);

    /**
     * 展示广告
     */
    public abstract boolean tryShow(Context context, boolean skipLoadOnMiss);

    /**
     * 绑定广告视图
     *
     * @param view 广告的容器
     */
    public abstract void bindView(View view);

    /**
     * Final, so subclasses cannot change how the priority is read.
     */
    public final int getPriority() {
        return priority;
    }
}
