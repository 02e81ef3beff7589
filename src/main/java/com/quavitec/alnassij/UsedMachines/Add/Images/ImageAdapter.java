package com.quavitec.alnassij.UsedMachines.Add.Images;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.squareup.picasso.Picasso;
import com.quavitec.alnassij.R;
import com.quavitec.alnassij.Utilities.DecodeImageBase64;
import com.quavitec.alnassij.Utilities.RecyclerAdapter;
import com.quavitec.alnassij.Utilities.RecyclerViewHolders;

import java.util.List;

/**
 * Shows image thumbnails for a used-machine post, with progress, upload-done and upload-error
 * overlays for each ImageObject.
 */
public class ImageAdapter extends RecyclerAdapter
{
    Context context;
    List<ImageObject> imageObjects;
    String ImagePath;
    public ImageAdapter(Context c, List<ImageObject> objects, String imagePath)
    {
        // The item count passed to the base adapter is objects.size() at construction time.
        super(c, R.layout.image_item, objects.size(), IMAGE_RECY_TYPE);
        this.context = c;
        this.imageObjects = objects;
        this.ImagePath = imagePath;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        RecyclerViewHolders.ImageViewHolders  viewHolders = (RecyclerViewHolders.ImageViewHolders) holder;
        // The tag names the URL the view's picture was loaded from, so a reused holder still
        // showing another row's picture is told apart.
        Object shownURL = viewHolders.imageview.getTag();
        viewHolders.imageview.setTag(imageObjects.get(position).getURL());

        // An empty URL means a local image. It shows the object's bitmap, or clears the view so a
        // reused holder does not keep another row's picture.
        if (imageObjects.get(position).getURL().equalsIgnoreCase(""))
        {
            if (imageObjects.get(position).getBitmap() != null)
                viewHolders.imageview.setImageBitmap(imageObjects.get(position).getBitmap());
            else
            {
                viewHolders.imageview.setImageBitmap(null);
                viewHolders.imageview.setImageResource(0);
                viewHolders.imageview.setImageDrawable(null);
            }
        }
        else
        {
            // Remote image. With no drawable loaded from this URL yet, Picasso loads ImagePath plus
            // the URL. On a later bind, the loaded bitmap is stored on the object and a base64
            // decode starts. Because the bitmap is then no longer null, this happens only once per
            // object.
            BitmapDrawable drawable = (BitmapDrawable)viewHolders.imageview.getDrawable();
            if(drawable != null && imageObjects.get(position).getURL().equals(shownURL))
            {
                if (imageObjects.get(position).getBitmap() == null)
                {
                    imageObjects.get(position).setBitmap(drawable.getBitmap());
                    new DecodeImageBase64(imageObjects.get(position)).execute(drawable.getBitmap());
                }
            }
            else
                {
                    Picasso.with(this.context).load(ImagePath+imageObjects.get(position).getURL()).into(viewHolders.imageview);
                }
            }
        // Each overlay is set to visible or gone on every bind, because holders are reused across
        // rows.
        if (imageObjects.get(position).getShowProgress())
            viewHolders.progressBar.setVisibility(View.VISIBLE);
        else
            viewHolders.progressBar.setVisibility(View.GONE);

        if (imageObjects.get(position).getUploaded())
            viewHolders.UploadDoneLayout.setVisibility(View.VISIBLE);
        else
            viewHolders.UploadDoneLayout.setVisibility(View.GONE);

        if (imageObjects.get(position).getError())
            viewHolders.UploadErrorLayout.setVisibility(View.VISIBLE);
        else
            viewHolders.UploadErrorLayout.setVisibility(View.GONE);

    }
}
