/*
 * Adapter that fills a RecyclerView with one item per path in the given list, decoding the file
 * into the item's image each time the item is bound. A caller registers a listener with
 * setOnItemClickListner, and each item's click handler passes the holder's current adapter
 * position to it. The list is read at bind and count time, so items follow whatever the list holds
 * when the view refreshes.
 */
package com.misalia.backgrounderaser.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.misalia.backgrounderaser.R;

import java.util.List;

/**
 * Shows the image file at each path of the list, and reports the position of a tapped item.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {
    /**
     * Kept by reference, so changes the caller makes to this list show up once the RecyclerView is
     * told to refresh.
     */
    private final List<String> imgList;
    private final Context context;
    /**
     * Optional; while it is null, taps on items are ignored.
     */
    private OnItemClickListner onItemClickListner;

    public interface OnItemClickListner {
        void onItemClick(int position);
    }

    public HistoryAdapter(List<String> imgList, Context context) {
        this.imgList = imgList;
        this.context = context;
    }

    public void setOnItemClickListner(OnItemClickListner onItemClickListner) {
        this.onItemClickListner = onItemClickListner;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Decodes the whole file on each bind; for a file that is not a readable image decodeFile
        // returns null and the item shows no picture.
        holder.ivHGenerateIcon.setImageBitmap(BitmapFactory.decodeFile(imgList.get(position)));
        holder.itemView.setOnClickListener(view -> {
            if (onItemClickListner != null) {
                // The position is read at tap time rather than captured at bind, so it stays right
                // after items above it are removed; it can be RecyclerView.NO_POSITION if the item
                // is already gone.
                onItemClickListner.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return imgList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivHGenerateIcon;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivHGenerateIcon = itemView.findViewById(R.id.ivHGenerateIcon);
        }
    }
}
