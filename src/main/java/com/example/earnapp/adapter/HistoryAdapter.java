/*
 * Binds a list of history entries to rows of a list view, one inflated row layout per entry.
 * getView reuses recycled rows through a holder stored in the row's tag, applies the same font
 * file to four text views, fills in title, subtitle and amount, and turns the status code into a
 * label and a color. The list passed to the constructor is held by reference, so later changes to
 * it show once the adapter is notified.
 */
package com.example.earnapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.earnapp.Constant.Constant;
import com.example.earnapp.model.HistoryModel;
import com.selnorex.wallpapers.R;

import java.util.ArrayList;

public class HistoryAdapter extends BaseAdapter{
    Context context;

    private ArrayList<HistoryModel> arrayList;
    /**
     * Scratch slot that each getView call overwrites; it only holds the entry currently being
     * bound.
     */
    private HistoryModel historyModel;

    private ViewHolder viewHolder;


    /**
     * The resource argument is not stored; rows always use the history list item layout.
     */
    public HistoryAdapter(Context context, int resource, ArrayList<HistoryModel> objects) {


        this.context = context;
        this.arrayList = objects;

    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reads by position with no bounds check, so the list must not shrink without the view
        // being notified.
        historyModel=arrayList.get(position);

        // A null convertView means no recycled row is available, so a row is inflated and its four
        // text views are looked up once and cached in the tag.
        if (convertView==null) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.history_listitem, null);


            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView
                    .findViewById(R.id.title);
            viewHolder.Subtitle = (TextView) convertView
                    .findViewById(R.id.subtitle);
            viewHolder.amount = (TextView) convertView
                    .findViewById(R.id.rechargeamount);
            viewHolder.status = (TextView) convertView
                    .findViewById(R.id.status);



            convertView.setTag(viewHolder);

        } else
            viewHolder = (ViewHolder) convertView.getTag();

        Constant.setFont(viewHolder.title,"Roboto-Regular.ttf");
        Constant.setFont(viewHolder.Subtitle,"Roboto-Regular.ttf");
        Constant.setFont(viewHolder.amount,"Roboto-Regular.ttf");
        Constant.setFont(viewHolder.status,"Roboto-Regular.ttf");


        viewHolder.title.setText(historyModel.getTitle());
        viewHolder.Subtitle.setText(historyModel.getSubtitle());
        viewHolder.amount.setText(historyModel.getAmount() + " Rs.");

        // Status "0" shows Pending in the title's own color and "1" shows Done in green; any other
        // value leaves whatever text and color the recycled row last had.
        if (historyModel.getStatus().contentEquals("0")){
            viewHolder.status.setText("Pending");
            viewHolder.status.setTextColor(viewHolder.title.getTextColors());
        }
        if (historyModel.getStatus().contentEquals("1")){
            viewHolder.status.setText("Done");
            viewHolder.status.setTextColor(context.getResources().getColor(R.color.green));
        }


        return  convertView;
    }

    private class ViewHolder {
        TextView title;
        TextView Subtitle;
        TextView amount;
        TextView status;

    }
}
