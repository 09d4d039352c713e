/*
 * Fills company cards in a paged list from a caller-supplied list of companies. Each card shows
 * the company's logo or a placeholder and its name. A card is highlighted when the company matches
 * UnifiedChannelUtil.selectedCompany, and it shows either a footer or an activity indicator,
 * depending on the shared UnifiedChannelUtil state. The list reference is stored as given and read
 * on every count and bind, so a caller that swaps or edits it must notify the adapter.
 * createItemViewHolder looks up the card's views once, and bindItem fills them on every bind.
 */
package app.ui.handlers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.lornera.greenfly.R;
import com.lornera.greenfly.model.graphql.Company;
import com.lornera.greenfly.view.activity.MainActivity;

import java.util.List;

import app.expert.CardViewHolder;
import app.expert.LoadMoreAdapter;
import app.session.ClickDispatcher;
import app.session.UnifiedChannelUtil;
import core.common.tools.logging.Logger;

/**
 * @noinspection WeakerAccess
 */
@SuppressWarnings("SameParameterValue")
public final class CompanyListAdapter2 extends LoadMoreAdapter {
    public final String TAG = CompanyListAdapter2.class.getSimpleName();
    public final Context context;
    /**
     * Raw list whose elements are cast to Company at bind time; getItemCount treats null as an
     * empty list.
     */
    public List companies;
    public final MainActivity activity;

    public CompanyListAdapter2(MainActivity owner, Context context, List companies) {
        this.activity = owner;
        this.context = context;
        this.companies = companies;
    }

    @Override
    public List getItems() {
        return this.companies;
    }

    @Override
    public int getItemCount() {
        return this.companies != null ? this.companies.size() : 0;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        CardViewHolder vh = (CardViewHolder) holder;
        if (companies == null || companies.size() <= position) {
            Logger.error(TAG, "Error companies or position " + position + " is out of range");
        }

        Company company = (Company) companies.get(position);
        // A missing logo URL loads the bundled placeholder instead, so a recycled card never keeps
        // the logo of the company it showed before.
        if (company.getLogoUrl() != null) {
            vh.pictureView.setImageURI(company.getLogoUrl());
        } else {
            vh.pictureView.setImageRequest(ImageRequestBuilder
                    .newBuilderWithResourceId(R.drawable.contributor_placeholder)
                    .build());
        }

        vh.nameText.setText(company.getName());
        vh.wrapper.setOnClickListener(new ClickDispatcher(8, this, company));

        Company c = UnifiedChannelUtil.selectedCompany;

        // Matches only when a selected company exists, its id is non-null and that id equals this
        // company's id; a null id on this company compares unequal.
        boolean selected = c != null && c.getId() != null && c.getId().equals(company.getId());

        if (selected) {
            vh.wrapper.setBackgroundColor(context.getResources().getColor(R.color.primary_blue));
        } else {
            // Setting 0 clears a highlight left on a recycled card.
            vh.wrapper.setBackgroundColor(0);
        }

        // While autoSelectPending is set, the footer shows and bodyLayout keeps whatever
        // visibility an earlier bind gave it.
        if (UnifiedChannelUtil.autoSelectPending) {
            vh.footerText.setVisibility(View.VISIBLE);
        } else {
            vh.footerText.setVisibility(View.GONE);

            RelativeLayout bodyLayout = vh.bodyLayout;
            // The body shows only for an unselected company with new activity, either from its own
            // flag or from userCompany's per-company check. For example, getHasNewActivity false
            // but hasNewActivityOnCompany true still shows it. userCompany is only consulted when
            // the flag is false.
            if (selected || (!company.getHasNewActivity() &&
                    !UnifiedChannelUtil.userCompany.hasNewActivityOnCompany(company.getId()))) {
                bodyLayout.setVisibility(View.GONE);
            } else {
                bodyLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_company_card, parent, false);
        CardViewHolder vh = new CardViewHolder(v);
        vh.wrapper = v.findViewById(R.id.holder_company);
        vh.pictureView = v.findViewById(R.id.li_company_img);
        vh.nameText = v.findViewById(R.id.li_company_name);
        vh.bodyLayout = v.findViewById(R.id.holder_message);
        vh.footerText = v.findViewById(R.id.li_company_channel);
        return vh;
    }
}
