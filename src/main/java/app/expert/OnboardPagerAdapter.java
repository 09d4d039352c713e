/*
 * Supplies a pager with one image page per drawable in IMAGE_RES_IDS, five in all. Each page's
 * ImageView is both the view added to the container and the key object handed back to the pager,
 * which is why isViewFromObject compares by identity and destroyItem removes that same object.
 */
package app.expert;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.lornera.greenfly.R;
import com.lornera.greenfly.view.activity.OnboardActivity;

public final class OnboardPagerAdapter extends PagerAdapter {

    public static final int[] IMAGE_RES_IDS = {
        R.drawable.first,
        R.drawable.second,
        R.drawable.third,
        R.drawable.fourth,
        R.drawable.fifth
    };
    /**
     * Must be set before the first page is created, because instantiateItem builds each ImageView
     * from it.
     */
    public OnboardActivity context;

    public OnboardPagerAdapter() {
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object obj) {
        container.removeView((ImageView) obj);
    }

    @Override
    public final int getCount() {
        return IMAGE_RES_IDS.length;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        Context ctx = context;
        ImageView image = new ImageView(ctx);
        image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        image.setImageResource(IMAGE_RES_IDS[position]);
        container.addView(image, 0);
        return image;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return view == (ImageView) obj;
    }
}
