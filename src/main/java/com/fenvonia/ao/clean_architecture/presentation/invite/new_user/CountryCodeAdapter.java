/*
 * Binds a list of (code, name) pairs to a spinner. The same row layout is used for the closed
 * spinner and for its open list. Rows are reused through a holder kept as the view's tag. Both
 * view callbacks go through getCountryCodeView, and the two cases differ only in whether the name
 * line is shown.
 */
package com.fenvonia.ao.clean_architecture.presentation.invite.new_user;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenvonia.ao.R;

import java.util.ArrayList;

public class CountryCodeAdapter extends ArrayAdapter<Pair<String, String>>
{

    /**
     * This is the same list reference handed to the superclass. Rows read it by position, so it
     * must stay in step with the adapter's contents.
     */
    private ArrayList<Pair<String, String>> countryCodes;
    private Context mContext;

    public CountryCodeAdapter(Context context, int textViewResourceId,
                              ArrayList<Pair<String, String>> countryCodes) {
        super(context, textViewResourceId, countryCodes);
        this.mContext = context;
        this.countryCodes = countryCodes;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCountryCodeView(position, convertView, parent, false);
    }

    // Rows of the opened spinner list also show the country name
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCountryCodeView(position, convertView, parent, true);
    }

    /**
     * When convertView is null, a row is inflated and its two text views are cached in a
     * ViewHolder tag. A recycled row reuses that tag, so both paths depend on the same layout. The
     * name's visibility is set on every call because a recycled row keeps whatever visibility it
     * last had.
     */
    public View getCountryCodeView(int position, View convertView, ViewGroup parent, boolean dropDown) {

        ViewHolder holder = null;

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.view_user_country_code_item, null);

            holder = new ViewHolder();
            holder.mTvCountryCode = convertView
                    .findViewById(android.R.id.text1);
            holder.mTvCountryName = convertView
                    .findViewById(android.R.id.text2);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mTvCountryCode.setText(countryCodes.get(position).first);
        holder.mTvCountryName.setText(countryCodes.get(position).second);

        if(dropDown)
            holder.mTvCountryName.setVisibility(View.VISIBLE);
        else
            holder.mTvCountryName.setVisibility(View.GONE);


        return convertView;
    }


    /**
     * Holds the row's text1 (code) and text2 (name) views, so findViewById runs only once for each
     * inflated row.
     */
    private static class ViewHolder
    {
        private TextView mTvCountryCode;
        private TextView mTvCountryName;
    }

}
