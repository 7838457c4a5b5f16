/*
 * Hosts the paged grid of cloned apps and wires it to the listener classes for taps, drags and the
 * app picker, which all reach back into its package-private fields. onCreate runs its startup
 * steps in order: first-open guide, update prompt, rating dialog, insert ad, then banner. Each
 * later step is skipped once an earlier one has set the dialog flag. The grid is kept in step with
 * DualAppManager through onListChanged, the list is saved on pause, and broadcasts can finish the
 * screen after a cloned app comes to the front.
 */
package dual.account.multi_account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.appnext.banners.BannerView;
import com.google.android.gms.ads.AdView;
import com.ludashi.framework.utils.PackageUtils;
import com.ludashi.framework.utils.log.LogUtil;

import dual.account.multi_account.ads.AdConfig;
import dual.account.multi_account.ads.AdManager;
import dual.account.multi_account.ads.AdSlot;
import dual.account.multi_account.base.AppConfig;
import dual.account.multi_account.base.BaseActivity;
import dual.account.multi_account.dualspace.adapter.LauncherPagerAdapter;
import dual.account.multi_account.dualspace.custom.AnimFrameLayout;
import dual.account.multi_account.dualspace.custom.DotPageIndicator;
import dual.account.multi_account.dualspace.custom.ScaleUpAnimator;
import dual.account.multi_account.dualspace.custom.SelectAppDialog;
import dual.account.multi_account.report.ReportScheduler;
import dual.account.multi_account.settings.AppSettings;
import dual.account.multi_account.settings.DualAppManager;
import dual.account.multi_account.ui.DragGridView;
import dual.account.multi_account.ui.FiveStarDialog;
import dual.account.multi_account.ui.UpdateAgreementDialog;
import dual.account.multi_account.update.UpdateChecker;
import dual.account.multi_account.util.DeviceIdUtils;
import dual.account.multi_account.util.inject.ViewId;
import dual.account.multi_account.util.analytics.EventTracker;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Launcher screen listing the cloned apps in pages. AppSettings.isDialogShown() is set true
 * whenever one of this screen's dialogs is shown, and it holds back the insert ad and the banner;
 * onDestroy sets it false again.
 */
public class MainActivity extends BaseActivity implements DualAppManager.AppListListener {
    /**
     * Broadcast action carrying a pkg_name extra, which DualAppOnResumeReceiver compares with
     * pendingPkg.
     */
    public static String ACTION_ON_RESUME = "dual_app_onresume_action";

    /**
     * Any broadcast with this action finishes the activity.
     */
    public static String ACTION_SCREEN_ON_INSERT = "bg_screen_on_insert_action";

    @ViewId(id = R.id.view_pager)
    ViewPager viewPager;
    @ViewId(id = R.id.indicator)
    DotPageIndicator indicator;
    @ViewId(id = R.id.dots_more)
    private ImageView dotsMore;
    @ViewId(id = R.id.frame_root)
    AnimFrameLayout frameRoot;
    @ViewId(id = R.id.rl_del_view)
    View delView;
    @ViewId(id = R.id.iv_delete)
    ImageView deleteIcon;
    @ViewId(id = R.id.iv_shortcut)
    ImageView shortcutIcon;
    @ViewId(id = R.id.ll_open_tips)
    View openTipsView;
    @ViewId(id = R.id.iv_circle)
    ImageView circleIcon;
    @ViewId(id = R.id.tv_open_tips)
    TextView openTipsText;
    @ViewId(id = R.id.ll_main_content)
    View mainContent;
    @ViewId(id = R.id.iv_addflag_guide_top)
    View addFlagTop;
    @ViewId(id = R.id.rl_addflag_guide_bottom)
    View addFlagBottom;
    @ViewId(id = R.id.rl_add_flag_guide_tips)
    View addFlagTips;


    @ViewId(id = R.id.main_ad_banner)
    AdView bannerAd;

    @ViewId(id = R.id.appnext_banner)
    BannerView appnextBanner;


    /**
     * Created on the first plus-tile tap and reused afterwards; onChanged dismisses it.
     */
    SelectAppDialog appPicker;
    LauncherPagerAdapter pagerAdapter;
    /**
     * Set when a launch or install starts from the grid, and further taps are ignored while it is
     * true. The launch callbacks and each onResume clear it.
     */
    boolean launching = false;
    /**
     * Package of the last app launched from the grid. The first ON_RESUME broadcast clears it,
     * whether or not the package matches.
     */
    String pendingPkg;

    UpdateAgreementDialog updateDialog;
    UpdateAgreementDialog guideDialog;
    FiveStarDialog ratingDialog;

    /**
     * Set only by the first-open guide, and read only to skip the update dialog in the same
     * onCreate.
     */
    private boolean dialogShown = false;
    /**
     * Resting screen positions of addFlagTop and addFlagBottom, which GuidePositioner measures
     * while they are still zero.
     */
    int[] topPos = new int[2];
    int[] bottomPos = new int[2];
    private AdSlot adDisplay;

