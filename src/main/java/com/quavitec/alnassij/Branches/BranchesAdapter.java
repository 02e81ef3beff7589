/*
 * Binds branch records to rows that show a name and a marker icon, and opens the map screen for a
 * branch when its row is tapped. The list is held by reference, so the owning activity adds items
 * and then calls notifyDataSetChanged. A tap passes the coordinates and name as extras. It also
 * posts the whole record as a sticky event, which the map screen picks up when it registers.
 */
package com.quavitec.alnassij.Branches;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavitec.alnassij.EventBusObjects.BranchDataEvent;
import com.quavitec.alnassij.R;
import com.quavitec.alnassij.ServerConnection.MultipleObjectHeader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BranchesAdapter extends RecyclerView.Adapter<BranchesAdapter.RecyclerViewHolders> {

    private List<MultipleObjectHeader> branchesItems;
    private Context context;

    /**
     * Filled once in the constructor with eleven icons, which are handed out in a repeating cycle.
     */
    private List<Integer> BranchsMarkerImages = new ArrayList<>();
    /**
     * The next icon to hand out. One counter is shared by every bind, not kept per row.
     */
    int MarkerIndex = 0;

    public BranchesAdapter(Context context, List<MultipleObjectHeader> branchesItems) {
        this.branchesItems = branchesItems;
        this.context = context;

        DefineBranchsImages();
    }

    @Override
    public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView;

        layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.branch_item, parent, false);
        RecyclerViewHolders rcv = new RecyclerViewHolders(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolders holder, int position) {
        // The icon depends on the order of bind calls, not on position. A row that scrolls away
        // and is bound again can come back with a different icon.
        holder.BranchMarker.setImageResource(getNextMarkerImage());
        holder.BranchName.setText(branchesItems.get(position).getName());
    }

    private void DefineBranchsImages() {
        BranchsMarkerImages.add(R.drawable.ic_location_1);

        BranchsMarkerImages.add(R.drawable.ic_location_2);

        BranchsMarkerImages.add(R.drawable.ic_location_3);

        BranchsMarkerImages.add(R.drawable.ic_location_4);

        BranchsMarkerImages.add(R.drawable.ic_location_5);

        BranchsMarkerImages.add(R.drawable.ic_location_6);

        BranchsMarkerImages.add(R.drawable.ic_location_7);

        BranchsMarkerImages.add(R.drawable.ic_location_8);

        BranchsMarkerImages.add(R.drawable.ic_location_9);

        BranchsMarkerImages.add(R.drawable.ic_location_10);

        BranchsMarkerImages.add(R.drawable.ic_location_main_color);

    }

    private int getNextMarkerImage() {
        // Wraps before reading, so index 11 becomes 0. With eleven icons, binds one to eleven get
        // each icon once, and the twelfth bind gets the first icon again.
        if (MarkerIndex == BranchsMarkerImages.size()) {
            MarkerIndex = 0;
        }
        int ImageId = BranchsMarkerImages.get(MarkerIndex);
        MarkerIndex++;
        return ImageId;
    }

    @Override
    public int getItemCount() {
        return this.branchesItems.size();
    }

    public class RecyclerViewHolders extends RecyclerView.ViewHolder {

        ImageView BranchMarker;
        TextView BranchName;

        public RecyclerViewHolders(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No position while the list is changing or the row is being removed.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION)
                        return;
                    Intent i = new Intent(context, BranchMapsActivity.class);
                    // The map screen reads these three extras with getStringExtra under the same
                    // keys.
                    i.putExtra("lat", branchesItems.get(getAdapterPosition()).getLatitude());
                    i.putExtra("long", branchesItems.get(getAdapterPosition()).getLongTude());
                    i.putExtra("marker_title", branchesItems.get(getAdapterPosition()).getName());
                    context.startActivity(i);
                    // Posted after startActivity, which returns before the map screen exists.
                    // Being sticky, the event is held and delivered when that screen registers in
                    // onCreate.
                    EventBus.getDefault().postSticky(new BranchDataEvent(branchesItems.get(getAdapterPosition())));
                }
            });

            BranchMarker = itemView.findViewById(R.id.branch_marker);
            BranchName = itemView.findViewById(R.id.branch_name);
        }
    }
}
