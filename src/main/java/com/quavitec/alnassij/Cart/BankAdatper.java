/*
 * Shows a list of banks in a RecyclerView, one bank_item row per BankList record, with each row
 * holding its account code and name. The RealmResults passed to the constructor is the only data
 * source: getItemCount uses its size, and onBindViewHolder reads the record at the same position.
 */
package com.quavitec.alnassij.Cart;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavitec.alnassij.DataBase.BankList;
import com.quavitec.alnassij.R;

import io.realm.RealmResults;

public class BankAdatper extends RecyclerView.Adapter<BankAdatper.RecyclerViewHolders> {


    /**
     * Row count and row content both come from this collection, so position n always shows the nth
     * result.
     */
    private RealmResults<BankList> bankLists;
    private Context context;

    public BankAdatper(Context context, RealmResults<BankList> bankLists) {
        this.bankLists = bankLists;
        this.context=context;

    }

    @Override
    public BankAdatper.RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bank_item, parent, false);
        BankAdatper.RecyclerViewHolders rcv = new BankAdatper.RecyclerViewHolders(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(final BankAdatper.RecyclerViewHolders holder, final int position) {
        // The record is looked up by position for each text view; the account code and the name go
        // to separate TextViews found once in the holder.
        holder.BankCode.setText(bankLists.get(position).getAccountCode());
        holder.BankName.setText(bankLists.get(position).getName());
    }


    @Override
    public int getItemCount() {
        return bankLists.size();
    }

    public class RecyclerViewHolders extends RecyclerView.ViewHolder {
        TextView BankCode;
        TextView BankName;

        public RecyclerViewHolders(View itemView) {
            super(itemView);
            // Both ids must exist in the bank_item layout, because the holder keeps these
            // references for every later bind.
            BankCode = (TextView) itemView.findViewById(R.id.bank_code);
            BankName = (TextView) itemView.findViewById(R.id.bank_name);


        }
    }

}