    /**
     * Both listeners are built with the field initialisers, before onCreate, which hands them to
     * the pager adapter.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AppItemClickListener(this);
    private DragGridView.DragListener dragListener = new DragTouchListener(this);

    /**
     * Registered in onCreate and unregistered in onDestroy. The two calls must stay paired,
     * because unregistering a receiver that was never registered throws IllegalArgumentException.
     */
    private DualAppOnResumeReceiver resumeReceiver = new DualAppOnResumeReceiver();

    /**
     * Builds a new spinner for circleIcon that makes one full turn about the view's centre every
     * 1000 ms, at constant speed and without end. Callers start it only when the icon has no
     * animation, and resetOpenTips stops it.
     */
    static Animation createSpinAnimation() {
        Animation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setRepeatMode(Animation.RESTART);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        return animation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and before any view is inflated, or it
        // does not apply.
        setTheme(R.style.AppTheme_Main);
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);


        // Taps outside the content area go to ActivityFinisher.
        frameRoot.setOutsideTouchListener(new ActivityFinisher(this));
        pagerAdapter = new LauncherPagerAdapter(this);
        pagerAdapter.setDragListener(dragListener);
        pagerAdapter.setItemClickListener(itemClickListener);
        viewPager.setAdapter(pagerAdapter);


        indicator.setDotsOnly()
                .setAnimClass(ScaleUpAnimator.class)
                .attachViewPager(viewPager);

        dotsMore.setOnClickListener(new FeedbackClickListener(this));

        DualAppManager.getInstance().setListener(this);
        // Fills the pager once at start; later changes arrive through the listener set on the line
        // above.
        onListChanged(DualAppManager.getInstance().getAppList());

        // The guide is marked as shown before it is shown, so it appears on the first open only,
        // even if the screen closes while it is up.
        if (!AppSettings.isFirstOpenGuideShown()) {
            AppSettings.markFirstOpenGuideShown();
            // The main content stays hidden while the guide or the update dialog is up.
            mainContent.setVisibility(View.GONE);
            if (null == guideDialog) {
                guideDialog = new UpdateAgreementDialog(MainActivity.this, 1);
                guideDialog.setOnKnowListener(new DismissDialogClickListener(this));
                guideDialog.setOnKeyListener(new BackKeyListener(this));
            }
            if (!guideDialog.isShowing()) {
                guideDialog.show();
            }
            dialogShown = true;
            AppSettings.setDialogShown(true);
        }

        // The update prompt is skipped when the guide was shown in this same onCreate.
        if (!dialogShown && UpdateChecker.getInstance().hasNewVersion()) {
            mainContent.setVisibility(View.GONE);
            if (null == updateDialog) {
                updateDialog = new UpdateAgreementDialog(MainActivity.this, 0);
                updateDialog.setOnCancelListener(new CancelUpdateClickListener(this));
                updateDialog.setOnKnowListener(new UpdateOkClickListener(this));
                updateDialog.setOnKeyListener(new BackKeyShowListener(this));
            }
            if (!updateDialog.isShowing()) {
                updateDialog.show();
            }
            EventTracker.getInstance().trackEvent("update_dlg", "show", false);
            AppSettings.saveLastPopUpdateTime();
            AppSettings.setDialogShown(true);
        }

        // For example, an interval of 3 days is 259,200,000 ms, so the rating dialog waits at
        // least that long after it was last shown.
        long lastShown = AppSettings.getLastFiveStarShowTime();
        int interval = AppSettings.getFiveStarIntervalDay();
        // This is skipped if a dialog above already set the dialog flag. It also needs the Play
        // Store app, at least one app launched (markExperienced) and no earlier submit.
        boolean show = System.currentTimeMillis() - lastShown >= TimeUnit.DAYS.toMillis(interval)
                && !AppSettings.isDialogShown()
                && PackageUtils.isPackageInstalled("com.android.vending")
                && AppSettings.isExperienced()
                && !AppSettings.isFiveStarSubmitted();
        if (show) {
            // The flag is set before show so the ad steps below see it.
            AppSettings.setDialogShown(true);
            ratingDialog = new FiveStarDialog(MainActivity.this);
            ratingDialog.setOnSubmitListener(new FiveStarClickListener(this));
            EventTracker.getInstance().trackEvent("five_star_praise", "five_star_praise_show", false);
            AppSettings.saveLastFiveStarShowTime();
            ratingDialog.show();
        }
        // The insert ad needs no dialog flag, no cooldown, the ad enabled and at least the
        // configured minutes since it last ran. For example, with an interval of 30 the gap must
        // reach 1,800,000 ms, so a gap of 20 minutes skips it.
        if (AppSettings.isDialogShown())
            show = false;
        else
            show = AdManager.getInstance().isInCooldown() ? false : !AppSettings.isMainInsertAdEnabled() ? false : System.currentTimeMillis() - AppSettings.getMainInsertAdTime() < TimeUnit.MINUTES.toMillis(AppSettings.getMainInsertAdInterval(AdConfig.refreshInterval)) ? false : true;
        if (show)
            AdManager.getInstance().showMainInsertAd(this);

