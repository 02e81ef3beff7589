/*
 * Holds the two row holder types that RecyclerAdapter creates. Both look up their views once and
 * report taps over EventBus as an ImageClickedEvent carrying the row's adapter position, so
 * whichever screen subscribes decides what a tap does.
 */
package com.quavitec.alnassij.Utilities;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.quavitec.alnassij.EventBusObjects.ImageClickedEvent;
import com.quavitec.alnassij.R;

import org.greenrobot.eventbus.EventBus;

public class  RecyclerViewHolders {
    public static class ImageViewHolders extends RecyclerView.ViewHolder {
        public ImageView imageview;
        /**
         * Exposed so the binding adapter can show upload success or failure per row.
         */
        public FrameLayout UploadDoneLayout,UploadErrorLayout;
        public ProgressBar progressBar;

        public ImageViewHolders(View itemView) {
            super(itemView);
            imageview = (ImageView) itemView.findViewById(R.id.imageView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar2);
            UploadDoneLayout = (FrameLayout) itemView.findViewById(R.id.upload_done_layout);
            UploadErrorLayout = (FrameLayout) itemView.findViewById(R.id.upload_error_layout);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the row was
                    // removed or is waiting for layout.
                    EventBus.getDefault().post(new ImageClickedEvent(getAdapterPosition()));
                }
            });

        }
    }

    public static class ProductImagesViewHolders extends RecyclerView.ViewHolder {
        public ImageView imageview;
        public ProgressBar progressBar;

        public ProductImagesViewHolders(View itemView) {
            super(itemView);
            imageview = (ImageView) itemView.findViewById(R.id.imageView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar2);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Posts only once the image view holds a bitmap, so taps on a row that is
                    // still loading do nothing. The bitmap travels inside the event for the
                    // subscriber to use.
                    BitmapDrawable bitmapDrawable = ((BitmapDrawable) imageview.getDrawable());
                    if(bitmapDrawable != null){
                        Bitmap bitmap = bitmapDrawable.getBitmap();
                        if(bitmap != null ) {
                            ImageClickedEvent imageClickedEvent = new ImageClickedEvent(getAdapterPosition());
                            imageClickedEvent.setBitmap(bitmap);
                            EventBus.getDefault().post(imageClickedEvent);
                        }
                    }

                }
            });

        }
    }
}
