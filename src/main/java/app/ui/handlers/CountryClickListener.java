/*
 * Sends the tapped country's dial code back from the country picker. The host adapter's activity
 * sets result code 10000 with the dial code in the extra_registerone extra, then finishes, so
 * control returns to the screen that started it.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.lornera.greenfly.domain.CountryBean;
import com.lornera.greenfly.view.activity.register.RegisterStartActivity;

@SuppressWarnings("WeakerAccess")
public final class CountryClickListener implements View.OnClickListener {
    public final CountryBean.Country country;
    public final CountryCodeAdapter host;

    public CountryClickListener(CountryCodeAdapter host, CountryBean.Country country) {
        this.host = host;
        this.country = country;
    }

    @Override
    public void onClick(View v) {
        host.activity.setResult(10000,
                new Intent(host.activity, RegisterStartActivity.class)
                        .putExtra("extra_registerone", country.getDial()));

        host.activity.finish();
    }
}
