package app.ui.handlers;

import com.lornera.greenfly.view.activity.AssetViewerActivity;
import com.lornera.greenfly.view.activity.OnboardActivity;

/**
 * Listener for updating page ViewPager and its indicators when pages are selected
 * 
 */
public final class AssetPagerListener implements androidx.viewpager.widget.ViewPager.OnPageChangeListener {

    public final int kind;
    public final ReskinBaseActivity host;

    public AssetPagerListener(ReskinBaseActivity host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    private void notifySelected(int position) {
    }

    private void notifyDeselected(int position) {
    }

    private void notifyScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * In kind 0, the first settled scroll after the viewer becomes visible selects the start page
     * once. It then clears the flag so this does not repeat.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        switch (kind) {
            case 0:
                AssetViewerActivity host0 = (AssetViewerActivity) host;

                if (host0.visible && positionOffset == 0 && positionOffsetPixels == 0) {
                    host0.selectPage(host0.startPosition);
                    host0.visible = false;
                }
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Kind 0 selects the page in the asset viewer. Any other kind updates the onboarding
     * indicators.
     */
    @Override
    public void onPageSelected(int position) {

        switch (kind) {
            case 0:
                AssetViewerActivity host0 = (AssetViewerActivity) host;
                host0.selectPage(position);
                return;
            // Any kind other than 0 falls through to the onboarding case, so the host must then be
            // an OnboardActivity.
            case 1: default:
                OnboardActivity host1 = (OnboardActivity) host;
                host1.updateIndicators(position);
        }

    }

}
