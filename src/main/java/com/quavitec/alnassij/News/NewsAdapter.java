/*
 * Binds news items into rows of an expandable list. Each row shows a date, a title and an optional
 * image loaded with Picasso. Tapping a row toggles the title between one line and full length, and
 * tapping the link areas opens the item's YouTube or website link in another app. The backing list
 * is the one the caller passes in, so the caller changes it and calls notifyDataSetChanged to
 * refresh. Rows are recycled through a ViewHolder kept in each row's tag.
 */
package com.quavitec.alnassij.News;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andexert.expandablelayout.library.ExpandableLayoutItem;
import com.squareup.picasso.Picasso;
import com.quavitec.alnassij.R;
import com.quavitec.alnassij.ServerConnection.MultipleObjectHeader;

import java.util.List;

public class NewsAdapter extends ArrayAdapter<MultipleObjectHeader> {

    private final Context context;

    private List<MultipleObjectHeader> NewsObjects;

    ViewGroup Parent;

    String ImagePath="";

    /**
     * ImagePath is a base prefix that getView joins directly to each item's own image path, with
     * no separator added.
     */
    public NewsAdapter(ViewGroup Parent,Context context, List<MultipleObjectHeader> NewsObjects,String ImagePath) {
        super(context, R.layout.news_item, NewsObjects);

        this.context = context;
        this.NewsObjects = NewsObjects;
        this.Parent=Parent;
        this.ImagePath = ImagePath;
    }

    @Override
    public int getCount() {
        // Counts the shared list live, so items the caller appends show up after a data-set change
        // notice.
        return NewsObjects.size();
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // attachToRoot is false because the list view adds the returned row itself, while
            // passing the parent still lets the row's layout params resolve.
            convertView = inflater.inflate(R.layout.news_item, parent, false);



            holder.expandableLayout = convertView.findViewById(R.id.news_item_expandableLayout);
            holder.HeaderLayout = holder.expandableLayout.getHeaderLayout();
            holder.DetailLayout = holder.expandableLayout.getContentLayout();

            holder.NewsTitle = holder.HeaderLayout.findViewById(R.id.news_title);
            holder.YoutubeLayout = holder.HeaderLayout.findViewById(R.id.youtube_layout);
            holder.WebSiteLayout = holder.HeaderLayout.findViewById(R.id.website_layout);
            holder.NewsDate = holder.HeaderLayout.findViewById(R.id.news_date);
            holder.NewsDescription = holder.DetailLayout.findViewById(R.id.news_description);
            holder.ExpandCollapseImage = holder.HeaderLayout.findViewById(R.id.expand_collapse_action);
            holder.NewsImage = holder.HeaderLayout.findViewById(R.id.news_image);
            convertView.setTag(holder);

        } else {
            // A recycled row reuses the views cached when it was first inflated, so every field
            // below must be rebound for the new position.
            holder = (ViewHolder) convertView.getTag();


        }

        // Puts the localized date label and a space in front of the item's date.
        holder.NewsDate.setText(context.getString(R.string.date)+" "+NewsObjects.get(position).getDate());
        holder.NewsTitle.setText(NewsObjects.get(position).getProductDescription());

        // An empty image path skips loading and clears what a recycled row showed or was loading.
        if(!NewsObjects.get(position).getImagePath().equalsIgnoreCase(""))
        {
            Picasso.with(context).load(ImagePath + NewsObjects.get(position).getImagePath()).into(holder.NewsImage);
        }else{
            Picasso.with(context).cancelRequest(holder.NewsImage);
            holder.NewsImage.setImageDrawable(null);
        }

        // The listeners are replaced on each bind so they capture this row's current position and
        // holder, not those of the item the recycled row held before.
        holder.expandableLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One line means collapsed. Any other limit counts as expanded and collapses back
                // to one line, and 1000 lines serves as no practical limit.
                if(holder.NewsTitle.getMaxLines()==1)
                {
                    holder.NewsTitle.setMaxLines(1000);
                    holder.ExpandCollapseImage.setImageResource(R.drawable.ic_action_collapse);
                }else{
                    holder.NewsTitle.setMaxLines(1);
                    holder.ExpandCollapseImage.setImageResource(R.drawable.ic_action_expand);
                }

            }
        });
        holder.YoutubeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The link is read when tapped, and a null or empty link does nothing.
                String YoutubeLink=NewsObjects.get(position).getProductYouTubeLink();

                if(YoutubeLink!=null && !YoutubeLink.equalsIgnoreCase("")) {
                    context.startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(YoutubeLink)));
                }

            }
        });
        holder.WebSiteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String url = NewsObjects.get(position).getWebSiteLink();
                if(url!=null && !url.equalsIgnoreCase("")) {

                    if (!url.startsWith("http://") && !url.startsWith("https://"))
                        url = "http://" + url;

                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    context.startActivity(browserIntent);

                }

            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views so that findViewById runs once per inflated row, not on every
     * bind.
     */
    private class ViewHolder {

        ImageView NewsImage;
        TextView NewsTitle;
        LinearLayout YoutubeLayout;
        LinearLayout WebSiteLayout;
        TextView NewsDate;
        TextView NewsDescription;
        ImageView ExpandCollapseImage;

        FrameLayout HeaderLayout;
        FrameLayout DetailLayout;

        ExpandableLayoutItem expandableLayout;
    }


}