        // The banner needs no cooldown, no dialog flag and the banner setting enabled.
        show = AdManager.getInstance().isInCooldown() ? false : AppSettings.isDialogShown() ? false : AppSettings.isMainBannerEnabled();
        if (show) {
            adDisplay = AdManager.getInstance().getBannerAd();
            if (null != adDisplay) {
                // Priority 2 binds bannerAd and priority 3 binds appnextBanner; any other priority
                // binds nothing.
                switch (adDisplay.getPriority()) {
                    case 2:
                        adDisplay.bindView(bannerAd);
                        break;
                    case 3:
                        adDisplay.bindView(appnextBanner);
                        break;
                }
            }
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_ON_RESUME);
        filter.addAction(ACTION_SCREEN_ON_INSERT);
        registerReceiver(resumeReceiver, filter);

        // Reports the app open once per onCreate.
        ReportScheduler.getInstance().reportAppOpen();
    }

    /**
     * Posting to the view waits until layout is done, so GuidePositioner reads real positions.
     */
    final void positionGuide() {
        addFlagTips.post(new GuidePositioner(this));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (null != pagerAdapter) {
            // Reloads the grid from DualAppManager each time the screen returns from the stopped
            // state.
            onListChanged(DualAppManager.getInstance().getAppList());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On return from a launched app this stops the spinner and clears the launching guard so
        // the grid takes taps again, then shows the banners that the launch hid.
        resetOpenTips();
        launching = false;
        AppConfig.initLanguage();
        appnextBanner.setVisibility(View.VISIBLE);
        bannerAd.setVisibility(View.VISIBLE);
        AdManager.getInstance().preloadAds(this);
        // This is only a toast; the screen stays usable on x86 devices.
        if (DeviceIdUtils.isX86Device()) {
            Toast.makeText(MainActivity.this, R.string.x86_unsupport, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The list and cache are saved on every pause, which covers order changes and deletions
        // made by drags.
        DualAppManager.getInstance().saveAppList();
        DualAppManager.getInstance().saveCache();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (null != bannerAd) {
            bannerAd.e();
        }
        if (null != appnextBanner) {
            appnextBanner.destroy();
        }
        DualAppManager.getInstance().clearListener(this);
        // Clears the flag so the next start of this screen can show dialogs and ads again.
        AppSettings.setDialogShown(false);
        unregisterReceiver(resumeReceiver);
        super.onDestroy();
    }

    @Override
    public final void onListChanged(List dataSource) {
        // Called both by DualAppManager and directly, from onCreate, onRestart and after a drag is
        // released.
        pagerAdapter.setItems(dataSource);
        indicator.refresh();
        if (addFlagTips.getVisibility() == View.VISIBLE) {
            // A visible add guide is placed again because the last tile may have moved.
            positionGuide();
        }

    }

    @Override
    public final void onChanged() {
        // This also closes the picker while keepShowing holds it open against the back key.
        if (null != appPicker && appPicker.isShowing()) {
            appPicker.dismiss();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d("onActivityResult(" + requestCode + "," + resultCode + "," + data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Stops the spinner and hides the tips view; the null checks let it run even when those views
     * are absent.
     */
    final void resetOpenTips() {
        if (null != circleIcon) {
            circleIcon.clearAnimation();
        }
        if (null != openTipsView) {
            openTipsView.setVisibility(View.GONE);
        }
    }

    // Opens this app's page in the Play Store app
    final void openPlayStore() {
        try {
            Uri uri = Uri.parse("market://details?id=dual.account.multi_account");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // The intent is limited to the Play Store package. If that app is missing,
            // startActivity throws ActivityNotFoundException, which the catch logs.
            intent.setPackage("com.android.vending");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the two actions registered in onCreate. ON_RESUME acts only when its package matches
     * pendingPkg, and pendingPkg is cleared for any package.
     */
    public class DualAppOnResumeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION_ON_RESUME)) {
                String pkg = intent.getStringExtra("pkg_name");
                if (pkg != null && pkg.equals(pendingPkg)) {
                    boolean show = false;
                    // The same rule as the main insert ad, but with the splash insert settings: no
                    // cooldown, the ad enabled, and enough minutes since it last ran.
                    show = AdManager.getInstance().isInCooldown() ? false : !AppSettings.isVappSplashInsertAdEnabled() ? false : System.currentTimeMillis() - AppSettings.getVappSplashInsertAdTime() < TimeUnit.MINUTES.toMillis(AppSettings.getVappSplashInsertAdInterval(AdConfig.refreshInterval)) ? false : true;
                    if (show) {
                        AdManager.getInstance().showExitInsertAd(MainActivity.this);
                    }
                    // The activity finishes only when the exit ad was shown; otherwise it stays
                    // open.
                    if (show) {
                        finish();
                    }
                }
                pendingPkg = null;
            }
            if (intent.getAction().equals(ACTION_SCREEN_ON_INSERT)) {
                finish();
            }
        }
    }
}
