/*
 * Renders a RealmList of GroupsAllLevels in a RecyclerView. Each row shows the item's name, takes
 * the item's color string as the whole row's background, and sets a level icon for levels 1 to 5.
 * A tap looks up the item at the holder's current position and posts it as an OnGroupClicked event
 * on the default EventBus, instead of calling a listener that was passed in.
 */
package com.quavitec.alnassij.Groups;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavitec.alnassij.DataBase.GroupsAllLevels;
import com.quavitec.alnassij.EventBusObjects.OnGroupClicked;
import com.quavitec.alnassij.R;

import io.realm.RealmList;

import org.greenrobot.eventbus.EventBus;

public class GroupAdatper extends RecyclerView.Adapter<GroupAdatper.RecyclerViewHolders> {
   private Context context;
    public class RecyclerViewHolders extends RecyclerView.ViewHolder  {

        TextView ItemName;
        View BackgroundView;
        ImageView LevelImage;

        /**
         * The click listener is attached once, when the holder is created, rather than on each
         * bind. It reads groupItems from the enclosing adapter, which is why the holder is an
         * inner class and not a static one.
         */
        public RecyclerViewHolders(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The item is looked up at click time, so the holder's current position is
                    // used, not the position it was bound at. There is none while the list is
                    // changing or the row is being removed.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION)
                        return;
                    EventBus.getDefault().post(new OnGroupClicked(groupItems.get(getAdapterPosition())));

                }
            });
            LevelImage = (ImageView) itemView.findViewById(R.id.level_image);
            // The whole row view is used as the background target, so the item's color fills the
            // entire row.
            BackgroundView = itemView;
            ItemName = (TextView) itemView.findViewById(R.id.item_name);

        }

    }

    /**
     * The list is kept by reference, and both size and element access read from it directly, so
     * later changes show up once the adapter is notified.
     */
    private RealmList<GroupsAllLevels> groupItems;

    public GroupAdatper(Context context, RealmList<GroupsAllLevels> groupItems) {
        this.groupItems = groupItems;
        this.context = context;
    }

    @Override
    public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_item, parent, false);
        RecyclerViewHolders rcv = new RecyclerViewHolders(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolders holder, int position) {
        GroupsAllLevels groupItem = groupItems.get(position);
        holder.ItemName.setText(groupItem.getName());
        // Color.parseColor accepts #RRGGBB, #AARRGGBB or a named color and throws
        // IllegalArgumentException for anything else, so a malformed stored color makes binding
        // fail.
        holder.BackgroundView.setBackgroundColor(Color.parseColor(groupItem.getBackgroundColor()));

        // Only levels 1 to 5 set an icon. For any other level the ImageView is left unchanged, so
        // a recycled holder keeps the icon of the row it last showed, for example ic_level_two
        // after a level-2 row.
        if(groupItem.getLevel()==1)
            holder.LevelImage.setImageResource(R.drawable.ic_level_one);

        if(groupItem.getLevel()==2)
            holder.LevelImage.setImageResource(R.drawable.ic_level_two);

        if(groupItem.getLevel()==3)
            holder.LevelImage.setImageResource(R.drawable.ic_level_three);

        if(groupItem.getLevel()==4)
            holder.LevelImage.setImageResource(R.drawable.ic_level_four);

        if(groupItem.getLevel()==5)
            holder.LevelImage.setImageResource(R.drawable.ic_level_five);
    }

    @Override
    public int getItemCount() {
        return groupItems.size();
    }
}
