/*
 * Binds recharge requests to rows that each show a title, subtitle, type and amount plus an accept
 * button. getView reuses recycled rows through a holder stored in the row's tag and attaches a
 * fresh click listener on every bind. That listener forwards the row's position and the model at
 * that position to the callback set by setinterface. setdata replaces the whole backing list by
 * reference.
 */
package com.example.earnapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.example.earnapp.Constant.Constant;
import com.example.earnapp.Interface.RechargeInterface;
import com.example.earnapp.model.RechargereqModel;
import com.selnorex.wallpapers.R;

import java.util.ArrayList;

public class RechargeRequestAdapter extends BaseAdapter {

    Context context;

    private ArrayList<RechargereqModel> rechargeArraylist;

    private RechargereqModel rechargereqModel;
    private ViewHolder viewHolder;

    /**
     * Stays null until setinterface is called, and an accept click before that throws a
     * NullPointerException.
     */
    private RechargeInterface rechargeInterface;



    /**
     * layoutResourceId is ignored; rows always inflate the recharge request layout.
     */
    public RechargeRequestAdapter(Context context, int layoutResourceId, ArrayList<RechargereqModel> rechargeArraylist) {

        this.context = context;
        this.rechargeArraylist = rechargeArraylist;


    }

    @Override
    public int getCount() {
        return rechargeArraylist.size();

    }

    @Override
    public Object getItem(int position) {
        return rechargeArraylist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setinterface(RechargeInterface rechargeRequest){
        rechargeInterface=rechargeRequest;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        rechargereqModel=rechargeArraylist.get(position);

        if (convertView==null) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflating against the parent with attachToRoot false keeps the root's layout params
            // without adding the row itself, since the list view attaches rows on its own.
            convertView = inflater.inflate(R.layout.recharge_req_layout, parent, false);


            viewHolder = new ViewHolder();
            viewHolder.acceptButton = (Button) convertView
                    .findViewById(R.id.acceptButton);
            viewHolder.Title = (TextView) convertView
                    .findViewById(R.id.reqtitle);
            viewHolder.subTitle = (TextView) convertView
                    .findViewById(R.id.reqsubtitle);
            viewHolder.Amount = (TextView) convertView
                    .findViewById(R.id.reqrechargeamount);
            viewHolder.Type = (TextView) convertView
                    .findViewById(R.id.reqType);


            convertView.setTag(viewHolder);

        } else
            viewHolder = (ViewHolder) convertView.getTag();
        Constant.setFont(viewHolder.Title,"Roboto-Regular.ttf");
        Constant.setFont(viewHolder.subTitle,"Roboto-Regular.ttf");
        Constant.setFont(viewHolder.Amount,"Roboto-Regular.ttf");
        Constant.setFont(viewHolder.Type,"Roboto-Regular.ttf");

        viewHolder.Title.setText(rechargereqModel.getTitle());
        viewHolder.subTitle.setText(rechargereqModel.getSubtitle());
        viewHolder.Type.setText(rechargereqModel.getType());
        viewHolder.Amount.setText(rechargereqModel.getAmount()+" Rs.");



        // The listener is replaced on each bind, so a recycled button always reports its current
        // position. The model is read from the list at click time, so after setdata it comes from
        // the new list.
        viewHolder.acceptButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                rechargeInterface.AcceptRequestClick(position,rechargeArraylist.get(position));

            }
        });

        return convertView;
    }


    private class ViewHolder {


        Button acceptButton;

        TextView Title;
        TextView subTitle;
        TextView Amount;
        TextView Type;


    }

/**
 * Only swaps the list reference and notifies nothing, so counts and rows stay stale until
 * notifyDataSetChanged is called on this adapter.
 */
public void setdata(ArrayList<RechargereqModel> list){
    rechargeArraylist=list;
}
}
